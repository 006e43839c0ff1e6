package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.transsion.calendar.widgets.calendarview.BaseMonthView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Looks through a screen's view tree as the tests read it, and lets the main looper run while they wait. */
public final class Views {
    private Views() {}

    /** The views of a type in the tree under view, in tree order. */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        return collect(view, type, new ArrayList<>());
    }

    private static <T extends View> List<T> collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        return out;
    }

    /** The first view of a type in tree order, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        T found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found = first(((ViewGroup) view).getChildAt(i), type);
        return found;
    }

    /** The texts the shown text views under view hold, in tree order. */
    public static List<String> visibleTexts(View view) {
        return all(view, TextView.class).stream().filter(View::isShown).map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    /** The first shown text view holding exactly text (NoSuchElementException if none). */
    public static TextView withText(View view, String text) {
        return all(view, TextView.class).stream().filter(v -> v.isShown() && text.contentEquals(v.getText())).findFirst().get();
    }

    /** Taps the day's cell on its shown month page, as a finger does (NoSuchElementException if no such page shows). */
    public static void tapDay(View root, LocalDate day) {
        BaseMonthView page = all(root, BaseMonthView.class).stream()
                .filter(p -> p.isShown() && p.year == day.getYear() && p.month == day.getMonthValue()).findFirst().get();
        int index = IntStream.range(0, page.items.size())
                .filter(i -> page.items.get(i).isCurrentMonth() && page.items.get(i).getDay() == day.getDayOfMonth()).findFirst().getAsInt();
        Rect cell = page.cellRect(index);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.exactCenterX(), cell.exactCenterY(), 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY(), 0));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until done holds, 50 times at the most: waits 100 ms and lets the main looper run. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++, idle()) Thread.sleep(100);
    }
}
