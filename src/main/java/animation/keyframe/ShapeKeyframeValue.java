package animation.keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

public final class ShapeKeyframeValue extends KeyframeValue {
  public ShapeKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
    // The unchecked cast assumes every keyframe holds a ScaleXY; a mismatch fails only when
    // read.
    return new ScaleKeyframeAnimation((List<Keyframe<ScaleXY>>) keyframes);
  }
}
