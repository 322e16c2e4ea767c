package com.cydanix.commons.utils;

import android.util.Log;

import bolts.Continuation;
import bolts.Task;

public final class BoltsUtils {

    private static final String TAG = "BoltsUtils";

    private BoltsUtils() {
    }

    /**
     * True only for a task that completed with a result: not faulted, not cancelled.
     */
    public static boolean isFinished(Task<?> task) {
        return task.isCompleted() && !task.isFaulted() && !task.isCancelled();
    }

    /**
     * True when the task ended with an error.
     */
    public static boolean hasServerError(Task<?> task) {
        return task.isFaulted();
    }

    /**
     * Passes a fault on to the next continuation in the chain.
     */
    public static void rethrowExceptionIfFaulted(Task<?> task) throws Exception {
        if (task.isFaulted()) {
            throw task.getError();
        }
    }

    /**
     * Ends a chain: logs the error of a faulted task, which bolts would otherwise drop silently.
     */
    public static class TaskErrorLogger<T> implements Continuation<T, Void> {
        @Override
        public Void then(Task<T> task) {
            if (task.isFaulted()) {
                Log.e(TAG, "Task failed", task.getError());
            }
            return null;
        }
    }
}
