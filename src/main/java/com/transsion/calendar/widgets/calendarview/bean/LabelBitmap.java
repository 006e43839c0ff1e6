package com.transsion.calendar.widgets.calendarview.bean;

import android.graphics.Bitmap;

/** A day's label image with the link it was loaded from, so an unchanged link reuses it. */
public class LabelBitmap {
    private final Bitmap bitmap;
    private final String link;

    public LabelBitmap(Bitmap bitmap, String link) {
        this.bitmap = bitmap;
        this.link = link;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getLink() {
        return link;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }
}
