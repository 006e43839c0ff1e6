package animation.keyframe;

import animator.KeyframeAnimation;
import animator.ScaleValueAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import model.ScaleValue;

import value.Keyframe;

public final class ScaleKeyframeValue extends KeyframeValue {
  public ScaleKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public KeyframeAnimation<ScaleValue, ScaleValue> createAnimation() {
    // The unchecked cast assumes every keyframe holds a ScaleValue; a mismatch fails only when a
    // value is read.
    return new ScaleValueAnimation((List<Keyframe<ScaleValue>>) keyframes);
  }
}
