/*
 * Focus listener that either records which edit field has focus or forwards the change to a
 * Material text field helper, depending on kind. Kinds 0 and 1 write 3 or 1 into the edit
 * fragment's viewModel.selectedIndex when their field gains focus, and do nothing when it loses
 * focus. Any other kind calls a private method of the target by reflection.
 */
package app.calendar.ui;

import android.view.View;

import com.android.calendar.event.EditEventFragments;

import java.lang.reflect.Method;

public final class FocusChangeListener implements View.OnFocusChangeListener {
   public final int kind;
   public final Object target;

   public FocusChangeListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         EditEventFragments endFragments = (EditEventFragments)target;
         if (hasFocus) {
            endFragments.viewModel.selectedIndex = 3;
         } else {
            StringBuilder timeBuilder = EditEventFragments.timeBuilder;
            endFragments.getClass();
         }
         break;
      case 1:
         EditEventFragments startFragments = (EditEventFragments)target;
         if (hasFocus) {
            startFragments.viewModel.selectedIndex = 1;
         } else {
            StringBuilder timeBuilder = EditEventFragments.timeBuilder;
            startFragments.getClass();
         }
         break;
      default:
         // ClearTextEndIconDelegate is package-private in Material 1.9.0: its own focus lambda
         // (animateIcon(shouldBeVisible())) is called.
         try {
            // The class and method are looked up again on every focus change. Any failure to find
            // or invoke the method, including an exception thrown inside it, is rethrown as an
            // IllegalStateException wrapping the cause.
            Method focusChanged = Class.forName("com.google.android.material.textfield.ClearTextEndIconDelegate")
                  .getDeclaredMethod("lambda$new$1", View.class, boolean.class);
            // setAccessible is required because the method is not public. target must be an
            // instance of that helper class for invoke to succeed.
            focusChanged.setAccessible(true);
            focusChanged.invoke(target, view, hasFocus);
         } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
         }
      }

   }
}
