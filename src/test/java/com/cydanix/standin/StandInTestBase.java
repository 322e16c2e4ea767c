package com.cydanix.standin;

import com.cydanix.api.OkHttpClientSingleton;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the stand-in server before the test class's apps are created and points the app's
 * requests at it; stops it after the class.
 */
public abstract class StandInTestBase {

    protected static StandInServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = StandInServer.start();
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY);
        sServer.stop();
    }
}
