/*
 * Keeps a beacon id in two stores, the tracking preferences and a hidden file on external storage,
 * each saved with a timestamp. A new id arrives through the Branch init callback, is written to
 * both stores and is passed to the event tracker. getAndSynchronizeStoredBeaconId compares the two
 * timestamps, copies the newer value into the other store and returns its id. External reads and
 * writes depend on the storage permissions, and I/O failures are logged to Crashlytics rather than
 * thrown.
 */
package com.cydanix.singlewikia.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.utils.FileUtils;
import com.cydanix.commons.utils.PermissionUtils;
import com.cydanix.tracker.EventTracker;
import com.cydanix.tracker.TrackingPreferences;
import com.cydanix.tracker.logger.CrashlyticsLogger;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class BeaconIdUtils {

    public static final String TAG = "BeaconIdUtils";
    public static final String KEY_BRANCH_BEACON_ID = "beacon_id";
    /**
     * Together with MAIN_DIRECTORY this gives <external storage>/Applications/.beacon; the leading
     * dot hides the file from ordinary listings.
     */
    public static final String FILE_NAME = ".beacon";
    public static final String MAIN_DIRECTORY = "Applications";

    private BeaconIdUtils() {
    }

    /**
     * An empty id is ignored. Otherwise the value is stamped with the current time, so it wins the
     * next synchronization against any older copy.
     */
    public static void storeBeaconId(Context context, String beaconId) {
        if (!StringUtils.isEmpty(beaconId)) {
            BeaconValue value = new BeaconValue(beaconId, System.currentTimeMillis());
            storeBeaconIdLocally(context, value);
            storeBeaconIdExternally(context, value);
            EventTracker.get().setBeaconId(beaconId);
        }
    }

    private static void storeBeaconIdLocally(Context context, BeaconValue value) {
        new TrackingPreferences(context).setBeaconValue(value.getBeaconId(), value.getTimestamp());
    }

    @SuppressLint("MissingPermission")
    private static void storeBeaconIdExternally(Context context, BeaconValue value) {
        // Without write permission only the local copy changes. A later synchronization rewrites
        // the file once permission exists, because the local timestamp is then newer.
        if (PermissionUtils.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final File storageFile = getStorageFile();
            try {
                FileUtils.saveExternalFile(storageFile, value.toString());
            } catch (IOException e) {
                CrashlyticsLogger.log(TAG, new IOException("Can't store Beacon ID", e));
            }
        }
    }

    private static File getStorageFile() {
        File mainDir = new File(Environment.getExternalStorageDirectory(), MAIN_DIRECTORY);
        // A failed mkdirs is only logged. The File is still returned, and the following save or
        // load then hits its own IOException, which is logged in turn.
        if (!mainDir.exists() && !mainDir.mkdirs()) {
            CrashlyticsLogger.log(TAG, new IOException("Can't create Directory for .beacon file"));
        }
        return new File(mainDir, FILE_NAME);
    }

    @SuppressLint("MissingPermission")
    public static String getAndSynchronizeStoredBeaconId(Context context) {
        BeaconValue internalBeaconValue = loadBeaconIdFromLocalStorage(context);
        // Without read permission, the comparison below uses this no-argument BeaconValue for the
        // external side.
        BeaconValue externalBeaconValue = new BeaconValue();

        if (PermissionUtils.isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            externalBeaconValue = loadBeaconIdFromExternalStorage();
        }

        final String beaconId;
        // The newer timestamp wins and is copied into the other store. For example, local 200 and
        // file 100 rewrite the file with the local value and return the local id. Equal timestamps
        // return the local id without writing anything.
        if (internalBeaconValue.getTimestamp() > externalBeaconValue.getTimestamp()) {
            storeBeaconIdExternally(context, internalBeaconValue);
            beaconId = internalBeaconValue.getBeaconId();
        } else if (internalBeaconValue.getTimestamp() < externalBeaconValue.getTimestamp()) {
            storeBeaconIdLocally(context, externalBeaconValue);
            beaconId = externalBeaconValue.getBeaconId();
        } else {
            beaconId = internalBeaconValue.getBeaconId();
        }

        return beaconId;
    }

    private static BeaconValue loadBeaconIdFromLocalStorage(Context context) {
        final TrackingPreferences preferences = new TrackingPreferences(context);
        return new BeaconValue(preferences.getBeaconId(), preferences.getBeaconTimestamp());
    }

    @SuppressLint("MissingPermission")
    private static BeaconValue loadBeaconIdFromExternalStorage() {
        final File storageFile = getStorageFile();
        BeaconValue beaconValue;
        try {
            final String fileValue = FileUtils.loadExternalFile(storageFile);
            // The file text is parsed by the BeaconValue string constructor, the counterpart of
            // the toString used when saving.
            beaconValue = new BeaconValue(fileValue);
        } catch (IOException e) {
            CrashlyticsLogger.log(TAG, new IOException("Can't load Beacon ID from file", e));
            beaconValue = new BeaconValue();
        }
        return beaconValue;
    }

    /**
     * Synchronizes both stores and passes the id to the tracker only when it is non-null.
     */
    public static void setBeaconIdIfExists(Context context) {
        String beaconId = getAndSynchronizeStoredBeaconId(context);
        if (beaconId != null) {
            EventTracker.get().setBeaconId(beaconId);
        }
    }

    public static Branch.BranchReferralInitListener getBranchCallback(final Context context) {
        return new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error != null) {
                    CrashlyticsLogger.log(TAG, new IllegalStateException(
                            "Error while getting Branch parameters" + error.getMessage()));
                } else {
                    // JSONObject.optString returns "" when the key is absent, and storeBeaconId's
                    // emptiness check then decides whether anything is stored.
                    String beaconId = referringParams.optString(KEY_BRANCH_BEACON_ID);
                    storeBeaconId(context, beaconId);
                }
            }
        };
    }
}
