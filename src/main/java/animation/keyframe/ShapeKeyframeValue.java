package animation.keyframe;

import animator.KeyframeAnimation;
import animator.ShapeValueAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import value.Keyframe;
import value.ShapeValue;

public final class ShapeKeyframeValue extends KeyframeValue {
  public ShapeKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public KeyframeAnimation<ShapeValue, ShapeValue> createAnimation() {
    // The unchecked cast assumes every keyframe holds a ShapeValue; a mismatch fails only when
    // read.
    return new ShapeValueAnimation((List<Keyframe<ShapeValue>>) keyframes);
  }
}
