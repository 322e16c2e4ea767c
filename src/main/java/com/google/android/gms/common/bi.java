/*
 * Holds a static two-element c array, filled once when the class initializes.
 */
package com.google.android.gms.common;

final class bi {
    static final c[] vn = {new bi$1(c.af("")),
            new bi$2(c.af(""))};
}
