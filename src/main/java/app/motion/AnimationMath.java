package app.motion;

public final class AnimationMath {
    private AnimationMath() {
    }

    /** The int between start (fraction 0) and end (fraction 1), rounded to the nearest. */
    public static int lerp(int start, float fraction, int end) {
        return start + Math.round(fraction * (end - start));
    }
}
