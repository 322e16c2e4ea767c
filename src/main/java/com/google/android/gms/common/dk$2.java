/*
 * Second be subclass, built the same way as dk$1 with its own dh override.
 */
package com.google.android.gms.common;

final class dk$2 extends be {
    dk$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
