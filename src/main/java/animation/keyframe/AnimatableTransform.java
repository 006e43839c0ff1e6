/*
 * Bundles the optional animatable properties of a layer transform into one immutable model. Any
 * property may be null, meaning the transform lacks it, and the no-argument constructor builds a
 * transform where all nine are null.
 */
package animation.keyframe;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import com.airbnb.lottie.animation.content.Content;

import com.airbnb.lottie.model.content.ContentModel;

import com.airbnb.lottie.model.animatable.AnimatablePathValue;

public final class AnimatableTransform implements ContentModel {
  public AnimatableTransform() {
    this(null, null, null, null, null, null, null, null, null);
  }

  /**
   * None of these fields gets a default, so consumers must null-check each one before building an
   * animation from it.
   */
  @Nullable public final AnimatablePathValue anchor;
  @Nullable public final AnimatableValue<PointF, PointF> position;
  @Nullable public final ShapeKeyframeValue shape;
  @Nullable public final FloatKeyframeValue rotation;
  @Nullable public final IntegerKeyframeList opacity;
  @Nullable public final FloatKeyframeValue skew;
  @Nullable public final FloatKeyframeValue skewAngle;
  @Nullable public final FloatKeyframeValue startOpacity;
  @Nullable public final FloatKeyframeValue endOpacity;

  /**
   * Stores each argument as given, with no validation. The argument order must match the field
   * order, because several neighbouring parameters share the FloatKeyframeValue type and a swap
   * would still compile.
   */
  public AnimatableTransform(@Nullable AnimatablePathValue anchor,
                              @Nullable AnimatableValue<PointF, PointF> position,
                              @Nullable ShapeKeyframeValue shape,
                              @Nullable FloatKeyframeValue rotation, @Nullable IntegerKeyframeList opacity,
                              @Nullable FloatKeyframeValue skew,
                              @Nullable FloatKeyframeValue skewAngle,
                              @Nullable FloatKeyframeValue startOpacity,
                              @Nullable FloatKeyframeValue endOpacity) {
    this.anchor = anchor;
    this.position = position;
    this.shape = shape;
    this.rotation = rotation;
    this.opacity = opacity;
    this.skew = skew;
    this.skewAngle = skewAngle;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
  }

  /**
   * Always returns null, so this model contributes no Content to a layer, whatever its fields
   * hold.
   */
  @Nullable
  @Override
  public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    return null;
  }
}
