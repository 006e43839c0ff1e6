package animation.keyframe;

import animator.IntegerValueAnimation;
import animator.KeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import value.Keyframe;

public final class IntegerKeyframeValue extends KeyframeValue {

  public IntegerKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public KeyframeAnimation<Integer, Integer> createAnimation() {
    // The unchecked cast assumes every keyframe holds an Integer; a wrong type fails only when the
    // animation reads it.
    return new IntegerValueAnimation((List<Keyframe<Integer>>) keyframes);
  }
}
