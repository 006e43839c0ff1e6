/*
 * Function that cancels one captured subscription, given a Context. If the context is the
 * fragment's own activity, the captured fragment cancels it. For any other AppCompatActivity, the
 * fragment is looked up in that activity's container and asked to cancel. It returns null in every
 * case.
 */
package com.android.calendar.settings;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.functions.Function1;

import com.transsion.calendar.core.subscribe.model.Subscribe;

public final class SubscribeFragmentLauncher implements Function1 {
  public final SubscriptionManagementFragment fragment;
  public final Subscribe subscribe;

  public SubscribeFragmentLauncher(SubscriptionManagementFragment fragment, Subscribe subscribe) {
    this.fragment = fragment;
    this.subscribe = subscribe;
  }

  @Override
  public final Object invoke(Object value) {
    Context context = (Context) value;
    FragmentActivity activity = this.fragment.getActivity();
    // This is an identity comparison, so only the exact activity instance hosting the fragment
    // matches.
    if (context == activity) {
      this.fragment.cancelSubscribe(this.subscribe);
      return null;
    } else if (context instanceof AppCompatActivity) {
      SubscriptionManagementFragment target =
              (SubscriptionManagementFragment) ((AppCompatActivity) context).getSupportFragmentManager()
                      .findFragmentById(2131297282);
      // No fragment in that container, or a context that is not an AppCompatActivity, means
      // nothing is cancelled.
      if (target != null) {
        target.cancelSubscribe(this.subscribe);
        return null;
      }
    }
    return null;
  }
}
