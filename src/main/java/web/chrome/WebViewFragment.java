/*
 * Hosts a full-screen web view with two mutually exclusive error overlays, load-fail and
 * network-error, and keeps them in step with network changes and the page's load state. initViews
 * builds the web view through createWebView, which registers the JavaScript bridge methods and
 * installs the web clients. From then on the clients, the network listener and onResume move
 * loadState and call showLoadFailView, showNetworkErrorView or showWebView. The network listener
 * is added in onCreate and removed in onDestroy. The layout watcher is attached in onStart and
 * detached in onStop, and tracked dialogs are dismissed in onPause.
 */
package web.chrome;

import com.android.calendar.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.calendar.callbacks.ActionClickListener;
import app.calendar.callbacks.BaseFragment;
import app.calendar.ui.ViewClickDispatcher;
import app.jsbridge.JsBridge;
import app.jsbridge.JsMethodRegistry;
import app.calendar.ui2.CalendarClickHandler;
import app.network.NetworkMonitor;
import app.util2.ClickUtils;
import app.util2.LogUtils;
import app.util2.ResourceHelper;
import app.util2.StringUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.transsion.calendar.fragment.jsmethod.CloseDialogMethod;
import com.transsion.calendar.fragment.jsmethod.CreateRemindOrExitSearchMethod;
import com.transsion.calendar.fragment.jsmethod.StatusBarEventHandler;
import com.transsion.calendar.fragment.jsmethod.ShowHintHandler;
import com.transsion.calendar.fragment.jsmethod.GaidHandler;
import com.transsion.calendar.fragment.jsmethod.QueryRemindStatusOrOpenWebMethod;
import com.transsion.calendar.fragment.jsmethod.QueryRemindsOrNetworkSettingMethod;
import com.transsion.calendar.fragment.jsmethod.OpenDialogMethod;
import com.transsion.calendar.fragment.jsmethod.ShowModalDialogMethod;
import com.transsion.calendar.fragment.jsmethod.SortDataHandler;
import com.transsion.calendar.fragment.jsmethod.TeamsHandler;
import com.transsion.calendar.fragment.jsmethod.TrackOrOsInfoMethod;
import com.transsion.calendar.fragment.jsmethod.UserIdHandler;
import com.transsion.calendar.fragment.jsmethod.WebViewJsBridge;
import com.transsion.widgetslib.util.FoldUtils;

