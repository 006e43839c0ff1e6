/*
 * Wraps another PagerAdapter and forwards every PagerAdapter override to it, so the wrapper
 * behaves as the wrapped adapter. The constructor registers a WrappedObserver on the wrapped
 * adapter; when that adapter reports a change or invalidation, the observer calls
 * notifyWrappedChanged, which runs the base PagerAdapter notification on the wrapper itself.
 * Observers registered through the wrapper are forwarded to the wrapped adapter, not kept on the
 * wrapper.
 */
package app.viewpager.wrapper;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class PagerAdapterWrapper extends PagerAdapter {

    public final PagerAdapter wrapped;

    public PagerAdapterWrapper(PagerAdapter wrapped) {
        this.wrapped = wrapped;
        this.wrapped.registerDataSetObserver(new WrappedObserver(this));
    }

    /**
     * Calls super rather than the overridden notifyDataSetChanged, which forwards to the wrapped
     * adapter; that would fire WrappedObserver again and loop without end.
     */
    private void notifyWrappedChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    @Deprecated
    public final void finishUpdate(View arg0) {
        wrapped.finishUpdate(arg0);
    }

    @Override
    public final void finishUpdate(ViewGroup arg0) {
        wrapped.finishUpdate(arg0);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return wrapped.instantiateItem(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public final int getItemPosition(Object object) {
        return wrapped.getItemPosition(object);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return wrapped.getPageTitle(position);
    }

    @Override
    public final int getCount() {
        return wrapped.getCount();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return wrapped.isViewFromObject(arg0, arg1);
    }

    /**
     * Forwards to the wrapped adapter, whose observers include this wrapper's WrappedObserver, so
     * the wrapper's own base notification follows.
     */
    @Override
    public final void notifyDataSetChanged() {
        wrapped.notifyDataSetChanged();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver arg0) {
        wrapped.registerDataSetObserver(arg0);
    }

    @Override
    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
        wrapped.restoreState(arg0, arg1);
    }

    @Override
    public final Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    @Deprecated
    public final void startUpdate(View arg0) {
        wrapped.startUpdate(arg0);
    }

    @Override
    public final void startUpdate(ViewGroup arg0) {
        wrapped.startUpdate(arg0);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver arg0) {
        wrapped.unregisterDataSetObserver(arg0);
    }

    public static final class WrappedObserver
            extends DataSetObserver {

        public WrappedObserver(PagerAdapterWrapper outerWrapper) {
            this.owner = outerWrapper;
        }

        @Override
        public final void onChanged() {
            if (owner != null) {
                owner.notifyWrappedChanged();
            }
        }

        @Override
        public final void onInvalidated() {
            // Invalidation is handled like a change, so both end in one base-class notification on
            // the wrapper.
            onChanged();
        }

        public final PagerAdapterWrapper owner;
    }
}
