/*
 * Builds the guide's view tree in code: inflate creates a vertical LinearLayout holding a message
 * TextView and a confirm Button and returns them together. Nothing is attached to a parent here.
 * The button gets no click listener in this file.
 */
package databinding;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.calendar.R;

/**
 * Views of the first-use guide page, built in code: the news text over a full-width button that
 * closes the guide.
 */
public final class FirstGuideBinding {
    private final LinearLayout root;
    public final TextView message;
    public final Button button;

    private FirstGuideBinding(LinearLayout root, TextView message, Button button) {
        this.root = root;
        this.message = message;
        this.button = button;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FirstGuideBinding inflate(LayoutInflater inflater) {
        Context context = inflater.getContext();
        // One 24 dp value serves as the side and bottom padding and as the button's top margin.
        int padding = dp(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Top padding is only 8 dp, so the text sits closer to the top edge than to the sides.
        root.setPadding(padding, dp(context, 8), padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(context);
        message.setText(R.string.current_month_events1);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.START);
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button button = new Button(context);
        button.setText(R.string.os_string_confirm);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        root.addView(button, buttonParams);
        return new FirstGuideBinding(root, message, button);
    }

    private static int dp(Context context, int value) {
        // Multiplies dp by the screen density and rounds to the nearest pixel. At density 2.75, 24
        // dp gives 66 px and 8 dp gives 22 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
