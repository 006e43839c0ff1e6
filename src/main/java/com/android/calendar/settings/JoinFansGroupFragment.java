/*
 * Web page for the fans group. The url arrives as the "fans_url" argument in setArguments and is
 * loaded on first load only when it is not blank.
 */
package com.android.calendar.settings;

import com.android.calendar.R;
import android.os.Bundle;

import web.chrome.WebViewFragment;

import app.util2.StringUtils;

public class JoinFansGroupFragment extends WebViewFragment {
    public String fansUrl;

    public JoinFansGroupFragment() {
        super();
        setTitleResId(R.string.settings_join_fans_group);
    }

    @Override
    public final void onFirstLoad() {
        super.onFirstLoad();
        if (StringUtils.isNotBlank(fansUrl)) {
            loadUrlOrShowError(fansUrl);
        }
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            fansUrl = args.getString("fans_url");
        }
    }
}
