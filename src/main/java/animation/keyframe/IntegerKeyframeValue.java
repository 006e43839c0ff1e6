/*
 * Holds an untyped list of integer keyframes and creates an IntegerKeyframeAnimation from it.
 */
package animation.keyframe;

import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public final class IntegerKeyframeValue extends KeyframeValue {

  public IntegerKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    // The unchecked cast relies on every element being a Keyframe of Integer, since the raw
    // constructor accepts any list contents.
    return new IntegerKeyframeAnimation((List<Keyframe<Integer>>) keyframes);
  }
}
