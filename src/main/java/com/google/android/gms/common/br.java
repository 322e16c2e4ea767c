/*
 * Exposes a static one-element vn array holding one anonymous be subclass that overrides dh.
 */
package com.google.android.gms.common;

final class br {
    static final c[] vn = {new be(c.af("")) {
        @Override
        protected byte[] dh() {
            return c.af("");
        }
    }};
}
