/*
 * Creates one authenticator when the service is created and returns that authenticator's binder on
 * every bind, so each system request for the account type reaches the same instance.
 */
package com.cydanix.library.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the system to the app's account authenticator (res/xml/authenticator).
 */
public class WikiaAuthenticatorService extends Service {

    private WikiaAccountAuthenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        mAuthenticator = new WikiaAccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}
