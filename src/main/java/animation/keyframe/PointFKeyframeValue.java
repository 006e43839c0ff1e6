package animation.keyframe;

import android.graphics.PointF;

import animator.KeyframeAnimation;
import animator.PointFAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import value.Keyframe;

public final class PointFKeyframeValue extends KeyframeValue {

  public PointFKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public KeyframeAnimation<PointF, PointF> createAnimation() {
    // The unchecked cast assumes every keyframe in the raw list holds a PointF.
    return new PointFAnimation((List<Keyframe<PointF>>) keyframes);
  }
}
