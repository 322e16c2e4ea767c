/*
 * Subclass of be: the constructor hands its bytes up, and dh returns c.af output.
 */
package com.google.android.gms.common;

final class bn$1 extends be {
    bn$1(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
