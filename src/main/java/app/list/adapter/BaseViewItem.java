/*
 * ListItem base with a no-op release and column count 0, giving one grid span.
 */
package app.list.adapter;

import x6.ListItem;

public abstract class BaseViewItem implements ListItem {
	@Override
	public final void release() {
	}

	@Override
	public int getColumnCount() {
		return 0;
	}

	public int spanSize = 3;
}
