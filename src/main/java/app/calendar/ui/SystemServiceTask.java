/*
 * Task object that holds a kind and three arguments, run later by a timeout-or-exception runner.
 * With kind 1, run passes the three arguments as strings to
 * TranThubTrancareManager.invokePutAsString. Any other kind passes a manager, a KeyEvent and a
 * string to TranThubInputMethodManager's static helper. run returns that call's result.
 */
package app.calendar.ui;

import android.view.KeyEvent;

import com.android.calendar.event.CalendarListAdapter;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;
import com.transsion.hubsdk.core.view.inputmethod.TranThubInputMethodManager;

public final class SystemServiceTask implements CalendarListAdapter.OnItemSelectListener,
        TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   public SystemServiceTask(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object run() {
      int kind = this.kind;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      // Arguments are cast only when run is called, so a wrong type surfaces as a
      // ClassCastException there, not in the constructor.
      switch(kind) {
      case 1:
         return TranThubTrancareManager.invokePutAsString((String)first, (String)second, (String)third);
      default:
         return TranThubInputMethodManager.a((TranThubInputMethodManager)first, (KeyEvent)second, (String)third);
      }
   }
}
