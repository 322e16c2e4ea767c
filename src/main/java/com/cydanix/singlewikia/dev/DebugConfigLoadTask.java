/*
 * A Callable that opens a named asset file and parses it as JSON into a WikiConfigurationResponse
 * with the shared Gson instance. It runs on whatever executor calls it.
 */
package com.cydanix.singlewikia.dev;

import android.content.Context;

import com.cydanix.api.GsonSingleton;
import com.cydanix.api.model.config.WikiConfigurationResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.concurrent.Callable;

/**
 * Reads a configuration bundled in assets (the developer screen's list of every module).
 */
public class DebugConfigLoadTask implements Callable<WikiConfigurationResponse> {

    private final Context mContext;
    private final String mFileName;

    public DebugConfigLoadTask(Context context, String fileName) {
        // Keeping the application context means a running task does not hold on to an activity.
        mContext = context.getApplicationContext();
        mFileName = fileName;
    }

    @Override
    public WikiConfigurationResponse call() throws Exception {
        // Try-with-resources closes the reader and the asset stream. A missing asset or a parse
        // error propagates out of call().
        try (Reader reader = new InputStreamReader(mContext.getAssets().open(mFileName), "UTF-8")) {
            return GsonSingleton.get().fromJson(reader, WikiConfigurationResponse.class);
        }
    }
}
