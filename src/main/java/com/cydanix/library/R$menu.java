/*
 * Holds five named int constants in ascending order. Each has a literal value, so callers inline
 * it when they are compiled.
 */
package com.cydanix.library;

public final class R$menu {
    public static final int menu_clear_x = 2131689472;
    public static final int menu_copy = 2131689473;
    public static final int menu_mic = 2131689474;
    public static final int menu_search_button = 2131689475;
    public static final int share_menu = 2131689478;

    public R$menu() {
    }
}
