package accessibility;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

/** Accessibility delegates of views (null restores the view's own behaviour). */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static void setDelegate(View view, AccessibilityDelegateCompat delegate) {
        if (view != null) {
            ViewCompat.setAccessibilityDelegate(view, delegate);
        }
    }
}
