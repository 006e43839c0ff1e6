/*
 * Contract for animatable properties: expose their keyframes, report whether they are static, and
 * create the matching keyframe animation.
 */
package animation.keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public interface AnimatableValue<K, A> {
  List<Keyframe<K>> getKeyframes();
  boolean isStatic();
  BaseKeyframeAnimation<K, A> createAnimation();
}
