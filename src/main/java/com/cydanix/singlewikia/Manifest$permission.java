/*
 * Exposes the package's custom permission name as a string constant.
 */
package com.cydanix.singlewikia;

public final class Manifest$permission {
    public static final String C2D_MESSAGE = "com.cydanix.singlewikia.spongebob.permission.C2D_MESSAGE";
}
