/*
 * Answers which optional features a wiki offers, for building the onboarding intent.
 */
package com.cydanix.library.util;

public interface OnboardingDataProvider {
    boolean hasDiscussions();

    boolean hasMaps();

    boolean hasVideo();

    boolean hasCommunities();

    boolean hasProfile();

    boolean hasRandom();
}
