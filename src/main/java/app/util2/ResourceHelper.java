/*
 * Lazily created singleton that reads colours, dimensions, drawables and strings. String, number
 * and dimension lookups go through getResources, which falls back to the system Resources when the
 * resources field is unset. getColor, getThemeColor and getDrawable dereference the context field,
 * which callers must assign before using them. Several methods are aliases of others.
 */
package app.util2;

import com.android.calendar.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.LocaleList;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

public final class ResourceHelper {

    public static ResourceHelper instance;
    public Resources resources;
    public Context context;

    /** Same as getInstance(). */
    public static ResourceHelper get() {
        return getInstance();
    }

    /**
     * Synchronized so threads racing on the first call share one instance.
     */
    public static synchronized ResourceHelper getInstance() {
        if (instance == null) {
            instance = new ResourceHelper();
        }
        return instance;
    }

    public final String formatNumber(Object... obj) {
        Resources resources = getResources();
        LocaleList locales = resources.getConfiguration().getLocales();
        Locale locale = locales.get(0);
        // The varargs array becomes the format arguments, so only the first element is printed. It
        // must be an integral type for %d, and digits follow the first configured locale.
        return String.format(locale, "%d", obj);
    }

    @SuppressLint("ResourceType")
    public final int getThemeColor(int attrResId, int defaultValue) {
        int color = defaultValue;
        // A one-entry attribute array, so the colour sits at index 0; recycle returns the
        // TypedArray to the pool and must follow the read.
        TypedArray ta = context.obtainStyledAttributes(new int[]{attrResId});
        color = ta.getColor(0, defaultValue);
        ta.recycle();
        return color;
    }

    /** The colour of the theme attribute, or the default when the theme does not set it. */
    public final int getAttrColor(int attrResId, int defaultValue) {
        return getThemeColor(attrResId, defaultValue);
    }

    @SuppressLint("ResourceType")
    public final int getPlatformColor(Context context) {
        // obtain default color, if not resolved
        // so obtain basic hios color here
        final var array = context.obtainStyledAttributes(
                new int[] {R.attr.os_theme_color});
        // When the theme leaves the attribute unset, a colour resource looked up through the
        // context field serves as the fallback, so that field must be assigned even though a
        // context is passed in.
        int color = array.getColor(0,  getColor(com.transsion.calendar.common.R.color.os_platform_basic_color_hios));
        array.recycle();
        return color;
    }

    /** The theme's primary text colour of the given context (black when it has none). */
    public final int getPlatformTextColor(Context context) {
        final var array = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        int color = array.getColor(0, 0xFF000000);
        array.recycle();
        return color;
    }

    public final int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public final int getDimensionPixelSize(int resId) {
        // Casts getDimension, so fractions are dropped rather than rounded: 10.7 px becomes 10.
        return (int) getResources().getDimension(resId);
    }

    public final Drawable getDrawable(int resId) {
        final Resources res = getResources();
        final Resources.Theme theme = context.getTheme();
        return ResourcesCompat.getDrawable(res, resId, theme);

    }

    public final Resources getResources() {
        if (resources == null) {
            resources = Resources.getSystem();
        }
        return resources;
    }

    public final String getString(int id) {
        return getResources().getString(id);
    }

    /** The string resource id's text (same as getString). */
    public final String getStringById(int id) {
        return getString(id);
    }

    public final String getFormattedString(int id, Object... args) {
        // Args fill the string resource's format placeholders.
        return getResources().getString(id, args);
    }

    /** Same as getStringArray (the name the home page uses). */
    public final String[] getStringArray2(int id) {
        return getStringArray(id);
    }

    public final String[] getStringArray(int id) {
        final var resources = getResources();
        return resources.getStringArray(id);
    }
}
