/*
 * Holds a static array of two anonymous be subclasses, each overriding dh.
 */
package com.google.android.gms.common;

final class cl {
  static final c[] vn = {
    new be(c.af("")) {
      @Override
      protected byte[] dh() {
        return c.af("");
      }
    },
    new be(c.af("")) {
      @Override
      protected byte[] dh() {
        return c.af("");
      }
    },
  };
}
