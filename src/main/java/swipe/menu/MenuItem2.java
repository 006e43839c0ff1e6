/*
 * Holds a swipe-menu entry's resource id, position and content description, and resolves its image
 * through a static bitmap map that every instance shares, keyed by resource id. The appearance and
 * size getters here return null or zero, so callers get no background, text, typeface, color,
 * alpha, type or dimensions from them.
 */
package swipe.menu;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class MenuItem2 {

    /**
     * getImage looks up resId in this map, so a bitmap must be stored under an item's resId before
     * that item's image is requested.
     */
    public static final HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Serves as the key into bitmapCache, and is 0 until it is set.
     */
    public int resId;
    public int position;
    public String contentDescription;

    public Drawable getBackground() {
        return null;
    }

    public String getText() {
        return null;
    }

    public Typeface getTextTypeface() {
        return null;
    }

    public int getTitleColor() {
        return 0;
    }

    public int getTextSize() {
        return 0;
    }

    public int getTextAppearance() {
        return 0;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setIconColorResForAlpha(int iconColorResForAlpha) {
        throw null;
    }

    public int getIconAlpha() {
        return 0;
    }

    public void setIsHios(boolean isHios) {
        throw null;
    }

    public Drawable getCircleBackground() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public int getWidth() {
        getType();
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getWeight() {
        return 0;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns null when the map is empty, and also when resId is absent. For example, resId 5 with
     * only key 7 cached gives null.
     */
    public Bitmap getImage() {
        HashMap<Integer, Bitmap> bitmapCache = MenuItem2.bitmapCache;
        if (bitmapCache != null && !bitmapCache.isEmpty()) {
            return bitmapCache.get(resId);
        }
        return null;
    }
}
