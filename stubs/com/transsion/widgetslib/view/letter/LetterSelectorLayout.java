// Stand-in for the vendor widget library's LetterSelectorLayout: a side bar of index letters; touching one selects it and tells the listeners.
package com.transsion.widgetslib.view.letter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterSelectorLayout extends View {
    /** Holder of the letter-picked callback. */
    public static class b_2 {
        public interface a_2 {
            /** Called when the touch on the letter bar ends. */
            default void a() {
            }

            void b(String letter);
        }
    }

    /**
     * The configuration as the index-bar callers see it (letters, selection, visibility, commit).
     * Config is its implementation; LetterConfig(layout) below creates one.
     */
    public interface LetterConfig {
        interface Listener {
            void onLetterSelected(String letter);

            /** The finger left the bar. */
            default void onSelectionCleared() {
            }
        }

        LetterSelectorLayout getLayout();

        void setContext(Context context);

        void setIndexArr(String[] letters);

        void setSelectedLetter(String letter);

        void setShowLetters(boolean show);

        void commit();
    }

    /** Creates the configuration of layout. */
    public static Config LetterConfig(LetterSelectorLayout layout) {
        return new Config(layout);
    }

    /** Configures the letters shown and the selection; changes show on refresh() / commit(). */
    public static class Config implements LetterConfig {
        public final LetterSelectorLayout layout;
        public boolean overlayEnabled = true;
        /** Whether the layout keeps its built-in colours and sizes. */
        public boolean defaultStyle = true;
        Context context;

        public Config(LetterSelectorLayout layout) {
            this.layout = layout;
            this.context = layout.getContext();
        }

        @Override
        public LetterSelectorLayout getLayout() {
            return layout;
        }

        /** Pixel text size for a pixel size. */
        public float toTextSize(int px) {
            return px;
        }

        public void applyContext(Context context) {
            this.context = context;
        }

        @Override
        public void setContext(Context context) {
            applyContext(context);
        }

        public void setLetters(String[] letters) {
            layout.letters = letters == null ? new String[0] : letters.clone();
        }

        @Override
        public void setIndexArr(String[] letters) {
            setLetters(letters);
        }

        @Override
        public void setSelectedLetter(String letter) {
            layout.selectedLetter = letter;
        }

        public void f(String letter) {
            setSelectedLetter(letter);
        }

        public void setLetterBarVisible(boolean visible) {
            layout.showLetters = visible;
        }

        @Override
        public void setShowLetters(boolean show) {
            setLetterBarVisible(show);
        }

        public void refresh() {
            layout.setVisibility(layout.showLetters ? VISIBLE : GONE);
            layout.requestLayout();
            layout.invalidate();
        }

        @Override
        public void commit() {
            refresh();
        }
    }

    public Config config;
    String[] letters = new String[0];
    String selectedLetter;
    public boolean showLetters = true;
    public boolean groupHeadToTop;
    public boolean groupHeadEnabled;
    public boolean useConfig;
    public boolean indexEnabled;
    public float letterTextSize;
    public float groupTextSize;
    public float popupTextSize;
    public int textColor = Color.GRAY;
    public int selectedLetterColor = Color.BLUE;
    public final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint groupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint popupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = letterPaint;
    public b_2.a_2 letterSelectListener;
    public LetterConfig.Listener onLetterChangedListener;

    public LetterSelectorLayout(Context context) { this(context, null); }
    public LetterSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        letterTextSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
        letterPaint.setTextSize(letterTextSize);
        letterPaint.setColor(textColor);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        selectedLetterPaint.setTextSize(letterTextSize);
        selectedLetterPaint.setColor(selectedLetterColor);
        selectedLetterPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showLetters || letters.length == 0) return;
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            Paint paint = letters[i].equals(selectedLetter) ? selectedLetterPaint : letterPaint;
            float y = getPaddingTop() + cell * i + cell / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showLetters || letters.length == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.length;
            int index = (int) ((event.getY() - getPaddingTop()) / cell);
            index = Math.max(0, Math.min(letters.length - 1, index));
            String letter = letters[index];
            if (!letter.equals(selectedLetter)) {
                selectedLetter = letter;
                invalidate();
                if (letterSelectListener != null) letterSelectListener.b(letter);
                if (onLetterChangedListener != null) onLetterChangedListener.onLetterSelected(letter);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (onLetterChangedListener != null) onLetterChangedListener.onSelectionCleared();
            return true;
        }
        return false;
    }
}
