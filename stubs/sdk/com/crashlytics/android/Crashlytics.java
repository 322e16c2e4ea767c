package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for com.crashlytics.android.Crashlytics (not served by any registry). Once started by
 * Fabric.with, it writes logged lines and non-fatal exceptions to files/crashlytics/report.log, the
 * report the SDK would upload; before that it only writes to logcat, as the SDK does.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private static File sReportFile;

    public void onStart(Context context) {
        File dir = new File(context.getFilesDir(), "crashlytics");
        dir.mkdirs();
        sReportFile = new File(dir, "report.log");
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
        append(tag + ": " + msg, null);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
        append("non-fatal", throwable);
    }

    private static synchronized void append(String line, Throwable throwable) {
        if (sReportFile == null) {
            return;
        }
        try (PrintWriter writer = new PrintWriter(new FileWriter(sReportFile, true))) {
            writer.println(System.currentTimeMillis() + " " + line);
            if (throwable != null) {
                throwable.printStackTrace(writer);
            }
        } catch (IOException e) {
            Log.e(TAG, "Can't write report", e);
        }
    }
}
