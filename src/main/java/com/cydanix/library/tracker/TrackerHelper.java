package com.cydanix.library.tracker;

/**
 * Values of tracking parameters that are built from several facts.
 */
public final class TrackerHelper {

    private static final String SEPARATOR = "_";

    private TrackerHelper() {
    }

    /**
     * Names the parts of a profile that a save changes, e.g. "avatar_bio"; "none" when nothing did.
     */
    public static String getProfileUpdateType(boolean avatarChanged, boolean bioChanged, boolean locationChanged) {
        StringBuilder type = new StringBuilder();
        appendPart(type, avatarChanged, "avatar");
        appendPart(type, bioChanged, "bio");
        appendPart(type, locationChanged, "location");
        return type.length() == 0 ? "none" : type.toString();
    }

    private static void appendPart(StringBuilder type, boolean changed, String part) {
        if (changed) {
            if (type.length() > 0) {
                type.append(SEPARATOR);
            }
            type.append(part);
        }
    }
}
