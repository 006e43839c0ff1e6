package animation.keyframe;

import android.graphics.PointF;

import animator.FloatAnimation;
import animator.KeyframeAnimation;
import animator.SplitDimensionAnimation;

import java.util.List;

import value.Keyframe;

/**
 * A position animated as two separate float tracks, one per axis, rather than one list of point
 * keyframes.
 */
public final class SplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
  public final FloatKeyframeValue xAnimation;
  public final FloatKeyframeValue yAnimation;

  public SplitDimensionPathValue(FloatKeyframeValue xAnimation, FloatKeyframeValue yAnimation) {
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;
  }

  @Override public KeyframeAnimation<PointF, PointF> createAnimation() {
    // The casts assume each FloatKeyframeValue returns a FloatAnimation, which its createAnimation
    // does.
    return new SplitDimensionAnimation(
        (FloatAnimation) xAnimation.createAnimation(),
        (FloatAnimation) yAnimation.createAnimation());
  }

  /**
   * There is no combined keyframe list; this always throws.
   */
  @Override public List<Keyframe<PointF>> getKeyframes() {
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    // Static only when both axes are static.
    return xAnimation.isStatic() && yAnimation.isStatic();
  }
}
