/*
 * Holds the single int id of the post moderation menu resource.
 */
package com.cydanix.discussions;

public final class R$menu {
    public static final int post_moderation_menu = 2131689476;
}
