/*
 * Passes its bytes to be's constructor and overrides dh to return c.af's result.
 */
package com.google.android.gms.common;

final class di$2 extends be {
  
    di$2( byte[] bytes ) {
        super( bytes );
    }

    @Override
    protected byte[] dh() {
        return c.af("");
    }
}
