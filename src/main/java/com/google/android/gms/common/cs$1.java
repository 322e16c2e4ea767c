/*
 * Extends be, passing the constructor's byte array up unchanged and overriding dh to return the
 * bytes from c.af.
 */
package com.google.android.gms.common;

final class cs$1 extends be {
    cs$1(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
