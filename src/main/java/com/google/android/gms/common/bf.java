/*
 * Holds a static two-element array of anonymous be subclasses, each overriding dh to return c.af's
 * result.
 */
package com.google.android.gms.common;

final class bf {
	static final c[] vn = { new be(c
			.af("")) {
		@Override
		protected byte[] dh() {
			return c.af("");
		}
	}, new be(c.af("")) {
		@Override
		protected byte[] dh() {
			return c.af("");
		}
	} };
}
