package animation.keyframe;

import animator.ColorAnimation;
import animator.KeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

public final class ColorKeyframeValue extends KeyframeValue {

  public ColorKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override public KeyframeAnimation createAnimation() {
    // Raw types: nothing checks at compile time that the keyframes hold colors.
    return new ColorAnimation((List) keyframes);
  }
}
