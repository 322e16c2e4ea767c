package com.cydanix.library.ui;

import com.cydanix.library.BaseApplication;
import com.facebook.FacebookSdk;

public class DevApp extends BaseApplication {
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
