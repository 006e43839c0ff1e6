/*
 * Drives bounce control on a host view whose class is known only at run time, finding methods by
 * name and invoking them on hostView. The query method is resolved once in the constructor and
 * cached, while the cancel method is looked up on every call. Every failure is logged and
 * swallowed, so a host lacking these methods makes cancelling do nothing and the query return
 * false.
 */
package bounce;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

import slider.BounceEdgeEffect;

/**
 * Cancels and queries bounce animations of a host view through reflection.
 */
public final class ReflectiveBounceController implements BounceEffectController {

    public final View hostView;
    public final Class hostClass;

    /**
     * Stays null when the constructor lookup fails, and isEdgeAnimating then returns false without
     * invoking anything.
     */
    public Method bounceRunningMethod;

    public ReflectiveBounceController(View hostView, Class hostClass) {
        this.hostView = hostView;
        this.hostClass = hostClass;

        try {
            // getMethod finds only public methods, inherited ones included, whose single parameter
            // is exactly BounceEdgeEffect.
            bounceRunningMethod = hostClass.getMethod("isBounceEdgeAnimRunning", BounceEdgeEffect.class);
        } catch (Exception e) {
            Log.e("NativeBounceEdgeEffect", "isBounceEdgeAnimRunning not found." +
                    this.hostClass.toString());
        }
    }

    @Override
    public final void cancelAnimations() {
        try {
            Log.d("BounceEffect", "cancelTranBounceAnimation called " + hostClass.toString());
            Method method = hostClass.getMethod("cancelTranBounceAnimation");
            // hostView must be an instance of hostClass; otherwise invoke throws and the catch
            // below absorbs it.
            method.invoke(hostView);
        } catch (Throwable t) {
            Log.e("BounceEffect", "cancelTranBounceAnimation not found." +
                    hostClass.toString());
        }
    }

    @Override
    public final boolean isEdgeAnimating(BounceEdgeEffect ownerObject) {
        boolean isAnimating = false;
        try {
            Log.d("BounceEffect", "isBounceEdgeAnimRunning called " + hostClass.toString());

            if (bounceRunningMethod != null) {
                // A null return fails on unboxing and is caught below, leaving the result false.
                isAnimating = (Boolean) bounceRunningMethod.invoke(hostView, ownerObject);
            }

        } catch (Throwable t) {
            Log.e("BounceEffect", "isBounceEdgeAnimRunning not found." +
                    hostClass.toString());
        }
        return isAnimating;
    }
}
