/*
 * Extends be, passing the constructor's byte array up unchanged and overriding dh to return the
 * bytes from c.af.
 */
package com.google.android.gms.common;

final class cr$2 extends be {
    cr$2(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
