/*
 * Moves a dialog window above the soft keyboard while a foldable is in table-top posture, meaning
 * half opened with a horizontal fold. The init block hooks the decor view's insets so that showing
 * or hiding the keyboard calls adaptPosition or revertBack, which animate attributes.y toward the
 * tracker's mOffset or back to 0, each cancelling the other's animator first. Fold changes arrive
 * through FoldLayoutInfoConsumer in onWindowLayoutInfoChanged, which updates isPhoneHung, switches
 * whether the window fits ime insets, and re-adapts if the keyboard is already up. The layout
 * listener is added in onActivityStarted and removed in onActivityStopped. The window is held
 * weakly, so every window access goes through runOnWindow.
 */
package com.transsion.widgetslib.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.Configuration
import android.os.Handler
import android.view.Window
import android.view.WindowInsets.Type.ime
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.datastore.preferences.core.LOG
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

/**
 * The engine of dialog follow the keyboard.
 *
 */
class InputDialogFoldEngine(window: Window) : ActivityLifecycleNullChecker() {
    /**
     * A weak reference, so the engine does not keep the window reachable; once it is cleared,
     * runOnWindow does nothing.
     */
    private val windowRef = WeakReference(window)
    internal val handler = Handler(window.context.mainLooper)

    /**
     * Each animator reference is replaced whenever a new animation starts; the keyboard and fold
     * paths cancel the opposite animator before moving.
     */
    internal var revertAnimator: ValueAnimator? = null
    internal var adaptAnimator: ValueAnimator? = null

    /**
     * Created on first use against the decor view; if the window is already gone, the tracker gets
     * a null view and the init block hooks nothing.
     */
    internal val inputDialogInputManager by lazy {
        SoftInputWindowTracker(windowRef.get()?.decorView)
    }

    /**
     * True only in table-top posture; written by onWindowLayoutInfoChanged on fold changes and by
     * OnShowWindowAction from the device fold state.
     */
    internal var isPhoneHung = false
    /**
     * Set while the host activity is stopped; keyboard changes are ignored until onActivityStarted
     * clears it.
     */
    private var isParentStopped = false
    /**
     * Kept as a Lazy object rather than a delegate, so callers read value, which builds the
     * adapter on first access.
     */
    internal val windowInfoTracker = lazy {
        WindowInfoTrackerCallbackAdapter(
            WindowInfoTracker.getOrCreate(window.context)
        )
    }

    internal val layoutStateChangeCallback =
        FoldLayoutInfoConsumer(this)

    /**
     * Keyboard changes move the window only when hung, not floating, not in multi-window and the
     * parent is not stopped; landscape orientation is not part of this check, unlike
     * shouldSkipAdjust.
     */
    init {
        // Follows the soft input visibility of the decor view.
        val tracker = inputDialogInputManager
        tracker.view?.let { view ->
            ViewCompat.setWindowInsetsAnimationCallback(view, SoftInputAnimationCallback(tracker))
            view.setOnApplyWindowInsetsListener(
                SoftInputInsetsListener(tracker, { imeVisible: Boolean ->
                    runOnWindow {
                        LOG.d(null, "isPhoneHungOnStatus = $isPhoneHung mParentStopped = $isParentStopped")
                        if (isPhoneHung && !FoldUtils.isFloatingMode(it.context)
                            && !FoldUtils.getActivity(it.context).isInMultiWindowMode
                            && !isParentStopped
                        ) {
                            if (imeVisible) {
                                revertAnimator?.cancel()
                                // A running adapt animation is left alone, so repeated insets
                                // dispatches do not restart it from an intermediate y.
                                if (adaptAnimator?.isRunning != true) {
                                    adaptPosition()
                                }
                            } else {
                                // Hiding the keyboard stops any upward move before sliding the
                                // window back to 0.
                                adaptAnimator?.cancel()
                                revertBack()
                            }
                        }
                    }
                }, view)
            )
        }
    }

