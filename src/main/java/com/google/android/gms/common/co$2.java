/*
 * Extends be, passing its constructor array to super and overriding dh.
 */
package com.google.android.gms.common;

final class co$2 extends be
{
    co$2(final byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
