// Stand-in for the vendor permission-guide widget's PerGuideBaseDialog: an AppCompat activity that shows the subclass's guide layout.
package com.transsion.widgetPerGuide.perguide;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class PerGuideBaseDialog extends AppCompatActivity {

    public PerGuideBaseDialog() {
    }

    /** The guide layout this dialog shows. */
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        refreshIconVisibility();
    }

    /** Shows or hides the guide's icons; the base layout has none of its own. */
    protected void refreshIconVisibility() {
    }
}
