/*
 * A setting that opens AboutActivity for the saved wiki. It passes the title, domain and id as
 * extras and tracks the view under the domain.
 */
package com.cydanix.singlewikia.setting;

import android.content.Intent;

import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.ui.AboutActivity;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.ui.SettingsActivity;

public class SettingAbout extends BaseSetting {

    public SettingAbout(String title) {
        super(title);

    }

    @Override
    public void performAction(SettingsActivity settingsActivity) {
        // The config is read from preferences on every call, so it always reflects the wiki that
        // is currently saved.
        final WikiConfig wiki = new WikiPreferences(settingsActivity).getSavedConfig();
        TrackerUtil.aboutViewed(wiki.getDomain());
        Intent intent = new Intent(settingsActivity, AboutActivity.class);
        intent.putExtra("title", wiki.getTitle());
        intent.putExtra("domain", wiki.getDomain());
        intent.putExtra("wikiId", wiki.getId());
        settingsActivity.startActivity(intent);
    }
}
