package animation.keyframe;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.model.content.ShapeData;

import com.airbnb.lottie.value.Keyframe;

public final class PathKeyframeValue extends KeyframeValue {
  public PathKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
    // Keyframes hold ShapeData while the animation yields a Path, so the two type parameters
    // differ.
    return new ShapeKeyframeAnimation((List<Keyframe<ShapeData>>) keyframes);
  }
}