import ui.layout.LayoutWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment {
    public FrameLayout webContainer;
    /**
     * Holds the last network type seen. Type 0 is the one treated as offline below. This value is
     * set in onCreate and after each change, so a change can be recognised as a reconnection.
     */
    public int networkType;
    public final NetworkMonitor.NetworkListener networkListener = new NetworkMonitor.NetworkListener() {
        @Override
        public final void onNetworkTypeChanged(int newNetwork) {
            LogUtils.d("WebViewFragment", "networkChange,oldNetwork:" + networkType + " newNetwork:" + newNetwork + "  state:" + loadState);
            int state = loadState;
            // Going to type 0 while the page is unloaded (0), loading (1) or failed (3) swaps in
            // the network-error overlay. A page already loaded (2) keeps showing. Otherwise,
            // coming back from type 0 clears the overlays and reloads an unloaded or failed page.
            // For example, state 1 with a change to 0 becomes state 3; a later change to 1 then
            // calls reload.
            if ((state == 0 || state == 3 || state == 1) && newNetwork == 0) {
                loadState = 3;
                showNetworkErrorView();
            } else if (networkType == 0) {
                showWebView();
                if (loadState == 0 || loadState == 3) {
                    reload();
                }
            }
            // This is stored last so that the branches above compare against the previous type,
            // not the new one.
            networkType = newNetwork;
        }
    };

    public AutoDarkWebView webView;
    public LayoutWatcher webViewHolder;

    /**
     * Every entry is released on each theme change in applyTheme but stays in the list until
     * onDestroy clears it.
     */
    public final ArrayList<Releasable> callbacks;
    /**
     * Holds the dialogs opened for the page. A dialog leaves this list when dismissed through
     * DialogDismissListener, and any still listed are dismissed and cleared in onPause.
     */
    public final ArrayList<Dialog> dialogs;
    /**
     * Like dialogs, these are dismissed and the list is cleared in onPause.
     */
    public final ArrayList<Dialog> pendingDialogs;
    public ViewGroup loadFailLayout;
    public ImageView loadFailIcon;
    public TextView loadFailText;
    public TextView loadFailRetryButton;
    public ViewGroup networkErrorLayout;
    public ImageView networkErrorIcon;
    public TextView networkErrorText;
    public TextView networkErrorRetryButton;
    public String url;

    /**
     * When true, the page uses the same container background as the overlays and blank page, and
     * AutoDarkWebView forwards auto-dark requests on any page.
     */
    public boolean isHomepage = true;
    public ProgressBar progressBar;

    /**
     * The load state a new page starts in: 0, not loaded yet.
     */
    public static final int initialState = 0;

    // 0: not loaded yet, 1: loading, 3: load failed
    public int loadState = 0;
    public boolean renderProcessGone = false;

    public WebViewFragment() {
        // The three lists are created here, before any lifecycle callback can add to them, iterate
        // or clear them.
        super(2131493011);
        pendingDialogs = new ArrayList<>();
        dialogs = new ArrayList<>();
        callbacks = new ArrayList<>();
    }

    @Override
    public final void initViews(View view) {
        int color = ResourceHelper.getInstance().getColor(2131101172);
        View root = rootView;
        if (root != null) {
            root.setBackgroundColor(color);
        }
        Context context = view.getContext();
        this.webContainer = view.findViewById(2131297427);
        progressBar = view.findViewById(2131297104);
        // createWebView has already registered the bridge methods and clients, so the view is
        // ready to load before it joins the container. The overlay views below must be found
        // before any show method runs, because each of those methods reads their visibility.
        webView = createWebView(context);
        webContainer.addView(webView);
        setPageBackground(isHomepage);

        networkErrorLayout = view.findViewById(2131296969);
        networkErrorIcon = networkErrorLayout.findViewById(2131296970);
        networkErrorText = networkErrorLayout.findViewById(2131296971);
        networkErrorRetryButton = networkErrorLayout.findViewById(2131296968);
        loadFailLayout = view.findViewById(2131296846);
        loadFailIcon = loadFailLayout.findViewById(2131296847);
        loadFailText = loadFailLayout.findViewById(2131296848);
        loadFailRetryButton = loadFailLayout.findViewById(2131296849);

        ClickUtils.setDebouncedClickListener(networkErrorRetryButton,
                new ActionClickListener(4, this));
        ClickUtils
                .setDebouncedClickListener(loadFailRetryButton, new ViewClickDispatcher(6, this));
    }

    @Override
    public void reload() {
        // This loads the stored url again instead of calling WebView.reload. That keeps the
        // network check, and it avoids reloading the blank placeholder left behind by an error
        // overlay.
        loadUrlOrShowError(url);
    }

    @Override
    public final void applyTheme(int sysTheme, int userTheme) {
        // Releasables are released before the page is re-themed, but they stay registered.
        for (Releasable releasable : callbacks) {
            releasable.release();
        }
        // This goes through AutoDarkWebView's filter, so it only takes effect on the homepage or
        // the blank page.
        webView.setAutoDarkMode(true);
        int color = ResourceHelper.getInstance().getColor(2131101172);
        View view = rootView;
        if (view != null) {
            view.setBackgroundColor(color);
        }
        // The homepage or the blank page gets the overlay background, and any other page gets the
        // ordinary one.
        if (isHomepage || StringUtils
                .equalsNullSafe(webView.getUrl(), "file:///android_asset/blank.html")) {
            setPageBackground(true);
        } else if (!StringUtils.equalsNullSafe(webView.getUrl(), "file:///android_asset/blank.html")) {
            setPageBackground(false);
        }
        networkErrorIcon.setImageResource(2131231363);
        networkErrorText.setTextColor(ResourceHelper.getInstance().getThemeColor(
                R.attr.web_error_text_color,
                -1));
        loadFailIcon.setImageResource(2131231363);
        loadFailText.setTextColor(ResourceHelper.getInstance().getThemeColor(
                R.attr.web_error_text_color,
                -1));
        // Status bar colour 0 is transparent. The navigation bar colour and fullScreen depend on
        // whether the device is folded. onResume repeats the same bar setup.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.getBarParams().statusBarColor = 0;
        immersionBar.navigationBarColor(FoldUtils.isFolded(requireContext()) ? 2131101167 : 2131101173);
        immersionBar.statusBarDarkFont(!androidx.datastore.preferences.core.c_2.P());
        immersionBar.navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P());
        ImmersionBar barWithTitle = immersionBar.titleBar(findView(2131296658));
        boolean folded = FoldUtils.isFolded(requireContext());
        barWithTitle.getBarParams().fullScreen = folded;
        barWithTitle.init();
    }

    @Override
    public final boolean handleBackPress() {
        // The base fragment gets the first chance at back. A failed page (state 3) returns false
        // so the host handles back, even when the web view still has history.
        if (super.handleBackPress()) {
            return true;
        } else if (webView == null || loadState == 3 || !webView.canGoBack()) {
            return false;
        } else {
            webView.goBack();
            return true;
        }
    }

    public final AutoDarkWebView createWebView(Context context) {
        AutoDarkWebView webView2 = new AutoDarkWebView(this, context);
        // -1 is MATCH_PARENT on both axes. Background 0 is transparent, so the container colour
        // set by setPageBackground shows through.
        webView2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        webView2.setBackgroundColor(0);
        webView2.setHorizontalScrollBarEnabled(false);
        registerJsMethods(webView2);
        LayoutWatcher newWebViewHolder = new LayoutWatcher(webView2);
        // When a web view is replaced, the new watcher takes over the old visible height, and the
        // old watcher is detached before it is dropped.
        if (webViewHolder != null) {
            newWebViewHolder.visibleHeight = webViewHolder.visibleHeight;
            webViewHolder.detach();
        }
        webViewHolder = newWebViewHolder;
        return webView2;
    }

    public final void loadUrlOrShowError(String str) {
        // A blank url does nothing and leaves loadState unchanged.
        if (StringUtils.isBlank(str)) {
            return;
        }
        // Online, loadState becomes 1 as soon as the load is requested. Offline, the page is not
        // requested; the state becomes 3 and the network-error overlay shows.
        if (NetworkMonitor.isNetworkAvailable()) {
            LogUtils.d("WebViewFragment", "load url:" + str);
            webView.loadUrl(str);
            loadState = 1;
            return;
        }
        loadState = 3;
        showNetworkErrorView();
    }

    public final void showNetworkErrorView() {
        LogUtils.d("WebViewFragment", "showNetworkErrorView()");
        // Visibility 0 is View.VISIBLE. An overlay that is already showing is left alone, so
        // repeated errors do not reload the blank page each time.
        if (networkErrorLayout.getVisibility() != 0) {
            // The blank page replaces the failed content under the overlay. The load-fail overlay
            // is hidden because only one overlay shows at a time.
            webView.loadUrl("file:///android_asset/blank.html");
            progressBar.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
            setPageBackground(true);
        }
    }

    public final void showLoadFailView() {
        LogUtils.d("WebViewFragment", "showLoadFailView()");
        // This mirrors showNetworkErrorView with the two overlays swapped.
        if (loadFailLayout.getVisibility() != 0) {
            webView.loadUrl("file:///android_asset/blank.html");
            progressBar.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            setPageBackground(true);
        }
    }

    public void onUrlLoaded(String str) {
    }

    /**
     * Runs a moment after the page reports full progress: a page still loading (1) counts as
     * loaded (2) and the progress bar goes. A failed load keeps its overlay.
     */
    public final void tryHideLoadingView() {
        if (loadState == 1) {
            loadState = 2;
        }
        if (progressBar != null && loadState != 1) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void showWebView() {
        LogUtils.d("WebViewFragment", "showWebView()");
        // Nothing happens unless an overlay is visible, so calling this on every page start is
        // cheap and resets the background only when leaving an error state.
        if (networkErrorLayout.getVisibility() == View.VISIBLE
                || loadFailLayout.getVisibility() == View.VISIBLE) {
            networkErrorLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            setPageBackground(isHomepage);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The listener is added once even if onCreate runs again. The current type is read so the
        // first change compares against a real value.
        ArrayList listeners = NetworkMonitor.InstanceHolder.INSTANCE.listeners;
        NetworkMonitor.NetworkListener listener = this.networkListener;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        this.networkType = NetworkMonitor.getNetworkType();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.callbacks.clear();
        // This matches the add in onCreate, so the monitor no longer holds a listener for this
        // destroyed fragment.
        NetworkMonitor.InstanceHolder.INSTANCE.listeners.remove(this.networkListener);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed with the fragment's view.
        webView.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The web view is paused first. Each tracked dialog is then dismissed and both lists are
        // emptied, so no dialog stays open over a paused page.
        webView.onPause();
        if (this.pendingDialogs.size() > 0) {
            for (Dialog obj : this.pendingDialogs) {
                obj.dismiss();
            }
        }
        this.pendingDialogs.clear();
        if (this.dialogs.size() > 0) {
            for (Dialog obj2 : this.dialogs) {
                obj2.dismiss();
            }
        }
        this.dialogs.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
        // Checks run in priority order: offline shows the network-error overlay, a failed load
        // shows the load-fail overlay, and otherwise the overlays clear and an unloaded page
        // loads. For example, a new fragment resumed while online is in state 0, so it starts
        // loading url.
        if (!NetworkMonitor.isNetworkAvailable()) {
            showNetworkErrorView();
        } else if (loadState == 3) {
            showLoadFailView();
        } else {
            showWebView();
            if (loadState == 0 || loadState == 3) {
                reload();
            }
        }
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.getBarParams().statusBarColor = 0;
        immersionBar.navigationBarColor(FoldUtils.isFolded(requireContext()) ? 2131101167 : 2131101173);
        immersionBar.statusBarDarkFont(!androidx.datastore.preferences.core.c_2.P());
        immersionBar.navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P());
        ImmersionBar barWithTitle = immersionBar.titleBar(findView(2131296658));
        boolean folded = FoldUtils.isFolded(requireContext());
        barWithTitle.getBarParams().fullScreen = folded;
        barWithTitle.init();
    }

    @Override
    public final void onStart() {
        super.onStart();
        LayoutWatcher holder = webViewHolder;
        if (holder != null) {
            // The layout listener is added to the root view's tree observer here and removed by
            // detach in onStop, so it runs only while the fragment is started.
            try {
                holder.view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(holder.listener);
            } catch (Throwable th) {
                // Failures while attaching the layout listener are ignored.
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (webViewHolder != null) {
            webViewHolder.detach();
        }
    }

    public final void registerJsMethods(AutoDarkWebView autoDarkWebView) {
        // Builds a table from JavaScript method name to native handler. Several handler classes
        // serve two names, told apart by the int argument: for example, TrackOrOsInfoMethod with 0
        // serves trackRecord and with 1 serves getOsInfo.
        WebViewJsBridge webViewJsBridge = new WebViewJsBridge(autoDarkWebView.getJsBridge(), this);
        HashMap<String, JsBridge.NativeMethodHandler> methods = new HashMap<>();
        methods.put("showDateTimePicker", new WebViewJsBridge.DateTimePickerHandler(webViewJsBridge.host));
        methods.put("trackRecord", new TrackOrOsInfoMethod(0));
        methods.put("getGaid", new GaidHandler());
        methods.put("getUserId", new UserIdHandler());
        methods.put("getOsInfo", new TrackOrOsInfoMethod(1));
        methods.put("createTournamentRemind", new CreateRemindOrExitSearchMethod(webViewJsBridge, 1));
        methods.put("queryTournamentRemindStatus", new QueryRemindStatusOrOpenWebMethod(webViewJsBridge, 1));
        methods.put("queryAllTournamentReminds", new QueryRemindsOrNetworkSettingMethod(webViewJsBridge, 1));
        methods.put("deleteTournamentRemind", new StatusBarEventHandler(webViewJsBridge, 1));
        methods.put("onFollowTeamChanged", new TeamsHandler(webViewJsBridge));
        methods.put("enterSearchMode", new ShowHintHandler(webViewJsBridge));
        methods.put("exitSearchMode", new CreateRemindOrExitSearchMethod(webViewJsBridge, 0));
        methods.put("openWeb", new QueryRemindStatusOrOpenWebMethod(webViewJsBridge, 0));
        methods.put("openNetworkSetting", new QueryRemindsOrNetworkSettingMethod(webViewJsBridge, 0));
        methods.put("showModalDialog", new ShowModalDialogMethod(webViewJsBridge));
        methods.put("showLoadingDialog", new OpenDialogMethod(webViewJsBridge));
        methods.put("dismissDialog", new CloseDialogMethod(webViewJsBridge));
        methods.put("immersionBar", new StatusBarEventHandler(webViewJsBridge, 0));
        methods.put("sort", new SortDataHandler());
        // Each entry is copied into the bridge's registry, and a null handler is skipped.
        for (Map.Entry<String, JsBridge.NativeMethodHandler> entry : methods.entrySet()) {
            String key = entry.getKey();
            JsBridge.NativeMethodHandler value = entry.getValue();
            JsMethodRegistry registry = webViewJsBridge.registry;
            if (value != null) {
                registry.methods.put(key, value);
            }
        }
        // Text zoom is fixed at 100 percent so the system font size does not rescale the page's
        // layout.
        autoDarkWebView.getSettings().setTextZoom(100);
        autoDarkWebView.setWebChromeClient(new FragmentWebChromeClient(this));
        autoDarkWebView.setWebViewClient(new FragmentWebViewClient(this));
        // The bridge's host is replaced after the clients are installed.
        autoDarkWebView.getJsBridge().host = new CalendarClickHandler(6, this);
        autoDarkWebView.setVerticalScrollBarEnabled(false);
    }

    public final void setPageBackground(boolean show) {
        // true gives the colour shared by the homepage, the blank page and the overlays; false
        // gives the colour for ordinary pages.
        if (show) {
            webContainer.setBackgroundColor(ResourceHelper.getInstance().getColor(2131101173));
        } else {
            webContainer.setBackgroundColor(ResourceHelper.getInstance().getColor(2131101174));
        }
    }

    /**
     * Implemented by whatever the fragment puts in callbacks; release runs on each theme change.
     */
    public interface Releasable {
        void release();
    }

    /**
     * Told of the search box's text while the page is in search mode, and when search mode ends.
     */
    public interface SearchListener {
        void onExit();

        void onChange(String text, boolean isSubmit);
    }
}
