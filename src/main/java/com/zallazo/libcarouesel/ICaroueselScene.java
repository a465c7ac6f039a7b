/*
 * Provides the carousel's start-up values and drag multiplier that the surface view reads, and
 * receives the index of a pressed button.
 */
package com.zallazo.libcarouesel;

public interface ICaroueselScene {
        float GetAccelerationMultipler();
        String[] GetButtonImages();
        int GetZOffset();
        int GetXOffset();
        int GetMiddleIndex();
        int GetInitialDepth();
        float GetVerticalLocation();
        float GetBackgroundSpeed();
        boolean HaveBackground();

        void StartVisualizerController (int index);
}
