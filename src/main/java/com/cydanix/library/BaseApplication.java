package com.cydanix.library;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cydanix.api.AccessTokenFactory;
import com.cydanix.login.WikiaAccountManager;

/**
 * Base of the app's Application: keeps the running instance for classes without a Context, gives
 * the api layer the logged-in account's access token and has the trackers registered once the
 * subclass's onCreate has set everything up.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AccessTokenFactory.setProvider(new AccessTokenFactory.Provider() {
            @Override
            public String getAccessToken() {
                WikiaAccountManager accountManager = WikiaAccountManager.get(BaseApplication.this);
                return accountManager.isLoggedIn() ? accountManager.getAccountForLoggedUser().getAccessToken() : null;
            }
        });
        // Subclasses call super.onCreate() first, so trackers are registered from the main looper
        // right after their onCreate returns, when the SDKs the trackers use are initialised.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registerTrackers();
            }
        });
    }

    protected abstract void registerTrackers();
}
