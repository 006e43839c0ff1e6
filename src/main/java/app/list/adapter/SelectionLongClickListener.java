/*
 * Long-click handler for MultiTypeAdapter rows that drives multi-select mode on the
 * ImportantDayFragment behind the adapter's itemLongClickListener, which must be a CallbackHolder.
 * It finds the row's holder through the parent_tag_vh tag and does nothing while the fragment's
 * bottom tab index is 0. The first long click enters selection mode: it swaps the toolbar actions
 * for a close icon and a select-all checkbox, selects the pressed item, titles the toolbar with a
 * count of 1 and puts the fragment's adapter in selectMode. Later long clicks toggle the pressed
 * item and recount. It returns true only when it has handled the click.
 */
package app.list.adapter;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemLongClickListener;

import app.calendar.events.EventItem;
import app.calendar.events.ImportantDayAdapter;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.main.CallbackHolder;
import com.android.calendar.main.ImportantDayFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.transsion.calendar.common.R;

import java.util.List;

import ui.display.ThemeAttrs;

import app.calendar.dispatch.SelectionViewModel;

public final class SelectionLongClickListener implements View.OnLongClickListener {
	public final MultiTypeAdapter adapter;

	public SelectionLongClickListener(MultiTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
        boolean boo = false;
		if (v.getTag(R.id.parent_tag_vh) instanceof ItemViewHolder) {
			adapter.getClass();
			RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag(R.id.parent_tag_vh);
			int position;
			ItemLongClickListener listener;
			MultiTypeAdapter adapter = SelectionLongClickListener.this.adapter;
			if (vh == null) {
                return false;
            }
            position = vh.getBindingAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
                boo = false;
            } else {
				listener = adapter.itemLongClickListener;
				adapter.getItem(position);
				ImportantDayFragment fragment = ((CallbackHolder) listener).fragment;
				// On tab 0 the click is left unconsumed and nothing changes.
				if (fragment.viewModel.bottomTabIndex != 0) {
					AllInOneActivity activity = (AllInOneActivity) fragment.getActivity();
					Object aniObj;
					boolean isShown = activity.footBar.isShown();
					// If the footer bar is hidden, the collapsing toolbar fades in from
					// transparent over 400 ms.
					if (!isShown) {
						aniObj = ObjectAnimator.ofFloat(fragment.collapsingToolbar, "alpha", 0.0f, 1.0f);
						((ObjectAnimator) aniObj).setDuration(400L);
						((ObjectAnimator) aniObj).start();
					}
					SelectionViewModel state = fragment.selectStates;
					if (!state.selected) { //长按初始进入多选模式
						activity.footBar.setActionsEnabled(true);
						activity.footBar.restore(); // the selection bar takes the tab bar's place (clearSelection takes the tab bar away)
						if (fragment.selectListener != null) {
							fragment.selectListener.clearSelection();
						}
						fragment.toolbar.getMenu().findItem(R.id.filter_item).setVisible(false);
						fragment.toolbar.getMenu().findItem(R.id.search_item).setVisible(false);
						fragment.toolbar.setNavigationIcon(ThemeAttrs.getDrawableAttr(fragment.getContext(), R.attr.colorPrimaryClose));
						fragment.cb_select_all.setVisibility(View.VISIBLE);
						// The count starts at 1 because only the pressed item is selected; the
						// plural title is chosen from that count.
						fragment.selectStates.position = 1;
						aniObj = fragment.collapsingToolbar;
						Resources res = fragment.getActivity().getResources();
						int resId = R.plurals.importantday_multi_selected_title;
						int position2 = fragment.selectStates.position;
						((CollapsingToolbarLayout) aniObj).setTitle(res.getQuantityString(resId, position2, position2));
						// The adapter position indexes selectStates.items directly, so the two
						// lists must line up one to one.
						fragment.selectStates.items.get(position).data.setSelect(true);
						if (ImportantDayFragment.allItemsSelected(fragment)) {
							fragment.cb_select_all.setChecked(true);
						} else {
							fragment.cb_select_all.setChecked(false);
						}
						ImportantDayAdapter eventAdapter = fragment.adapter;
						eventAdapter.selectMode = true;
						// The full redraw lets every row show selectMode.
						eventAdapter.notifyDataSetChanged();
						// Back-press handling stays enabled while selection is active.
						fragment.backPressedCallback.setEnabled(true);
					} else {
						List itemList = state.items;
						if (position >= 0) {
							if (((EventItem) itemList.get(position)).data.isSelect()) {
								((EventItem) itemList.get(position)).data.setSelect(false);
							} else {
								((EventItem) itemList.get(position)).data.setSelect(true);
							}
						}
						// Recount from scratch: 5 items with 2 selected after the toggle give 2,
						// titled with the plural form for 2; a count of 0 shows the create_event
						// title instead.
						int i = 0;
						for (int j = 0; j < itemList.size(); ++j) {
							if (((EventItem) itemList.get(j)).data.isSelect()) {
								i += 1;
							}
						}
						fragment.selectStates.position = i;
						if (fragment.selectStates.position == 0) {
							fragment.collapsingToolbar.setTitle(fragment.getActivity().getString(R.string.create_event));
						} else {
							aniObj = fragment.collapsingToolbar;
							Resources res2 = fragment.getActivity().getResources();
							int resId2 = R.plurals.importantday_multi_selected_title;
							int position3 = fragment.selectStates.position;
							((CollapsingToolbarLayout) aniObj).setTitle(res2.getQuantityString(resId2, position3, position3));
						}
						if (ImportantDayFragment.allItemsSelected(fragment)) {
							fragment.cb_select_all.setChecked(true);
						} else {
							fragment.cb_select_all.setChecked(false);
						}
						// Footer actions are enabled only while at least one item is selected.
						if (fragment.hasSelectedItems()) {
							activity.footBar.setActionsEnabled(true);
						} else {
							activity.footBar.setActionsEnabled(false);
						}
						// Only the toggled row is rebound here.
						fragment.adapter.notifyItemChanged(position);
					}
					// Stays true even when the count drops to 0, so the next long click takes the
					// toggle branch.
					fragment.selectStates.selected = true;
	                boo = true;
				}
			}
		}
		return boo;
	}
}
