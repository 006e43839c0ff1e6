package popup;

import android.widget.PopupWindow;

/** When the popup closes its entries stop answering taps. */
public final class PopupDismissAction implements PopupWindow.OnDismissListener {
    public final EventPopupHolder holder;

    public PopupDismissAction(EventPopupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        holder.itemClickListener = null;
    }
}
