/*
 * Holds static array vn: one co$1 and one co$2, each constructed from c.af output.
 */
package com.google.android.gms.common;

final class co {
    static final c[] vn = { new co$1(c.af("")), new co$2(c.af("")) };
}
