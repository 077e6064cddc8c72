// Stands in for MPAndroidChart 3.0's Easing (com.github.mikephil.charting), which no registry
// serves: the easing curves an animation may follow.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        /** Progress of the animation at time fraction t, both from 0 to 1. */
        public float ease(float t) {
            return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
        }
    }
}
