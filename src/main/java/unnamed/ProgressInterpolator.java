package unnamed;

import android.animation.TimeInterpolator;

/**
 * Moves a loading dot slowly at both ends of its turn and fast in the middle.
 */
public class ProgressInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
