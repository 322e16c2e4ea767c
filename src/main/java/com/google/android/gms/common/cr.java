/*
 * Holds a static, two-element c array built once, with a cr$1 then a cr$2 instance.
 */
package com.google.android.gms.common;

final class cr
{
  final static c[] vn = { new cr$1(c.af("")), new cr$2(c.af("")) };
}
