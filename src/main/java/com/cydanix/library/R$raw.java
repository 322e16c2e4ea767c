/*
 * Holds one named int constant, 2131099648, which callers inline when compiled.
 */
package com.cydanix.library;

public final class R$raw {
    public static final int gtm_analytics = 2131099648;

    public R$raw() {
    }
}
