/*
 * Built like bi$1: bytes go to be, and dh returns c.af output.
 */
package com.google.android.gms.common;

final class bi$2 extends be {
    bi$2(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
