package com.google.android.gms.common;

final class di {

    // Byte sources built from encoded string data.
    static final c[] vn = {new di$1(c.af("")), new di$2(c.af(""))} ;
}
