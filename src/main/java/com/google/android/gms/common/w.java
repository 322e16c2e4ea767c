/*
 * Holds vn, a static c array with one w$1 then one w$2.
 */
package com.google.android.gms.common;

final class w {

  static final c[] vn =
      { new w$1(c.af("")), new w$2(c.af("")) };
}
