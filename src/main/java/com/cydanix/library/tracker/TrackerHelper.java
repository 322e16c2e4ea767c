package com.cydanix.library.tracker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class TrackerHelper {

    private TrackerHelper() {
    }

    /**
     * The changed parts of a profile save, in a fixed order and joined by "_": an avatar and a
     * location give "avatar_location".
     */
    public static String getProfileUpdateType(boolean avatarChanged, boolean bioChanged, boolean locationChanged) {
        List<String> parts = new ArrayList<>();
        if (avatarChanged) {
            parts.add("avatar");
        }
        if (bioChanged) {
            parts.add("bio");
        }
        if (locationChanged) {
            parts.add("location");
        }
        return TextUtils.join("_", parts);
    }
}
