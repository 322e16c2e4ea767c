package com.cydanix.standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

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

    /** A finger's tap on a row of the list: down and up on its middle. */
    protected static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }
}
