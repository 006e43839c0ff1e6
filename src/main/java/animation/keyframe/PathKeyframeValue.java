package animation.keyframe;

import android.graphics.Path;

import animator.KeyframeAnimation;
import animator.PathAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import model.PathData;

import value.Keyframe;

public final class PathKeyframeValue extends KeyframeValue {
  public PathKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public KeyframeAnimation<PathData, Path> createAnimation() {
    // Keyframes hold PathData while the animation yields a Path, so the two type parameters
    // differ.
    return new PathAnimation((List<Keyframe<PathData>>) keyframes);
  }
}
