/*
 * Redraws an OSWideSeekbar on each animation frame after scaling its g and e fields by the
 * animator's current value into f and d.
 */
package ui.seekbar;

import android.animation.ValueAnimator;

import com.transsion.widgetslib.widget.seekbar.OSWideSeekbar;

/**
 * 进度条动画监听器
 * <p>
 * 在动画更新时，按动画当前值缩放进度条的 f、d 并重绘。
 */
public final class SeekbarValueListener implements ValueAnimator.AnimatorUpdateListener{

    /**
     * 自定义进度条
     */
    public final OSWideSeekbar seekbar;

    /**
     * 构造函数
     *
     * @param     seekbar           自定义进度条的实例
     */
    public SeekbarValueListener(OSWideSeekbar seekbar) {
        this.seekbar = seekbar;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue must return a Float, or the cast throws ClassCastException; with a
        // value of 0.5 and g of 40, f becomes 20.
        seekbar.f = seekbar.g * (float)animation.getAnimatedValue();
        seekbar.d = seekbar.e * (float)animation.getAnimatedValue();
        seekbar.invalidate();
    }
}
