/*
 * A setting that shows the licensing page at a fixed URL inside a WebFragment, titled with the
 * localized licensing string.
 */
package com.cydanix.singlewikia.setting;

import com.cydanix.commons.ui.webfragment.WebFragment;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.ui.SettingsActivity;

public class SettingLicense extends BaseSetting {

    private static final String URL = "http://www.cydanix.com/Licensing";

    public SettingLicense(String title) {
        super(title);
    }

    @Override
    public void performAction(SettingsActivity activity) {
        activity.addFragment(WebFragment.newInstance(URL, activity.getString(R.string.licensing), false));
    }
}
