/*
 * Holds a static one-element c array whose only entry is a cs$1 instance.
 */
package com.google.android.gms.common;

final class cs
{
  final static c[] vn = { new cs$1(c.af("")) };
}
