/*
 * Holds a static array vn of two c instances, one built from each be subclass.
 */
package com.google.android.gms.common;

final class dk {
    /**
     * Built once at class initialization; each entry gets its constructor bytes from c.af.
     */
    static final c[] vn = {new dk$1(c.af("")), new dk$2(c.af(""))};
}
