package web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import web.chrome.WebViewFragment;

/**
 * A web page shown on its own screen (not the home tab): it carries the page title, the menu type
 * and whether the page follows the dark theme. The title shows in titleView when there is one,
 * else as the activity's title.
 */
public class BaseWebViewFragment extends WebViewFragment {
    public String title;
    public int titleRes = -1;
    public TextView titleView;
    public int menuType;
    public boolean suitDarkMode = true;

    public BaseWebViewFragment() {
        isHomepage = false;
    }

    public final void setTitleRes(int res) {
        titleRes = res;
        if (isAdded()) {
            title = getString(res);
            showTitle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (titleRes != -1) {
            title = getString(titleRes);
        }
        showTitle();
    }

    private void showTitle() {
        if (titleView != null) {
            titleView.setText(title);
            return;
        }
        Activity activity = getActivity();
        if (activity != null && title != null) {
            activity.setTitle(title);
        }
    }
}
