/*
 * Subclass of be that passes its bytes to the superclass and overrides dh to return c.af of a
 * constant string.
 */
package com.google.android.gms.common;

final class dk$1 extends be {
    dk$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
