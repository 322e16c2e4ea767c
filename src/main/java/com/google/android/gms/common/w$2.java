/*
 * Same shape as w$1: passes bytes to be and overrides dh.
 */
package com.google.android.gms.common;

final class w$2 extends be {
    w$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
