package androidx.appcompat.widget;

import android.widget.EditText;

import androidx.datastore.preferences.protobuf.d1_2;

import com.transsion.calendar.alert.AlertManager;
import com.transsion.widgetslib.widget.SearchBar;

import holiday.HolidayLoader;

import java.lang.reflect.Method;

import page.style.PageStyleManager;

/**
 * Runnables that R8 grouped into one class: kind picks the body and target must be of the type
 * that body expects, or the cast throws ClassCastException.
 */
public final class s0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public s0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // target is the search view's animation helper, a package-private Material class:
                // this is the body it posts to start the translate-in animation, which has no
                // public entry point of its own.
                try {
                    Method start = target.getClass().getDeclaredMethod("lambda$startShowAnimationTranslate$1");
                    start.setAccessible(true);
                    start.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            case 4:
                ((AlertManager) target).stopAlarmInternal();
                return;
            case 5:
                // Periodic refresh: the selected holidays are downloaded again in the languages
                // of their existing accounts.
                ((HolidayLoader) target).updateAllHolidays(false);
                return;
            case 6:
                for (PageStyleManager.HolidayLabelListener listener : ((PageStyleManager) target).holidayListeners) {
                    listener.onRefresh();
                }
                return;
            default: {
                // Kind 8: the search bar has finished its enter animation.
                EditText editText = ((SearchBar) target).getEditText();
                editText.requestFocus();
                d1_2.A(editText);
            }
        }
    }
}
