/*
 * A spring animates the view's X or Y translation back to 0, and each frame's value is passed to
 * the listener. setTranslation moves the view outside the spring and reports the move the same
 * way. start(velocity) launches the spring from whatever translation the view has at that moment.
 * running is set by start and cleared when the spring ends or is cancelled.
 */
package animation;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * Springs a view's translation (X or Y) back to 0 after an edge pull or an absorbed fling, and
 * reports every frame to the listener.
 */
public final class BounceAnimation {

    /**
     * Receives every applied translation, whether it comes from a spring frame or from
     * setTranslation.
     */
    public interface TranslationListener {
        void onTranslation(float translation);
    }

    public final View view;
    public final boolean vertical;
    public final SpringAnimation spring;
    public TranslationListener listener;
    public boolean running;

    public BounceAnimation(View view, boolean vertical, float stiffness, float dampingRatio) {
        this.view = view;
        this.vertical = vertical;
        // Final position 0 means the spring always settles at no translation. Its start value is
        // read from the view's translation property when it starts.
        SpringForce force = new SpringForce(0f);
        force.setStiffness(stiffness);
        force.setDampingRatio(dampingRatio);
        spring = new SpringAnimation(view, vertical ? DynamicAnimation.TRANSLATION_Y : DynamicAnimation.TRANSLATION_X);
        spring.setSpring(force);
        spring.addUpdateListener((animation, value, velocity) -> {
            // The listener is read once, so the null check and the call use the same listener even
            // if the field changes between them.
            TranslationListener l = listener;
            if (l != null) {
                l.onTranslation(value);
            }
        });
        // The end listener runs both when the spring settles and when it is cancelled, so running
        // drops to false in either case.
        spring.addEndListener((animation, canceled, value, velocity) -> running = false);
    }

    public float getTranslation() {
        return vertical ? view.getTranslationY() : view.getTranslationX();
    }

    public void setTranslation(float translation) {
        if (vertical) {
            view.setTranslationY(translation);
        } else {
            view.setTranslationX(translation);
        }
        TranslationListener l = listener;
        if (l != null) {
            l.onTranslation(translation);
        }
    }

    // Springs from the current translation back to 0, starting with the given velocity
    public void start(float velocity) {
        // running is set before the spring starts, so a cancel() made during the run reaches
        // spring.cancel().
        running = true;
        spring.setStartVelocity(velocity);
        spring.start();
    }

    public void cancel() {
        if (running) {
            // Cancelling leaves the view at its current translation, not at 0.
            spring.cancel();
            running = false;
        }
    }
}
