/*
 * Cyclic integer wheel that shows five items. When the selection changes, it writes the newly
 * selected number into the pickedNumber field of the EventEndDateFragment reached through its
 * listener. setCurrentNumber selects a value by lookup in the wheel's data. Both listeners are
 * dropped when the view leaves the window.
 */
package com.android.calendar.event;

import android.content.Context;
import android.util.AttributeSet;

import app.calendar.ui.MultiCallbackAdapter;

import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import java.util.List;

public class NumberWheelView extends WheelView<Integer> {
    public OnNumberSelectedListener numberSelectedListener;

    public interface OnNumberSelectedListener {
    }

    public NumberWheelView(Context context) {
        this(context, (AttributeSet) null);
    }

    public NumberWheelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NumberWheelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setVisibleItems(5);
        setCyclic(true);
        setOnWheelChangedListener(new c_2() {
            public final void a() {
            }

            // The value at the second index is the one forwarded as the picked number.
            public final void b(int i2, int i3) {
                List data = NumberWheelView.this.getData();
                // Changes are ignored while the data is null or empty, or no listener is set.
                if (data == null || data.isEmpty() || NumberWheelView.this.numberSelectedListener == null) {
                    return;
                }
                ((Integer) data.get(i2)).intValue();
                int intValue = ((Integer) data.get(i3)).intValue();
                // The listener must be a MultiCallbackAdapter whose target is an
                // EventEndDateFragment; anything else throws ClassCastException.
                MultiCallbackAdapter multiCallbackAdapter = (MultiCallbackAdapter) NumberWheelView.this.numberSelectedListener;
                ((EventEndDateFragment) multiCallbackAdapter.target).pickedNumber = intValue;
            }

            public final void c() {
            }

            public final void d() {
            }
        });
    }

    public void setCurrentNumber(int i) {
        List data = getData();
        if (data == null) {
            return;
        }
        // The lookup is by value, not index. With data 1 to 10, setCurrentNumber(4) selects index
        // 3, while a value not in the list leaves the selection unchanged.
        int indexOf = data.indexOf(Integer.valueOf(i));
        if (indexOf >= 0) {
            setSelectedItemPosition(indexOf);
        }
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener onNumberSelectedListener) {
        this.numberSelectedListener = onNumberSelectedListener;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The wheel listener is installed only in the constructor, so once detached this view no
        // longer forwards changes.
        setOnWheelChangedListener(null);
        this.numberSelectedListener = null;
    }
}
