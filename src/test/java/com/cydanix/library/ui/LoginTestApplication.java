package com.cydanix.library.ui;

import com.cydanix.library.BaseApplication;
import com.facebook.FacebookSdk;

/**
 * Stands for SingleWikiaApplication while that is still out of the build: the parts of its start
 * that the sign-in screens use (BaseApplication and the Facebook SDK with the app's id).
 */
public class LoginTestApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(this);
    }

    @Override
    protected void registerTrackers() {
    }
}
