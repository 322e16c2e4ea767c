/*
 * Supplies the name a component is reported under for tracking.
 */
package com.cydanix.library;

public interface TrackableComponent {
    String getTrackingName();
}
