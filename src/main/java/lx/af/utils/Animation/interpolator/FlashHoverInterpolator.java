/*
 * Maps time t in [0,1] to progress in three phases: an ease-out to edge (0.45), a linear creep
 * across the middle 0.1 during the hover time, then an ease-in to 1.
 */
package lx.af.utils.Animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Flashes in, hovers slowly around the middle for the given fraction of the time, flashes out.
 */
public class FlashHoverInterpolator implements Interpolator {

    private static final float HOVER_DISTANCE = 0.1f;

    private final float mHover;

    public FlashHoverInterpolator(float hoverFraction) {
        // Clamped to [0, 0.95], so each flash phase keeps at least 0.025 of the time and flash is
        // never 0.
        mHover = Math.max(0f, Math.min(0.95f, hoverFraction));
    }

    @Override
    public float getInterpolation(float t) {
        // Example with hover 0.5: flash 0.25 and edge 0.45. t=0.25 gives 0.45, t=0.75 gives 0.55
        // and t=1 gives 1, so the phases join without jumps.
        float flash = (1f - mHover) / 2f;
        float edge = (1f - HOVER_DISTANCE) / 2f;
        if (t < flash) {
            float u = t / flash;
            return edge * (1f - (1f - u) * (1f - u));
        }
        if (t <= flash + mHover) {
            // With hover 0 the middle phase is a single instant, so edge is returned instead of
            // dividing by zero.
            return mHover == 0f ? edge : edge + HOVER_DISTANCE * (t - flash) / mHover;
        }
        float u = (t - flash - mHover) / flash;
        return 1f - edge + edge * u * u;
    }
}
