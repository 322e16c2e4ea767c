/*
 * Passes its bytes to be's constructor and overrides dh to return c.af's result.
 */
package com.google.android.gms.common;

final class di$1 extends be {
  
    di$1( byte[] bytes ) {
        super( bytes );
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
