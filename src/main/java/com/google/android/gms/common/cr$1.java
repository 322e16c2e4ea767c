/*
 * Extends be, passing the constructor's byte array up unchanged and overriding dh to return the
 * bytes from c.af.
 */
package com.google.android.gms.common;

final class cr$1 extends be {
    cr$1(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
