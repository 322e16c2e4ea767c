/*
 * Integer ids for four string resources, kept as constants so code can look the strings up.
 */
package com.cydanix.tracker;

public final class R$string {
    public static final int action_settings=2131165500;
    public static final int app_name=2131165508;
    public static final int hello_world=2131165528;
    public static final int hub=2131165530;
}
