/*
 * Holds a static two-element array of one ay$1 and one ay$2, each built from c.af's result.
 */
package com.google.android.gms.common;

final class ay {
    static final c[] vn = new c[]{new ay$1(c.af("")), new ay$2(c.af(""))};
}
