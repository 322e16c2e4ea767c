/*
 * Assembles the targeting bundle for an ad request from the ad unit id resource, a stored wiki
 * configuration and an optional host prefix. The constructor splits the unit id on slashes and the
 * domain on dots once. getParameters then picks values from those pieces and from preferences, and
 * finally drops any key whose value is null or empty.
 */
package com.cydanix.library.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydanix.library.R;

import java.util.Iterator;

public class AdUnit {

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private static final String CONFIG = "wiki_config";
    private static final String CONFIG_KEY_DOMAIN = "key_domain";
    private static final String CONFIG_KEY_LANGUAGE = "key_language";
    private static final String CONFIG_KEY_DB_NAME = "key_db_name";

    private static final String AD_KEY_POSITION = "pos";
    private static final String AD_KEY_LANGUAGE = "lang";
    private static final String AD_KEY_DOMAIN = "dmn";
    private static final String AD_KEY_HOST_PREFIX = "hostpre";
    private static final String AD_KEY_HUB = "s0";
    private static final String AD_KEY_SOURCE = "src";
    private static final String AD_KEY_WIKI = "s1";

    private static final String AD_POSITION = AdSlot.APP_FULLSCREEN.toString();
    private static final String AD_SOURCE = "app";
    private final String[] mAdUnitId;
    private final String[] mDomain;

    public AdUnit(Context context) {
        mContext = context;
        mPreferences = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        mAdUnitId = mContext.getString(R.string.ad_unit_id).split("/");
        // The domain comes from stored config, or else from the first entry of the domain array.
        // An empty domain splits into a single element, so getParameters skips the domain key.
        mDomain = getDomain().split("\\.");
    }

    public Bundle getParameters(String hostPrefix) {
        Bundle bundle = new Bundle();

        bundle.putString(AD_KEY_POSITION, AD_POSITION);
        bundle.putString(AD_KEY_SOURCE, AD_SOURCE);
        bundle.putString(AD_KEY_WIKI, getDbName());

        // The hub is the part at index 3, lowercased. For example, an id /a/b/c/d splits into "",
        // a, b, c, d: five parts, so the check passes and the hub is c.
        if (mAdUnitId.length > 4) {
            bundle.putString(AD_KEY_HUB, getWikiHub());
        }
        // The language key is added whenever the preference exists, even if its value is empty;
        // the final filter removes it in that case.
        if (mPreferences.contains(CONFIG_KEY_LANGUAGE)) {
            bundle.putString(AD_KEY_LANGUAGE, getLanguage());
        }
        if (mDomain.length >= 2) {
            bundle.putString(AD_KEY_DOMAIN, getDomainId());
        }

        if (!TextUtils.isEmpty(hostPrefix)) {
            bundle.putString(AD_KEY_HOST_PREFIX, hostPrefix);
        }

        filterOutEmptyParameters(bundle);

        return bundle;
    }

    private String getWikiHub() {
        return mAdUnitId[3].toLowerCase();
    }

    private String getLanguage() {
        return mPreferences.getString(CONFIG_KEY_LANGUAGE, "");
    }

    private String getDomainId() {
        // Joins the last two dot-separated labels with no separator; for example, a.example.org
        // gives exampleorg.
        return mDomain[mDomain.length - 2] + mDomain[mDomain.length - 1];
    }

    private String getDbName() {
        String dbName = "";
        if (mPreferences.contains(CONFIG_KEY_DB_NAME)) {
            // A stored name gets a leading underscore, so foo becomes _foo. A stored empty name
            // still yields a lone underscore, which the empty filter keeps, while a missing key
            // yields an empty string that the filter removes.
            dbName = "_" + mPreferences.getString(CONFIG_KEY_DB_NAME, "");
        }
        return dbName;
    }

    private String getDomain() {
        String domain = "";
        if (mPreferences.contains(CONFIG_KEY_DOMAIN)) {
            domain = mPreferences.getString(CONFIG_KEY_DOMAIN, "");
        } else {
            String[] wikiDomain = mContext.getResources().getStringArray(R.array.wiki_domains);
            if (wikiDomain.length > 0 ) {
                domain = wikiDomain[0];
            }
        }

        return domain;
    }

    private void filterOutEmptyParameters(Bundle bundle) {
        Iterator<String> keys = bundle.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = bundle.getString(key);
            if (value == null || value.equals("")) {
                // Removal goes through the iterator so keys can be dropped while the loop is still
                // walking the key set.
                keys.remove();
            }
        }
    }
}
