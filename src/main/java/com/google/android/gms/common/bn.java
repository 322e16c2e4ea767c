/*
 * Holds a static one-element c array with a single bn$1 instance.
 */
package com.google.android.gms.common;

final class bn {
    static final c[] vn = {new bn$1(c.af(""))};
}
