package com.cydanix.abtests;

import android.content.Context;
import android.content.SharedPreferences;

import bolts.Continuation;
import bolts.Task;

import com.amazon.insights.VariationSet;
import com.cydanix.tracker.EventTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * One A/B test project of the A/B service. The variation allocated to this device is fetched in
 * the background and handed to onVariationReceived on the main thread; the variables read from it
 * are kept in the private "abtest_<project>" preferences for the next runs. Visit, conversion and
 * completion events go to the app's trackers, tagged with the project.
 */
public abstract class AbTest {

    private static final String KEY_PROJECT = "project";
    private static final String EVENT_TEST_COMPLETE = "TestComplete";

    private final String mProjectName;
    private final SharedPreferences mPreferences;

    protected AbTest(final Context context, final String projectName) {
        final Context appContext = context.getApplicationContext();
        mProjectName = projectName;
        mPreferences = appContext.getSharedPreferences("abtest_" + projectName, Context.MODE_PRIVATE);
        Task.call(new Callable<VariationSet>() {
            @Override
            public VariationSet call() {
                return VariationSet.load(appContext, projectName);
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<VariationSet, Void>() {
            @Override
            public Void then(Task<VariationSet> task) {
                onVariationReceived(task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    protected abstract void onVariationReceived(VariationSet variationSet);

    protected boolean getBooleanVarFromPrefs(String name) {
        return mPreferences.getBoolean(name, false);
    }

    protected void saveLoadedVarToPrefs(String name, boolean value) {
        mPreferences.edit().putBoolean(name, value).apply();
    }

    public void reportTestStarted(String eventName) {
        report(eventName);
    }

    public void reportConversionEvent(String eventName) {
        report(eventName);
    }

    public void reportTestComplete() {
        report(EVENT_TEST_COMPLETE);
    }

    private void report(String eventName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_PROJECT, mProjectName);
        EventTracker.get().onEvent(eventName, params);
    }
}
