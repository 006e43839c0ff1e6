package androidx.appcompat.widget;

import android.widget.EditText;

import androidx.datastore.preferences.protobuf.d1_2;

import com.android.calendar.SearchActivity;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.settings.HolidayCountryListActivity;
import com.google.android.material.search.SearchView;

import java.util.Collections;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

/**
 * Runnables that R8 grouped into one class: kind picks the body and target must be of the type
 * that body expects, or the cast throws ClassCastException.
 */
public final class r0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public r0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // The constraint-tracking job ends once the worker's own future has completed.
                ((Job) target).cancel((CancellationException) null);
                return;
            case 5: {
                EditText editText = ((SearchActivity) target).searchEditText;
                editText.requestFocus();
                d1_2.A(editText);
                return;
            }
            case 6: {
                EditText editText = ((EditEventFragments) target).editText;
                editText.requestFocus();
                d1_2.A(editText);
                return;
            }
            case 8: {
                EditText editText = ((HolidayCountryListActivity) target).getSearchBar().getEditText();
                editText.requestFocus();
                d1_2.A(editText);
                return;
            }
            case 9: {
                // The keyboard is shown only when the search view shows it automatically.
                SearchView searchView = (SearchView) target;
                if (searchView.isAutoShowKeyboard()) {
                    searchView.requestFocusAndShowKeyboard();
                }
                return;
            }
            default:
                // Kind 12. Without calendar permission nothing is queried, so the callback gets
                // no events.
                ((Function1<Object, ?>) target).invoke(Collections.emptyMap());
        }
    }
}
