/*
 * Builds a static two-element array of anonymous be subclasses, each built from and overriding dh
 * with a c.af result.
 */
package com.google.android.gms.common;

final class dh {
  static final c[] vn = new c[] { new be( c.af(
          "")) {
    @Override
    protected byte[] dh() {
      return c.af("");
    }
  }, new be( c.af(
          "")) {
    @Override
    protected byte[] dh() {
      return c.af("");
    }
  } };
}
