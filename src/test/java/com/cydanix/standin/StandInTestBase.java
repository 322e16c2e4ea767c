package com.cydanix.standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydanix.api.OkHttpClientSingleton;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in server before the test class's apps are created and points the app's
 * requests at it; stops it after the class. Tests wait for the app's answers on the main looper.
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

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle(20);
        }
    }
}
