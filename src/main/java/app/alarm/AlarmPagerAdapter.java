/*
 * Supplies ViewPager2 with pages built by reflection from a list of fragment classes. The page
 * count is the list size, and each page is a new instance made through its no-argument
 * constructor.
 */
package app.alarm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.util2.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class AlarmPagerAdapter extends FragmentStateAdapter {
    public final List fragmentClasses;

    public AlarmPagerAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        super(fragmentActivity);
        this.fragmentClasses = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.fragmentClasses.size();
    }

    @Override
    public final Fragment createFragment(int i) {
        try {
            return (Fragment) ((Class) this.fragmentClasses.get(i)).newInstance();
        } catch (Exception e) {
            LogUtils.error("createFragment error:" + e);
            // If construction fails, an empty Fragment is returned so the pager still has a page
            // at that position.
            return new Fragment();
        }
    }
}
