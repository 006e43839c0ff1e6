package app.math;

public final class Interpolation {
    private Interpolation() {
    }

    // (end - start) * fraction + base; callers pass base == start for a plain linear interpolation
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    public static float interpolate(float end, float start, float fraction, float base) {
        return lerp(end, start, fraction, base);
    }

    // Adds a child's measured height and its vertical margins to the running total
    public static int accumulateHeight(int topMargin, int bottomMargin, int measuredHeight, int total) {
        return measuredHeight + topMargin + bottomMargin + total;
    }
}
