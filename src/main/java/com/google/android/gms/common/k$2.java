/*
 * Subclass of be that hands its constructor bytes to super and overrides dh.
 */
package com.google.android.gms.common;

final class k$2 extends be {
    k$2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
