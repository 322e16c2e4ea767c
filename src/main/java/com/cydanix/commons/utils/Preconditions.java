package com.cydanix.commons.utils;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Fails at once with a NullPointerException instead of later, where the null is used.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
