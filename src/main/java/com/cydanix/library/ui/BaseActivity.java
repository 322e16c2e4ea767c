/*
 * Base activity that keeps the current wiki's title, domain, id and language code, and forwards
 * lifecycle events to the event tracker and the ad manager. onCreate fills the wiki data from
 * saved state when the activity is recreated, otherwise from intent extras. onSaveInstanceState
 * writes the same four keys back so they survive recreation. It also plays slide animations on
 * entry and back, consumes the menu key, and forces the overflow button visible through
 * reflection.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.cydanix.library.R;
import com.cydanix.library.TrackableComponent;
import com.cydanix.library.WikiDataProvider;
import com.cydanix.library.ads.AdManager;
import com.cydanix.tracker.EventTracker;

import java.lang.reflect.Field;

public abstract class BaseActivity extends AppCompatActivity implements TrackableComponent, WikiDataProvider {

    public static final String TITLE_KEY = "title";
    public static final String DOMAIN_KEY = "domain";
    public static final String SECTION_KEY = "section";
    public static final String CATEGORY_KEY = "category";
    public static final String ARTICLE_TITLE_KEY = "articleTitle";
    public static final String CATEGORY_NAME_KEY = "categoryName";
    public static final String SECTION_NAME_KEY = "sectionName";
    public static final String SECTION_ID_KEY = "sectionId";
    public static final String LANG_CODE_KEY = "lang";
    public static final String WIKI_ID_KEY = "wikiId";

    public static final String TAG = BaseActivity.class.getCanonicalName();

    private AdManager adManager;

    /**
     * True when this instance was recreated from saved state; subclasses read it through
     * isSavedState.
     */
    private boolean isSavedState;

    private String wikiTitle;
    private String wikiDomain;
    private int wikiId;
    private String langCode;

    private EventTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isSavedState = true;
        }

        // The tracker and ad manager are set here because onStart, onResume and onPause call them
        // without null checks.
        tracker = EventTracker.get();

        adManager = AdManager.get(getApplicationContext());
        adManager.initAdLoad();

        Bundle intentExtras = getIntent().getExtras();

        // Saved state wins over the intent, so values changed through the setters after launch are
        // the ones that survive recreation.
        if (isSavedState) {
            setWikiData(savedInstanceState);
        } else {
            setWikiData(intentExtras);
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.zoom_exit);

        setOverflowButton();
    }

    /**
     * Only non-empty strings and a positive wiki id overwrite a field, so a missing key keeps the
     * current value, which is null or 0 on a fresh instance. A non-empty title also becomes the
     * activity title.
     */
    private void setWikiData(Bundle data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getString(TITLE_KEY))) {
                wikiTitle = data.getString(TITLE_KEY);
                setTitle(wikiTitle);
            }

            if (!TextUtils.isEmpty(data.getString(DOMAIN_KEY))) {
                wikiDomain = data.getString(DOMAIN_KEY);
            }

            if (data.getInt(WIKI_ID_KEY) > 0) {
                wikiId = data.getInt(WIKI_ID_KEY);
            }

            if (!TextUtils.isEmpty(data.getString(LANG_CODE_KEY))) {
                langCode = data.getString(LANG_CODE_KEY);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        tracker.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onResume(this);

        adManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tracker.onPause(this);

        adManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tracker.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        tracker = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the hardware menu key as handled, so the default key handling is
        // skipped for it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation mirrors the push_left_in and zoom_exit pair used on entry.
        overridePendingTransition(R.anim.zoom_enter, R.anim.push_right_out);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These are written under the same keys setWikiData reads, so onCreate restores them. A
        // null string is skipped there, and a zero id keeps its default.
        outState.putString(TITLE_KEY, wikiTitle);
        outState.putString(DOMAIN_KEY, wikiDomain);
        outState.putInt(WIKI_ID_KEY, wikiId);
        outState.putString(LANG_CODE_KEY, langCode);
    }

    @Override
    public String getWikiTitle() {
        return wikiTitle;
    }

    public void setWikiTitle(String wikiTitle) {
        this.wikiTitle = wikiTitle;
    }

    @Override
    public String getWikiDomain() {
        return wikiDomain;
    }

    public void setWikiDomain(String wikiDomain) {
        this.wikiDomain = wikiDomain;
    }

    @Override
    public int getWikiId() {
        return wikiId;
    }

    @Override
    public String getLanguageCode() {
        return langCode;
    }

    public void setWikiId(int wikiId) {
        this.wikiId = wikiId;
    }

    protected boolean isSavedState() {
        return isSavedState;
    }

    // Forces the overflow menu button to show even on devices with a hardware menu key
    private void setOverflowButton() {
        // Any reflection failure is only logged, so onCreate carries on and the device keeps its
        // own overflow behaviour.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "NoSuchFieldException while attempting to change sHasPermanentMenuKey", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException while attempting to change sHasPermanentMenuKey", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException while attempting to change sHasPermanentMenuKey", e);
        }
    }
}
