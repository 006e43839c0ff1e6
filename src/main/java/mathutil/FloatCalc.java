package mathutil;

public final class FloatCalc {

    /** (end - start) / divisor + offset: e.g. half a font's height added to a baseline offset. */
    public static float spanOffset(float end, float start, float divisor, float offset) {
        return (end - start) / divisor + offset;
    }
}
