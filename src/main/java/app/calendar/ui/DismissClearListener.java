/*
 * Dismiss listener that clears the dialog reference a fragment keeps, once that dialog goes away.
 */
package app.calendar.ui;

import android.content.DialogInterface;

import app.calendar.callbacks.BaseFragment;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.settings.CalendarSettingFragment;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
   public final int kind;
   public final BaseFragment target;

   public DismissClearListener(BaseFragment target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      // Kind 0 casts target to EditEventFragments and clears secondDialog. Any other kind casts it
      // to CalendarSettingFragment and clears timezoneDialog, so a mismatched target throws
      // ClassCastException.
      switch(this.kind) {
      case 0:
         ((EditEventFragments)this.target).secondDialog = null;
         break;
      default:
         ((CalendarSettingFragment)this.target).timezoneDialog = null;
      }

   }
}
