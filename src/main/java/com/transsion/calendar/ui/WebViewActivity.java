/*
 * Hosts one web page in a fragment. startWebView and start pack the page options into intent
 * extras. onCreate reads them, rewrites the URL's query, and creates or reuses the fragment in
 * FragmentContainer, giving it the url, title, menu type and theme flags. A RESULT_OK result with
 * a "pageResult" extra that comes back to this activity is passed to the page through its
 * JavaScript bridge. updateTheme uses suitDarkMode to choose between the base theme and the
 * light/dark styles.
 */
package com.transsion.calendar.ui;

import com.android.calendar.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.android.calendar.base.ui.BaseActivity;
import com.transsion.calendar.widgets.view.webview.JsBridgeWebView;
import com.transsion.widgetslib.util.FoldUtils;

import tasks.DismissRunnable;

import app.calendar.wrappers.PropertyMapper;
import app.jsbridge.JsBridge;
import app.util2.CollectionUtils;
import app.util2.LogUtils;
import app.util2.StringUtils;
import app.util2.ThreadUtils;
import app.util2.UrlUtils;
import web.BaseWebViewFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult when the launching context is an Activity.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Set from the intent in onCreate before super.onCreate runs, so the base class's creation
     * work already sees the caller's value.
     */
    public boolean suitDarkMode = true;

    @Override
    public final int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, a null intent or a blank "pageResult" is dropped without reaching
        // the page.
        if (resultCode == RESULT_OK && data != null) {
            String pageResult = data.getStringExtra("pageResult");
            if (StringUtils.isNotBlank(pageResult)) {
                BaseWebViewFragment fragment = (BaseWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
                if (fragment != null) {
                    JsBridgeWebView webView = fragment.webView;
                    if (webView != null) {
                        JsBridge jsBridge = webView.getJsBridge();
                        // JSONObject.quote turns the result into a quoted, escaped JavaScript
                        // string literal, so quotes in it cannot break the script; for example,
                        // a"b becomes "a\"b".
                        String script = String.format("javascript:WebViewJavascriptBridge._setPageReceiveResult(%s);",
                                JSONObject.quote(pageResult));
                        // WebView calls belong on the main thread. Off the main thread, the script
                        // is handed to a DismissRunnable of kind 5 that is posted to the WebView's
                        // message queue.
                        boolean isMainThread = ThreadUtils.isMainThread();
                        WebView bridgeWebView = jsBridge.webView;
                        if (isMainThread) {
                            bridgeWebView.evaluateJavascript(script, null);
                        } else {
                            bridgeWebView.post(new DismissRunnable(jsBridge, 5, script));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Defaults when an extra is absent: titleRes -1 (no resource), menu_type 0, useWebTitle
        // true, suitDarkMode true.
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        int titleRes = intent.getIntExtra("titleRes", -1);
        int menuType = intent.getIntExtra("menu_type", 0);
        boolean useWebTitle = intent.getBooleanExtra("useWebTitle", true);
        suitDarkMode = intent.getBooleanExtra("suitDarkMode", true);
        super.onCreate(savedInstanceState);
        // A blank URL ends the activity at once, and no fragment is created.
        if (StringUtils.isBlank(url)) {
            LogUtils.errorWithTag("WebViewActivity", "url is null");
            finish();
            return;
        }
        Uri parse = Uri.parse(url);
        String query = parse.getQuery();
        if (StringUtils.isNotBlank(query)) {
            Map<String, String> params = new LinkedHashMap<>();
            // Pairs are split on '&' and then on the first '=', so "a=b=c" keeps "b=c" as its
            // value. A pair without a value, such as "a=" or "a", keeps only its name with an
            // empty value. A repeated name overwrites the earlier value but keeps the first position.
            String[] strings = query.split("&");
            for (String string : strings) {
                String[] split = string.split("=", 2);
                if (split.length == 2) {
                    params.put(split[0], split[1]);
                } else {
                    params.put(split[0], "");
                }
            }
            // Only an existing "language" parameter is replaced; the parameter is not added when
            // the URL lacks it.
            if (params.containsKey("language")) {
                params.put("language", androidx.datastore.preferences.core.c_2.E());
            }

            // Entries keep their first-seen order. For example, "a=1&language=en&b=" becomes
            // "a=1&language=<new value>&b".
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                // Empty values are written as a bare name, so "x=1&a=" becomes "x=1&a".
                if (StringUtils.isBlank(value)) {
                    list.add(name);
                } else {
                    list.add(name + "=" + value);
                }
            }

            // The pairs are joined with "&", each passed through PropertyMapper(1), and set as the
            // raw query. The scheme, host, path and fragment stay as parsed.
            url = parse.buildUpon().encodedQuery(CollectionUtils.joinToString(
                    list,
                    "&",
                    new PropertyMapper(1)
            )).build().toString();
        }

        // After the activity is recreated, the fragment restored by the FragmentManager is reused
        // instead of adding a second one. The fields below are set on either fragment. commit() is
        // asynchronous, so a new fragment may not have its views yet, which is why titleView is
        // null-checked.
        WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
        if (fragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = new WebViewFragment();
            transaction.add(R.id.FragmentContainer, fragment);
            transaction.commit();
        }
        fragment.url = url;
        fragment.suitDarkMode = suitDarkMode;
        // A title resource takes precedence, and the title string is used only when titleRes is
        // -1.
        if (titleRes != -1) {
            fragment.setTitleRes(titleRes);
        } else {
            fragment.title = title;
            TextView titleView = fragment.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        fragment.menuType = menuType;
        fragment.useWebTitle = useWebTitle;
    }

    @Override
    public final void updateTheme() {
        // With suitDarkMode off the base class's theme applies. Otherwise FoldUtils chooses among
        // the light, dark and DayNightMode styles.
        if (!suitDarkMode) {
            super.updateTheme();
        } else {
            FoldUtils.applyTheme(
                    this,
                    R.style.Transsion_Theme_Light_Calendar,
                    R.style.Transsion_Theme_Dark_Calendar,
                    R.style.DayNightMode,
                    false
            );
        }
    }

    /**
     * A blank URL is logged and nothing starts. The title is sent only when non-blank and titleRes
     * only when not -1. A negative menuType is clamped to 0 on the caller's params object. An
     * Activity starts the page for a result with REQUEST_CODE, and any other context adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity outside an Activity
     * context.
     */
    public static void startWebView(Context context, String url, WebViewParams params) {
        LogUtils.debugWithTag("WebViewActivity", "start url:" + url);
        if (StringUtils.isBlank(url)) {
            LogUtils.errorWithTag("WebViewActivity", "url is empty!");
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("useWebTitle", params.useWebTitle);
        if (StringUtils.isNotBlank(params.title)) {
            intent.putExtra("title", params.title);
        }
        if (params.titleRes != -1) {
            intent.putExtra("titleRes", params.titleRes);
        }
        if (params.menuType < 0) {
            params.menuType = 0;
        }
        intent.putExtra("suitDarkMode", params.suitDarkMode);
        intent.putExtra("menu_type", params.menuType);
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isActivity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The defaults match the ones onCreate uses for missing extras, so unset fields behave the
     * same whether or not they are sent.
     */
    public static final class WebViewParams {
        public String title;
        public int titleRes = -1;
        public boolean useWebTitle = true;
        public boolean suitDarkMode = true;
        public int menuType = 0;
    }

    /**
     * Page options in the form other screens give them: a title resource and whether the page's
     * share menu shows (menu type 1) or no menu (0).
     */
    public static final class Options {
        public int titleResId = -1;
        public boolean shareEnabled = true;
        public String title;
        public boolean suitDarkMode = true;
    }

    /**
     * useWebTitle keeps its default of true, since Options has no such field.
     */
    public static void start(Context context, String url, Options options) {
        WebViewParams params = new WebViewParams();
        params.title = options.title;
        params.titleRes = options.titleResId;
        params.suitDarkMode = options.suitDarkMode;
        params.menuType = options.shareEnabled ? 1 : 0;
        startWebView(context, url, params);
    }

    /**
     * useWebTitle defaults to false here, and onCreate overwrites it from the intent.
     */
    public static class WebViewFragment extends BaseWebViewFragment {

        public boolean useWebTitle = false;

        @Override
        public final void onUrlLoaded(String title) {
            // With useWebTitle off, the loaded page's title never replaces the intent's title. A
            // null title skips the pattern check and, with useWebTitle on, is set as the title.
            Pattern pattern = UrlUtils.URL_PATTERN;
            // a title that is only a URL is not shown
            if (title != null && pattern != null && pattern.matcher(title).matches()) {
                return;
            }
            if (useWebTitle) {
                this.title = title;
                TextView titleView = this.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        }
    }
}
