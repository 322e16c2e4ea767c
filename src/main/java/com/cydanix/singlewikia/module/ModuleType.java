/*
 * Maps configuration type strings to module kinds. forType compares the string with each
 * constant's value and returns NONE when nothing matches, including for null input.
 */
package com.cydanix.singlewikia.module;

public enum ModuleType {

    HOME("home"),
    RANDOM("random"),
    MAPS("maps"),
    SETTINGS("settings"),
    URL("url"),
    COMMUNITY("other_communities"),
    VIDEO("video"),
    DISCUSSIONS("discussions"),
    PROFILE("profile"),
    NONE("");

    /**
     * Also returned by toString, which forType matches against.
     */
    private String mType;

    ModuleType(String moduleType) {
        mType = moduleType;
    }

    @Override
    public String toString() {
        return mType;
    }

    public static ModuleType forType(String intent) {
        for (ModuleType moduleType : ModuleType.values()) {
            if (moduleType.toString().equals(intent)) {
                return moduleType;
            }
        }
        return ModuleType.NONE;
    }
}
