package com.cydanix.singlewikia.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.library.Loadable;
import com.parse.Parse;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Starts the app the way the home screen's launcher icon does, and reads what the screen shows.
 */
public final class Launcher {

    private Launcher() {
    }

    /**
     * Each test creates the application anew in the same process; the Parse SDK allows one
     * initialisation per process, so a test that ran the app's onCreate ends by undoing it.
     */
    public static void tearDownApp() {
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(Parse.class.getClassLoader(), "com.parse.ParsePlugins"), "reset");
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.cydanix.singlewikia.spongebob", HomeWikiActivity.class.getName());
    }

    public static ActivityController<HomeWikiActivity> launch() {
        return Robolectric.buildActivity(HomeWikiActivity.class, launcherIntent()).setup();
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True once every home section has ended its load. */
    public static boolean isLoaded(HomeWikiActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        int loadables = 0;
        for (Fragment fragment : fragments) {
            if (fragment instanceof Loadable) {
                loadables++;
                if (!((Loadable) fragment).isLoaded()) {
                    return false;
                }
            }
        }
        return loadables == 4;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The started screen (its class or action) and its extras, by name. */
    public static String describe(Intent intent) {
        assertNotNull("nothing started", intent);
        StringBuilder text = new StringBuilder(intent.getComponent() != null
                ? intent.getComponent().getClassName().replaceAll(".*\\.", "") : intent.getAction());
        if (intent.getExtras() != null) {
            for (String key : new TreeSet<>(intent.getExtras().keySet())) {
                text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }
}
