/*
 * Names ad placements; the sole constant's name becomes the position targeting value.
 */
package com.cydanix.library.ads;

public enum AdSlot {
    APP_FULLSCREEN
}
