/*
 * MultiTypeAdapter with BaseViewItem fixed as the header type; nothing else added.
 */
package app.list.adapter;

import android.content.Context;

public abstract class SingleTypeAdapter<T> extends MultiTypeAdapter<T, BaseViewItem> {
	public SingleTypeAdapter(Context context) {
		super(context);
	}
}
