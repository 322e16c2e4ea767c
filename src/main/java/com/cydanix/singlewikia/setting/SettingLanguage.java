/*
 * A setting that opens the language picker by adding a new LanguageFragment to the settings
 * activity.
 */
package com.cydanix.singlewikia.setting;

import com.cydanix.singlewikia.ui.LanguageFragment;
import com.cydanix.singlewikia.ui.SettingsActivity;

public class SettingLanguage extends BaseSetting {

    public SettingLanguage(String title) {
        super(title);
    }

    @Override
    public void performAction(SettingsActivity activity) {
        activity.addFragment(LanguageFragment.newInstance());
    }
}
