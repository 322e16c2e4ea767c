package com.google.android.gms.common;

import java.nio.charset.Charset;

/** The byte holder that the certificate tables of this package extend. */
abstract class c {
    private final byte[] bytes;

    c(byte[] bytes) {
        this.bytes = bytes;
    }

    byte[] getBytes() {
        return bytes;
    }

    static byte[] af(String s) {
        return s.getBytes(Charset.forName("ISO-8859-1"));
    }
}
