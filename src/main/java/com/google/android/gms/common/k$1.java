/*
 * Subclass of be that hands its constructor bytes to super and overrides dh.
 */
package com.google.android.gms.common;

final class k$1 extends be {
    k$1(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
