/*
 * Holds a shared static array vn of one k$1 and one k$2.
 */
package com.google.android.gms.common;

final class k {

    /**
     * Both elements are built once, when class k is initialized.
     */
    static final c[] vn = {new k$1(c.af("")), new k$2(c.af(""))};
}
