/*
 * Holds a static two-element array of anonymous be subclasses, each overriding dh to return a c.af
 * result.
 */
package com.google.android.gms.common;

final class o
{
    final static c[] vn = {new be(c.af("")) {
    	@Override
    	protected byte[] dh(){
    		return c.af("");
    	}
    },
    new be(c.af("")) {
    	@Override
    	protected byte[] dh(){
    		return c.af("");
    	}
    }};
}
