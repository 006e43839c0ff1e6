/*
 * Maps animation progress through a cubic Bezier easing curve whose inner control points are the
 * two fields. getInterpolation inverts the curve built from those points, finding the parameter t
 * whose value equals the input fraction, first by up to 8 Newton steps and then by up to 8
 * bisection halvings. It returns the curve with inner points 0 and 1 evaluated at that t.
 */
package app.anim2;

import app.math.Interpolation;

import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {
  public final float controlPoint1;
  public final float controlPoint2;
  public BezierInterpolator(float controlPoint1, float controlPoint2) {
    this.controlPoint1 = controlPoint1;
    this.controlPoint2 = controlPoint2;
  }

  // Cubic Bezier running from 0 to 1 with the inner control points p1 and p2, evaluated at t
  public static float bezier(float t, float p1, float p2) {
    // Endpoints return exactly, so 0 and 1 map to themselves whatever the control points are.
    if (t == 0.0f || t == 1.0f) {
      return t;
    }

    float q0 = Interpolation.lerp(p1, 0.0f, t, 0.0f);
    float q1 = Interpolation.lerp(p2, p1, t, p1);
    float q2 = Interpolation.lerp(1.0f, p2, t, p2);

    float r0 = Interpolation.lerp(q1, q0, t, q0);

    // Forms the last de Casteljau point q1 + (q2 - q1) * t inline and moves r0 toward it by t.
    return ((q2 - q1) * t + q1 - r0) * t + r0;
  }
  @Override
  public final float getInterpolation(float f) {
    float result;

    if (f <= 0.0f) {
      result = 0.0f;
    } else if (f >= 1.0f) {
      result = 1.0f;
    } else {
      float p1;
      float p2;
      float t = f;
      float lower = 0.0f;
      float value = 0.0f;
      int i = 0;
      float upper = 1.0f;
      // Newton-Raphson search for the t whose curve value is f
      while (true) {
        // Reading the fields before the exit check guarantees p1 and p2 are assigned before the
        // bisection loop uses them.
        p2 = this.controlPoint2;
        p1 = this.controlPoint1;
        if (i >= 8) {
          break;
        }

        value = bezier(t, p1, p2);
        double derivative = (bezier(1.0E-6f + t, p1, p2) - value) / 1.0E-6f;

        float diff = value - f;
        if (Math.abs(diff) < 1.0E-6f) {
          return bezier(t, 0.0f, 1.0f);
        }
        // A near-flat slope would make the Newton step blow up, so the search falls back to
        // bisection.
        if (Math.abs(derivative) < 9.999999974752427E-7) {
          break;
        } else {
          if (value < f) {
            lower = t;
          } else {
            upper = t;
          }
          t = (float) ((t - (diff / derivative)));
          i++;
        }
      }

      // Bisection when Newton-Raphson did not converge
      int i2 = 0;
      while (Math.abs(value - f) > 1.0E-6f && i2 < 8) {
        float mid;
        if (value < f) {
          // Example: with t = 0.4, value below f and upper still 1, t moves to 0.7 and lower rises
          // to 0.4.
          mid = (t + upper) / 2.0f;
          lower = t;
        } else {
          mid = (t + lower) / 2.0f;
          upper = t;
        }
        t = mid;
        value = bezier(t, p1, p2);
        i2++;
      }
      return bezier(t, 0.0f, 1.0f);
    }
    return result;
  }
}
