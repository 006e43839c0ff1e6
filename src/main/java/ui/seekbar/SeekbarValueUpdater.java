package ui.seekbar;

import android.animation.ValueAnimator;

import com.transsion.widgetslib.widget.seekbar.OSWideSeekbar;

/**
 * 进度条动画监听器
 * <p>
 * 该类用于监听进度条动画的更新事件，并根据动画当前值同步更新控件的状态。
 * <p>
 * 主要功能：
 * <ol>
 *     <li>监听动画更新事件，并按动画值缩放进度条的 f、d</li>
 *     <li>当动画更新后，重新绘制控件，使变化生效</li>
 * </ol>
 */
public final class SeekbarValueUpdater implements ValueAnimator.AnimatorUpdateListener{

    /**
     * 自定义进度条
     */
    public final OSWideSeekbar seekbar;

    /**
     * 构造函数
     *
     * @param     seekbar           自定义进度条的实例
     */
    public SeekbarValueUpdater(OSWideSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    /**
     * 当动画发生更新时调用的回调方法
     *
     * @param animation 触发回调的动画实例
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scales the fixed g and e by the animated value, e.g. g 100 at 0.5 gives f 50. The value
        // must be a Float or the cast throws.
        seekbar.f = seekbar.g * (float)animation.getAnimatedValue();
        seekbar.d = seekbar.e * (float)animation.getAnimatedValue();
        // Setting the fields alone does not repaint.
        seekbar.invalidate();
    }
}
