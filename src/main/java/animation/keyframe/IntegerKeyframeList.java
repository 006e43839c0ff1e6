package animation.keyframe;

import animator.IntegerListAnimation;
import animator.KeyframeAnimation;

import app.config.KeyframeValue;

import java.util.List;

import value.Keyframe;

public final class IntegerKeyframeList extends KeyframeValue {

  public IntegerKeyframeList(List<Keyframe<Integer>> keyframes) {
    super(1, keyframes);
  }

  /**
   * Builds an IntegerListAnimation instead of an IntegerValueAnimation; the constructor already
   * types the list as Integer keyframes.
   */
  @Override public KeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerListAnimation((List<Keyframe<Integer>>) keyframes);
  }
}
