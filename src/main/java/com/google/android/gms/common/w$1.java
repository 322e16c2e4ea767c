/*
 * Subclass of be that passes its bytes to be's constructor and overrides dh.
 */
package com.google.android.gms.common;

final class w$1 extends be {

  w$1(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] dh() {
    return c.af("");
  }
}
