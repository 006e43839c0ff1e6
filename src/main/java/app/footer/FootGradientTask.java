package app.footer;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.transsion.widgetslib.widget.FootOperationBar;

/**
 * description: The view container displays a gradient effect
 */
public final class FootGradientTask implements Runnable {

    private final Paint paint;

    private final int color;

    private final ShapeDrawable drawable;

    private final FootOperationBar bar;

    public FootGradientTask(FootOperationBar bar,
                            Paint paint,
                            int color,
                            ShapeDrawable drawable) {
        this.bar = bar;
        this.paint = paint;
        this.color = color;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // The height is read when the task runs, so the gradient spans the bar's measured height
        // at that moment.
        int measuredHeight = bar.getMeasuredHeight();
        // Logs the measured height used for the gradient.
        androidx.datastore.preferences.core.c_2.b0("FootOperationBar",
                "setContainerBgColor, gesture navigation off, fob height: " + measuredHeight);
        // Vertical gradient over the bar's height, from the given color to the bar's end color
        LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f, measuredHeight, color,
                bar.gradientEndColor, Shader.TileMode.CLAMP);
        // CLAMP repeats the edge colors outside 0..height. The shader is set on the paint before
        // the drawable is attached to the container.
        paint.setShader(linearGradient);
        // Set the drawable to the container
        bar.containerView.setBackground(drawable);
    }
}
