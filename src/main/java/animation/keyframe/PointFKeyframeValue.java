/*
 * Holds point keyframes and creates a PointKeyframeAnimation that yields PointF values from them.
 */
package animation.keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public final class PointFKeyframeValue extends KeyframeValue {

  public PointFKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // The raw list from the constructor is cast unchecked, so each element must be a Keyframe of
    // PointF.
    return new PointKeyframeAnimation((List<Keyframe<PointF>>) keyframes);
  }
}
