package material.elevation;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;

import attrs.AttributeResolver;

import graphics.ColorAlphaBlender;

import com.google.android.material.R;

/**
 * Theme attributes and density are read once at construction; a changed theme or density needs a
 * new instance.
 */
public final class ElevationOverlayProvider {

  /**
   * 5.1 rounds to 5, an alpha of 5 out of 255, about 2%.
   */
  public static final int ACCENT_ALPHA_DELTA = (int) Math.round(5.1000000000000005);

  // R.attr.elevationOverlayColor
  // Color blended into the base color with an opacity that depends on the elevation.
  public final int elevationOverlayColor;

  // R.attr.elevationOverlayAccentColor
  // Translucent accent color composited over the overlay when it is set.
  public final int elevationOverlayAccentColor;

  // R.attr.colorSurface
  // Only base colors that match this surface color get an overlay.
  public final int surfaceColor;

  // The display density used to convert the elevation from px to dp.
  public final float displayDensity;

  // R.attr.elevationOverlayEnabled
  // Whether or not the overlay color should be applied.
  public final boolean elevationOverlayEnabled;

  public ElevationOverlayProvider(Context context) {
    this.elevationOverlayEnabled =
        AttributeResolver.resolveBoolean(context, false, R.attr.elevationOverlayEnabled);
    this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);

    this.elevationOverlayAccentColor =
        MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT);
    this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
    // Density converts pixel elevation to dp in getOverlayAlphaFraction.
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  // Applies an overlay with elevation-based opacity to the base color, keeping the base color's
  // alpha. Colors other than the surface color are returned unchanged.
  public int overlayColorForElevation(
      float elevation,
      int baseColor
  ) {
    if (!elevationOverlayEnabled || ColorAlphaBlender.withAlpha(baseColor, 255) != surfaceColor) {
      // The overlay is off, or the opaque base color is not the surface color.
      return baseColor;
    }

    // Calculate the elevation overlay opacity
    final float overlayAlphaFraction = getOverlayAlphaFraction(elevation);

    // get the alpha channel of the baseColor and apply it to the new color
    final int alpha = Color.alpha(baseColor);

    // calculate tonal color overlays
    int compositeOverlayColor =
            MaterialColors.layer(
                    ColorAlphaBlender.withAlpha(baseColor, 255), elevationOverlayColor, overlayAlphaFraction);

    // calculate color overlays
    if (overlayAlphaFraction > 0.0f && elevationOverlayAccentColor != Color.TRANSPARENT) {
      // The accent is applied only when some overlay opacity was added, at a fixed alpha of 5.
      int tintAlpha = ColorAlphaBlender.withAlpha(elevationOverlayAccentColor, ACCENT_ALPHA_DELTA);
      compositeOverlayColor = ColorAlphaBlender.compositeColors(tintAlpha, compositeOverlayColor);
    }

    // apply the baseColor's alpha to the overlay color
    return ColorAlphaBlender.withAlpha(compositeOverlayColor, alpha);
  }

  private float getOverlayAlphaFraction(float elevation) {
    // No overlay for zero or negative elevation; a nonpositive density would otherwise divide by
    // zero or flip the sign.
    if ((displayDensity <= 0) || (elevation <= 0)) {
      return 0f;
    }

    // Example: 8 px at density 2 is 4 dp; 4.5 * ln(5) + 2 is about 9.24, so 0.0924. Any positive
    // elevation gives at least 0.02.
    float dp = elevation / displayDensity;

    // The opacity in percent grows with the logarithm of the elevation in dp, capped at 100%.
    return Math.min((4.5f * (float) Math.log1p(dp) + 2f) / 100f, 1.0f);
  }
}
