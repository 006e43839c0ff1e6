/*
 * Loads a drawable by resource id, first through AppCompat with the given theme, then through
 * ResourcesCompat with that theme or the context's own. resourcesEnabled is shared and volatile.
 * After one NoClassDefFoundError, every later call on any thread skips AppCompat until the flag is
 * set back.
 */
package image.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    public static volatile boolean resourcesEnabled = true;

    public static Drawable loadDrawable(Context inflationContext, Context context, int id, Resources.Theme theme) {
        try {
            if (resourcesEnabled) {
                return loadThemedDrawable(context, id, theme);
            }
        } catch (NoClassDefFoundError error) {
            resourcesEnabled = false;
        } catch (IllegalStateException error) {
            // An IllegalStateException is absorbed only when the two contexts belong to different
            // packages; the drawable is then loaded without theme handling. Otherwise the
            // exception is rethrown.
            if (!inflationContext.getPackageName().equals(context.getPackageName())) {
                return ContextCompat.getDrawable(context, id);
            }
            throw error;
        } catch (Resources.NotFoundException error) {
            // Falls back to the plain resources lookup below
        }
        if (theme == null) {
            theme = context.getTheme();
        }
        return ResourcesCompat.getDrawable(context.getResources(), id, theme);
    }

    public static Drawable loadThemedDrawable(Context context, int id, Resources.Theme theme) {
        Context wrappedContext;
        if (theme != null) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, theme);
            // Applies the theme's own resource configuration, so lookups through the wrapper use
            // it rather than the base context's.
            themedContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
            wrappedContext = themedContext;
        } else {
            wrappedContext = context;
        }
        return AppCompatResources.getDrawable(wrappedContext, id);
    }
}
