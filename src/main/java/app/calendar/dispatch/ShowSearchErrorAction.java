/*
 * Kotlin Function0 that shows a toast from a fixed string resource and returns null as its result.
 */
package app.calendar.dispatch;

import com.android.calendar.SearchActivity;

import app.util2.ToastUtils;

public final class ShowSearchErrorAction implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        int i = SearchActivity.DEFAULT_VALUE;
        ToastUtils.showToast(2131952432);
        return null;
    }
}
