/*
 * Binds subscription cards. Each card shows name, description and an image, and a selected or
 * plain background from the item's checked flag. It shows one control: a loading view while this
 * subscription's id equals selectedId, otherwise cancel for checked items and subscribe for
 * unchecked ones. Click listeners carrying the subscription and position are attached on every
 * bind. Setting selectedId to an id shows that card's loading state, and setting it back to -1
 * clears it.
 */
package app.calendar.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.adapter.ItemViewHolder;
import app.list.adapter.SingleTypeAdapter;
import config.EventTimeConfig;
import x6.ListItem;
import common.ApiLevelChecker;

import com.android.calendar.settings.SubscriptionItem;
import com.transsion.calendar.R;
import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.widgetslib.view.OSLoadingView;

/**
 * Subscription list adapter with subscribe and cancel buttons.
 */
public final class SubscribeAdapter extends SingleTypeAdapter {
    public EventTimeConfig listener;
    /**
     * -1 means no card is loading; other values are compared with Subscribe.getId().
     */
    public int selectedId = -1;

    public SubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getSpecialLayoutId() {
        return R.layout.subscribe_item_layout;
    }

    @Override
    public void bindItem(ItemViewHolder holder, Object data, int pos) {
        final SubscriptionItem item = (SubscriptionItem) data;
    }

    @Override
    public void bindSpecialItem(ItemViewHolder holder, ListItem listItem, int position) {
        // Any other ListItem type is left unbound.
        if (!(listItem instanceof SubscriptionItem)) {
            return;
        }
        final SubscriptionItem item = (SubscriptionItem) listItem;

        ImageView img = holder.findView(R.id.item_iv);
        TextView tvHeader = holder.findView(R.id.tv_title);
        TextView tvMessage = holder.findView(R.id.tv_message);
        ViewGroup bg = holder.findView(R.id.bg);
        Button subscribeBtn = holder.findView(R.id.subscribe_btn);
        Button cancelBtn = holder.findView(R.id.ll_cancel_click);
        OSLoadingView pb_subscribe = holder.findView(R.id.pb_subscribe);

        // With a null subscribe, the title, message and image are left as they were and loading
        // never shows.
        boolean isLoading = false;
        final Subscribe subscribe = item.subscribe;
        if (null != subscribe) {
            tvHeader.setText(subscribe.getName());
            tvMessage.setText(subscribe.getDescription());
            float radius = holder.getResources2().getDimensionPixelOffset(R.dimen.corner_size_20);
            String url = subscribe.getNarrowUrl();
            // The wide image URL replaces the narrow one only when ApiLevelChecker reports wide
            // support and no restriction.
            if (ApiLevelChecker.hasWideImageSupport() && !ApiLevelChecker.isRestricted()) {
                url = subscribe.getWideUrl();
            }
            androidx.activity.p_2.b0(img, url, radius, R.drawable.default_icon);
            isLoading = (selectedId != -1) && (selectedId == subscribe.getId());
        }
        // The background is set on both paths, so a reused holder drops the previous card's state.
        bg.setBackgroundResource(item.checked ? R.drawable.subscribe_selected_bg : R.drawable.subscribe_bg);

        // Exactly one of the three controls ends up visible: the loading view, cancel, or
        // subscribe.
        if (isLoading) {
            subscribeBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            pb_subscribe.setVisibility(View.VISIBLE);
        } else {
            pb_subscribe.setVisibility(View.GONE);
            if (item.checked) {
                cancelBtn.setVisibility(View.VISIBLE);
                subscribeBtn.setVisibility(View.GONE);
            } else {
                cancelBtn.setVisibility(View.GONE);
                subscribeBtn.setVisibility(View.VISIBLE);
            }
        }

        // New listeners are created on each bind, so clicks act on this holder's current
        // subscription and position.
        subscribeBtn.setOnClickListener(new SubscribeClickListener2(this, subscribe, position));
        cancelBtn.setOnClickListener(new UnsubscribeClickListener(this, subscribe, position));
    }
}
