/*
 * Drawer entry that opens the signed-in user's profile, or the connect screen when nobody is
 * logged in. ModuleParser adds it only when the configuration holds a discussions entry.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.library.ui.ConnectActivity;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.ui.ProfileActivity;

import java.util.HashMap;
import java.util.Map;

public class ProfileModule extends ConfigModule {

    @Override
    public ModuleType getType() {
        return ModuleType.PROFILE;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        // No icon is supplied, so callers receive a null drawable.
        return null;
    }

    @Override
    public String getDisplayTitle(Context context) {
        return context.getString(R.string.profile_module);
    }

    @Override
    public void performAction(FragmentActivity activity) {
        WikiaAccountManager wikiaAccountManager = WikiaAccountManager.get(activity);
        // Login state is read on every tap, so the entry follows logins and logouts without
        // rebuilding the module list.
        if (wikiaAccountManager.isLoggedIn()) {
            WikiaAccount accountForLoggedUser = wikiaAccountManager.getAccountForLoggedUser();

            Intent userProfileIntent = new Intent(activity, ProfileActivity.class);
            // With SINGLE_TOP, a profile screen already on top receives the intent instead of a
            // new copy being stacked.
            userProfileIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            userProfileIntent.putExtra("userId", accountForLoggedUser.getUserId());

            activity.startActivity(userProfileIntent);
        } else {
            Intent connectActivityIntent = new Intent(activity, ConnectActivity.class);
            connectActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(connectActivityIntent);
        }
    }

    @Override
    public String getTrackingName() {
        return "Profile";
    }

    @Override
    public Map<String, String> getTrackingParams(final int position, String context) {
        // Unlike the other modules here, it sends no position or context; a fresh empty map is
        // returned each time.
        return new HashMap<String, String>();
    }
}