    companion object {
        internal class FoldLayoutInfoConsumer(
            private val polisEngine: InputDialogFoldEngine,
        ) : Consumer<WindowLayoutInfo> {

            override fun accept(layoutInfo: WindowLayoutInfo) {
                onWindowLayoutInfoChanged(layoutInfo, polisEngine)
            }
        }

        /**
         * Updates the table-top posture state from the first folding feature and re-applies the insets handling.
         */
        internal fun onWindowLayoutInfoChanged(
            layoutInfo: WindowLayoutInfo,
            engine: InputDialogFoldEngine
        ) {
            // Only the first display feature counts; an empty list or a non-folding feature leaves
            // isPhoneHung unchanged.
            layoutInfo.displayFeatures.firstOrNull()?.let { displayFeature ->
                if (displayFeature is FoldingFeature) {
                    LOG.d(null, " FoldingFeature = isTableTopPosture state = " + displayFeature.state + " orientation = " + displayFeature.orientation)
                    // For example, HALF_OPENED with HORIZONTAL gives true, while FLAT or a
                    // VERTICAL orientation gives false.
                    engine.isPhoneHung =
                        displayFeature.state == FoldingFeature.State.HALF_OPENED && displayFeature.orientation == FoldingFeature.Orientation.HORIZONTAL

                    if (engine.isPhoneHung) {
                        LOG.d(null, " FoldingFeature = isTableTopPosture")
                    } else {
                        LOG.d(null, "FoldingFeature = else")
                    }

                    engine.runOnWindow {
                        ViewCompat.getRootWindowInsets(it.decorView)?.let { insets ->
                            //判断键盘是否显示
                            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                            // When skipping, running animations are cancelled and the window goes
                            // back to system ime fitting with y = 0.
                            val skip = shouldSkipAdjust(engine, it)
                            if (skip) {
                                // 如果之前在执行动画，取消并重置 offset
                                engine.adaptAnimator?.let { animator ->
                                    if (animator.isRunning) {
                                        animator.cancel()
                                    }
                                }
                                engine.revertAnimator?.let { animator ->
                                    if (animator.isRunning) {
                                        animator.cancel()
                                    }
                                }
                                // The bit test makes this run once per switch, so later layout
                                // events do not reset y again.
                                if ((it.attributes.fitInsetsTypes and ime()) == 0) {
                                    it.attributes.fitInsetsTypes =
                                        it.attributes.fitInsetsTypes or ime()
                                    it.attributes.y = 0
                                    it.attributes = it.attributes
                                }
                            } else {
                                // In table-top mode ime fitting is removed so the system does not
                                // resize the window; with the keyboard visible, y jumps to half
                                // the screen height (for example 2400 becomes 1200), otherwise y
                                // is kept.
                                if ((it.attributes.fitInsetsTypes and ime()) > 0) {
                                    it.attributes.fitInsetsTypes =
                                        it.attributes.fitInsetsTypes and ime().inv()
                                    it.attributes.y =
                                        if (imeVisible) FoldUtils.getScreenHeight(it.context) / 2 else it.attributes.y
                                    it.attributes = it.attributes
                                }
                            }
                            LOG.d(null, "WindowInsets.Type.ime().inv() = ${ime().inv()} attributes.fitInsetsTypes = ${it.attributes.fitInsetsTypes} attributesTemp.y = ${it.attributes.y} visible = $imeVisible")

                            // Windows that took the skip path stop here, without the re-adapt
                            // below.
                            if (shouldSkipAdjust(engine, it)) {
                                return@runOnWindow
                            }

                            // Covers a fold or rotation while the keyboard stays shown: with a
                            // positive offset and no keyboard transition in progress, the window
                            // is moved again.
                            if (engine.inputDialogInputManager.mOffset > 0 && imeVisible && !engine.inputDialogInputManager.mIsSoftInputStatusInChanging) {
                                //当键盘状态未改变时，（即已弹出状态，折叠旋转屏幕）也需要移动
                                engine.revertAnimator?.cancel()
                                if (engine.adaptAnimator?.isRunning != true) {
                                    engine.adaptPosition()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * True when the posture is not table-top, or the window is floating, in multi-window or in
         * landscape; in those cases the system handles ime insets.
         */
        internal fun shouldSkipAdjust(
            engine: InputDialogFoldEngine,
            it: Window,
        ): Boolean {
            return !engine.isPhoneHung || FoldUtils.isFloatingMode(it.context)
                    || FoldUtils.getActivity(it.context).isInMultiWindowMode
                    || it.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Animates y from its current value to mOffset over 250 ms; it does nothing if y already
     * equals mOffset, for example a y of 0 with an offset of 0.
     */
    private fun adaptPosition() {
        runOnWindow {
            if (it.attributes.y == inputDialogInputManager.mOffset) {
                return@runOnWindow
            }
            LOG.d(null, "adaptPosition: mBuilder.dialog.getWindow().getAttributes().width = ${it.attributes.height} y = ${it.attributes.y}  mOffset = ${inputDialogInputManager.mOffset} windowHeight = ${inputDialogInputManager.mWindowHeight}")
            // For example, y = 0 and mOffset = 600 give an animation of 0 to 600, applied frame by
            // frame through the update listener.
            adaptAnimator = ValueAnimator.ofInt(it.attributes.y, inputDialogInputManager.mOffset).apply {
                duration = 250
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener(
                    AdaptPositionUpdateListener(
                        this@InputDialogFoldEngine,
                        this
                    )
                )
            }
            adaptAnimator?.start()
        }
    }

    /**
     * Animates the window back to y = 0.
     */
    private fun revertBack() {
        // A running revert is not restarted, and a window already at y = 0 starts no animation.
        if (revertAnimator?.isRunning != true) {
            runOnWindow {
                if (it.attributes.y == 0) return@runOnWindow
                revertAnimator = ValueAnimator.ofInt(it.attributes.y, 0).apply {
                    duration = 300
                    interpolator = FastOutSlowInInterpolator()
                    addUpdateListener(
                        RevertBackUpdateListener(
                            this@InputDialogFoldEngine,
                            this
                        )
                    )
                }
                revertAnimator?.start()
            }
        }
    }

    /**
     * Clears the stopped flag and re-registers the layout listener on the parent activity.
     */
    override fun onActivityStarted(activity: Activity) {
        LOG.d(null, "onActivityStarted")
        isParentStopped = false
        runOnWindow {
            FoldUtils.getActivity(it.context)?.let { parentActivity ->
                layoutStateChangeCallback?.let { consumer ->
                    windowInfoTracker.run {
                        // Removing before adding keeps one registration across repeated starts;
                        // the inline executor runs callbacks on the thread that delivers them.
                        value.removeWindowLayoutInfoListener(consumer)
                        value.addWindowLayoutInfoListener(
                            parentActivity,
                            Executor { runnable -> runnable.run() },
                            consumer
                        )
                    }
                }
            }
        }
    }

    /**
     * Accessing value here creates the tracker adapter if onActivityStarted never ran.
     */
    override fun onActivityStopped(activity: Activity) {
        LOG.d(null, "onActivityStopped:")
        isParentStopped = true
        windowInfoTracker.value?.let { consumer ->
            layoutStateChangeCallback?.let {
                consumer.removeWindowLayoutInfoListener(it)
            }
        }
    }

    /**
     * Returns null once the window has been collected; otherwise returns the block's result.
     */
    fun runOnWindow(block: (Window) -> Unit) =
        windowRef.get()?.let { window ->
            block(window)
        }
}
