/*
 * Supplies the two pages of a ViewPager2: position 0 is a new CalendarFragment and position 1 a
 * new ImportantDayFragment.
 */
package app.calendar.dispatch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.android.calendar.main.CalendarFragment;
import com.android.calendar.main.ImportantDayFragment;

public final class CalendarPagerAdapter extends FragmentStateAdapter {
    public CalendarPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    @Override
    public final Fragment createFragment(int i) {
        if (i == 0) {
            return new CalendarFragment();
        }
        if (i == 1) {
            return new ImportantDayFragment();
        }
        // Any other position gets an empty Fragment. With getItemCount fixed at 2, the pager
        // itself asks only for 0 and 1.
        return new Fragment();
    }
}
