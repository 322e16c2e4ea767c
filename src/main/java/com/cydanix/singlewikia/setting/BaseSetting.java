/*
 * Base for settings entries: each one holds a fixed title and defines performAction to run against
 * a SettingsActivity.
 */
package com.cydanix.singlewikia.setting;

import com.cydanix.singlewikia.ui.SettingsActivity;

public abstract class BaseSetting {

    private final String mTitle;

    public BaseSetting(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public abstract void performAction(SettingsActivity settingsActivity);
}
