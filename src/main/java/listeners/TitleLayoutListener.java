package listeners;

import android.text.Layout;
import android.view.ViewTreeObserver;

import com.transsion.calendar.widgets.FansItem;

/** Once the title of a multi-line FansItem is laid out, places the icon after its last line. */
public final class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FansItem item;

    public TitleLayoutListener(FansItem item) {
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        item.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Layout layout = item.titleView.getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return;
        }
        int lastLine = layout.getLineCount() - 1;
        item.singleLineWidth = (int) layout.getLineWidth(lastLine);
        item.multiLineHeight = layout.getLineTop(lastLine);
        item.addIconView("multipleLine");
    }
}
