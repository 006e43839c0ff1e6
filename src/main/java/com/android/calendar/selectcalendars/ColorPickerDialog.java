/*
 * Shows a palette as a grid of round swatches in a dialog and reports the tapped colour. setColors
 * and setOnColorSelectedListener are called before showing, and onCreateDialog builds one swatch
 * per colour, with a ring on the one equal to selectedColor. onSaveInstanceState stores the
 * palette, selection and column count, and onCreate reads them back, so a recreated dialog
 * rebuilds the same grid. The listener is not stored in the bundle.
 */
package com.android.calendar.selectcalendars;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.fragment.app.DialogFragment;

import dialogs.AlertDialogHolder;

/**
 * A grid of round colour swatches in a prompt dialog. Tapping a swatch reports its colour through
 * onColorSelected and closes the dialog; the current colour is drawn with a ring. The palette and
 * the current colour survive recreation.
 */
public class ColorPickerDialog extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    protected static final String KEY_COLORS = "colors";
    protected static final String KEY_SELECTED_COLOR = "selected_color";
    protected static final String KEY_COLUMNS = "columns";

    public int[] colors = new int[0];
    public int selectedColor;
    public int columns = 4;
    public AlertDialogHolder dialogHolder;
    public OnColorSelectedListener listener;

    public void setColors(int[] colors, int selectedColor) {
        // Null becomes an empty palette, which gives a grid with no swatches.
        this.colors = colors != null ? colors : new int[0];
        this.selectedColor = selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            int[] saved = bundle.getIntArray(KEY_COLORS);
            if (saved != null) {
                colors = saved;
            }
            // A missing key keeps the current value as its default.
            selectedColor = bundle.getInt(KEY_SELECTED_COLOR, selectedColor);
            columns = bundle.getInt(KEY_COLUMNS, columns);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Context context = requireActivity();
        GridLayout grid = new GridLayout(context);
        // At least one column, so a zero or negative count still lays out.
        grid.setColumnCount(Math.max(1, columns));
        float density = context.getResources().getDisplayMetrics().density;
        // 40 dp swatches with 8 dp margins: density 3 gives 120px and 24px.
        int size = Math.round(40 * density);
        int margin = Math.round(8 * density);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin);
        for (int color : colors) {
            grid.addView(createSwatch(context, color, size), swatchParams(size, margin));
        }
        dialogHolder = new AlertDialogHolder.AlertDialogBuilder(context)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return dialogHolder;
    }

    private View createSwatch(Context context, int color, int size) {
        View swatch = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        if (color == selectedColor) {
            // The ring is a darker shade of the swatch, so it shows on light and dark colours.
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Value is scaled to 60%, so a value of 1.0 becomes 0.6. The stroke is a tenth of the
            // size, at least 2px.
            hsv[2] *= 0.6f;
            circle.setStroke(Math.max(2, size / 10), Color.HSVToColor(hsv));
        }
        swatch.setBackground(circle);
        // Reads out the RGB part in hex with alpha dropped: 0xFF3366CC gives #3366CC.
        swatch.setContentDescription(String.format("#%06X", 0xFFFFFF & color));
        swatch.setOnClickListener(v -> onColorSelected(color));
        return swatch;
    }

    private static GridLayout.LayoutParams swatchParams(int size, int margin) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    public void onColorSelected(int color) {
        if (listener != null) {
            // The listener is told first; then the selection is stored and the dialog closes.
            // dismissAllowingStateLoss lets this run even after state was saved.
            listener.onColorSelected(color);
        }
        selectedColor = color;
        dismissAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putIntArray(KEY_COLORS, colors);
        bundle.putInt(KEY_SELECTED_COLOR, selectedColor);
        bundle.putInt(KEY_COLUMNS, columns);
    }
}
