package com.cydanix.library.task;

import android.content.Context;

import bolts.Task;

import java.util.concurrent.Callable;

/**
 * Forgets the random-article history (the file AddToRandomHistoryTask keeps) when the wiki
 * changes, in the background.
 */
public final class RemoveRandomCaches {

    private static final String RANDOM_HISTORY = "RandomHistory.json";

    private RemoveRandomCaches() {
    }

    public static void removeCacheInBackground(Context context) {
        final Context appContext = context.getApplicationContext();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                appContext.deleteFile(RANDOM_HISTORY);
                return null;
            }
        });
    }
}
