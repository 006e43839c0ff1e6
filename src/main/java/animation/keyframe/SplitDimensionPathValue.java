/*
 * Animates a point whose x and y come from two independent sets of float keyframes.
 * createAnimation joins the two axis animations into one PointF animation, so the value has no
 * single keyframe list of its own.
 */
package animation.keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public final class SplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
  public final FloatKeyframeValue xAnimation;
  public final FloatKeyframeValue yAnimation;

  public SplitDimensionPathValue(FloatKeyframeValue xAnimation, FloatKeyframeValue yAnimation) {
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // The casts assume each FloatKeyframeValue returns a FloatKeyframeAnimation, which its
    // createAnimation does.
    return new SplitDimensionPathKeyframeAnimation(
        (FloatKeyframeAnimation) xAnimation.createAnimation(),
        (FloatKeyframeAnimation) yAnimation.createAnimation());
  }

  /**
   * Callers must use createAnimation instead, because there is no merged keyframe list to return.
   */
  @Override public List<Keyframe<PointF>> getKeyframes() {
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    // The value is static only when both axes are static, so one moving axis is enough to make the
    // point animate.
    return xAnimation.isStatic() && yAnimation.isStatic();
  }
}
