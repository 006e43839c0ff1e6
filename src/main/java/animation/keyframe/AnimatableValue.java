package animation.keyframe;

import animator.KeyframeAnimation;

import java.util.List;

import value.Keyframe;

/**
 * K is the keyframe value type and A the type the animation produces, as with PathData and Path.
 */
public interface AnimatableValue<K, A> {
  List<Keyframe<K>> getKeyframes();
  boolean isStatic();
  KeyframeAnimation<K, A> createAnimation();
}
