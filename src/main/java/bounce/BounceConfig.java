package bounce;

/**
 * Tuning of the bounce edge effects; an effect built without one uses these defaults.
 */
public final class BounceConfig {
    // Share of the finger's movement that moves the list, so the pull feels heavier than a scroll
    public float pullFactor = 0.5f;
    // Largest translation, as a share of the list's size in the pull direction
    public float maxDistanceRatio = 0.3f;
    // Share of an absorbed fling's velocity (pixels per second) that carries the list past the edge
    public float flingFactor = 0.5f;
    public float stiffness = 800f;
    public float dampingRatio = 1f;
}
