/*
 * Function callback that takes a Context and, for an EditEventActivity, runs a pending edit update
 * and then closes the activity. It looks for a NavHostFragment as the activity's first fragment.
 * Among that host's child fragments it takes the first EditEventFragments and runs its update
 * runnable with flags set to 1, then finishes the activity. Any other context is left alone, and
 * the result is always null.
 */
package app.calendar.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.functions.Function1;
import com.android.calendar.event.EditEventActivity;
import com.android.calendar.event.EditEventFragments;

import java.util.Iterator;
import java.util.List;

public final class ActivityFragmentFinisher implements Function1 {
   @Override
   public final Object invoke(Object o) {
      Context context = (Context)o;
      StringBuilder timeBuilder = EditEventFragments.timeBuilder;
      if (context instanceof EditEventActivity) {
         EditEventActivity activity = (EditEventActivity)context;
         List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
         // The size check keeps get(0) from throwing on an empty list. When no NavHostFragment
         // comes first, no runnable runs, but the activity is still finished.
         if (fragments.size() > 0 && fragments.get(0) instanceof NavHostFragment) {
            Iterator<Fragment> iterator = ((NavHostFragment)fragments.get(0)).getChildFragmentManager().getFragments().iterator();

            while(iterator.hasNext()) {
               Fragment fragment = iterator.next();
               if (fragment instanceof EditEventFragments) {
                  EditEventFragments editEventFragments = (EditEventFragments)fragment;
                  EditEventFragments.SaveRunnable runnable = editEventFragments.updateRunnable;
                  // flags is written before run() so this call sees the value 1; the break limits
                  // the work to the first matching fragment.
                  runnable.flags = 1;
                  runnable.run();
                  break;
               }
            }
         }

         activity.finish();
      }

      return null;
   }
}
