package animation.keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.model.DocumentData;

import com.airbnb.lottie.value.Keyframe;

public final class ScaleKeyframeValue extends KeyframeValue {
  public ScaleKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public BaseKeyframeAnimation<DocumentData, DocumentData> createAnimation() {
    // The unchecked cast assumes every keyframe holds a DocumentData; a mismatch fails only when a
    // value is read.
    return new TextKeyframeAnimation((List<Keyframe<DocumentData>>) keyframes);
  }
}
