/*
 * Holds a static two-element array of one aw$1 and one aw$2, each built from c.af's result.
 */
package com.google.android.gms.common;

final class aw {
    static final c[] vn = new c[]{new aw$1(c.af("")), new aw$2(c.af(""))};
}
