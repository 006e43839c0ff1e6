/*
 * Holds a typed list of Integer keyframes and creates an IntegerKeyframeAnimation from it, unlike
 * IntegerKeyframeValue, which takes a raw ArrayList.
 */
package animation.keyframe;

import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import app.config.KeyframeValue;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public final class IntegerKeyframeList extends KeyframeValue {

  /**
   * Accepts any List implementation and passes it to the superclass as given.
   */
  public IntegerKeyframeList(List<Keyframe<Integer>> keyframes) {
    super(1, keyframes);
  }

  /**
   * Builds an IntegerKeyframeAnimation; the constructor already types the list as Integer
   * keyframes.
   */
  @Override public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimation((List<Keyframe<Integer>>) keyframes);
  }
}
