/*
 * Builds, once at class load, a fixed two-entry array of anonymous be subclasses, each overriding
 * dh to return c.af output.
 */
package com.google.android.gms.common;

final class cv {
    static final c[] vn;

    static {
        // Both entries pass c.af output to the be constructor and also return c.af output from dh.
        vn = new c[]{new be(c.af("")) {
            @Override
            protected byte[] dh() {
                return c.af("");
            }
        }, new be(c.af("")) {
            @Override
            protected byte[] dh() {
                return c.af("");
            }
        }};
    }
}
