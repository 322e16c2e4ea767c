package com.cydanix.singlewikia.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The app tag of a package: its last name segment, with the apps whose tag differs mapped.
 */
public final class PackageUtil {

    private static final Map<String, String> APP_EXCEPTIONS = new HashMap<>();

    static {
        APP_EXCEPTIONS.put("arrowandtheflash", "arrowflash");
        APP_EXCEPTIONS.put("thewalkingdead", "walkingdead");
    }

    private PackageUtil() {
    }

    public static String getAppTag(String packageName) {
        String appTag = packageName.substring(packageName.lastIndexOf('.') + 1);
        return APP_EXCEPTIONS.containsKey(appTag) ? APP_EXCEPTIONS.get(appTag) : appTag;
    }
}
