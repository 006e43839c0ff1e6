package bounce;

import slider.BounceEdgeEffect;

/**
 * Interface, handling bounce animation cancellations.
 */
public interface BounceEffectController {

    void cancelAnimations();

    /**
     * ownerObject is the effect making the query.
     */
    boolean isEdgeAnimating(BounceEdgeEffect ownerObject);
}
