package androidx.appcompat.widget;

import android.widget.EditText;

import androidx.datastore.preferences.protobuf.d1_2;

import app.calendar.widget.WidgetUtils;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.SearchActivity;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;

import page.style.PageStyleManager;

/**
 * Runnables that R8 grouped into one class: kind picks the body and target must be of the type
 * that body expects, or the cast throws ClassCastException.
 */
public final class w0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public w0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                // A second after the home screen resumes, the widgets are brought in line with
                // what changed in the app.
                WidgetUtils.sendWidgetUpdateWithAod(((AllInOneActivity) target).getApplicationContext(), false);
                return;
            case 7: {
                EditText editText = ((SearchActivity) target).searchBar.getEditText();
                editText.requestFocus();
                d1_2.A(editText);
                return;
            }
            case 15:
                for (PageStyleManager.SkinListener listener : ((PageStyleManager) target).skinListeners) {
                    listener.onRefresh2();
                }
                return;
            default:
                // Kind 19: lays the picker out again once its wheels have been set up.
                ((OSDateTimePicker) target).requestLayout();
        }
    }
}
