/*
 * Holds float keyframes for one animated property and creates a FloatKeyframeAnimation from them.
 */
package animation.keyframe;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public final class FloatKeyframeValue extends KeyframeValue {

  /**
   * Hands a single Float zero to the superclass in place of a keyframe list.
   */
  public FloatKeyframeValue() {
    super(Float.valueOf(0));
  }

  public FloatKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Float, Float> createAnimation() {
    // The unchecked cast relies on every element of the list being a Float keyframe.
    return new FloatKeyframeAnimation((List<Keyframe<Float>>) keyframes);
  }
}
