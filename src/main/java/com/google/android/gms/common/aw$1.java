/*
 * Subclass of be; its constructor hands the bytes to be, and dh returns c.af's result.
 */
package com.google.android.gms.common;

final class aw$1 extends be {
    aw$1(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
