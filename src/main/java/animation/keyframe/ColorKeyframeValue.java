/*
 * Wraps a raw list of color keyframes and turns it into a ColorKeyframeAnimation when asked.
 */
package animation.keyframe;

import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import app.config.KeyframeValue;

import java.util.ArrayList;
import java.util.List;

public final class ColorKeyframeValue extends KeyframeValue {

  public ColorKeyframeValue(ArrayList keyframes) {
    super(1, keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    // The raw cast trusts the list to hold color keyframes, and no check is made here.
    return new ColorKeyframeAnimation((List) keyframes);
  }
}
