/*
 * Subclass of be; its constructor hands the bytes to be, and dh returns c.af's result.
 */
package com.google.android.gms.common;

final class ay$2 extends be {
    ay$2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
