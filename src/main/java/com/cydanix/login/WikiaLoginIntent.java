package com.cydanix.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Intents of the login flow. A bundle given to the login screen comes back unchanged in its result,
 * so the caller can finish what it started before logging in.
 */
public final class WikiaLoginIntent {

    private static final String LOGIN_ACTIVITY = "com.cydanix.library.ui.ConnectActivity";
    private static final String KEY_LOGIN_BUNDLE = "login_bundle";

    private WikiaLoginIntent() {
    }

    public static Intent getLoginIntent(Context context) {
        return new Intent().setClassName(context, LOGIN_ACTIVITY);
    }

    public static Intent getLoginIntent(Context context, Bundle loginBundle) {
        return getLoginIntent(context).putExtra(KEY_LOGIN_BUNDLE, loginBundle);
    }

    /**
     * Null when the intent carries no bundle.
     */
    public static Bundle getLoginBundle(Intent intent) {
        return intent == null ? null : intent.getBundleExtra(KEY_LOGIN_BUNDLE);
    }

    public static Intent getLoginResultIntent(Bundle loginBundle) {
        return new Intent().putExtra(KEY_LOGIN_BUNDLE, loginBundle);
    }
}
