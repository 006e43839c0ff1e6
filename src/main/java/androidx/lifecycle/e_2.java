/*
 * Runs one of five jobs picked by kind, each casting first and second to its own types: showing
 * the calendar picker, opening the fans group page, downloading banners, answering a page's
 * search-state request, or evaluating script in a WebView. The banner job fetches banners with a
 * blocking Retrofit call using country, date and brand, and stores each non-null banner through
 * the page-style service's dao. Only when the server returned data does it record the request time
 * and post a refresh of the banner listeners to the UI handler. Every kind other than 3 to 6 runs
 * the script body.
 */
package androidx.lifecycle;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.calendar.event.EditEventFragments;
import com.android.calendar.settings.CalendarSettingFragment;
import com.android.calendar.settings.NavigationDispatcher;
import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.bean.FansConfig;
import com.transsion.calendar.core.page.bean.PageStyleRequestOption;
import com.transsion.calendar.core.page.common.PageStyleResponse;
import com.transsion.calendar.core.page.model.Banner;
import com.transsion.calendar.fragment.jsmethod.SearchCallback;

import java.util.List;

import app.jsbridge.JsBridge;
import app.network.ApiClient;
import app.util2.CountryCodeUtils;
import app.util2.DeviceInfo;
import app.util2.LogUtils;
import entity.Banner2;
import page.style.PageStyleManager;
import app.prefs.PreferenceUtil;
import retrofit2.Response;

/**
 * Runnable whose job is picked by kind. first and second are cast to the types that kind expects.
 */
public final class e_2 implements Runnable {
    /**
     * The types of first and second depend on kind and are checked only when run casts them, so a
     * mismatched pair throws ClassCastException there.
     */
    public final Object first;
    public final int kind;
    public final Object second;

    public e_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                // Runs once the keyboard has had time to close: opens the calendar picker over the
                // calendars cursor.
                ((EditEventFragments) this.first).showCalendarPicker((Cursor) this.second);
                return;
            case 4:
                // Fans row: opens the group page of the configured url.
                CalendarSettingFragment fragment = (CalendarSettingFragment) this.first;
                NavigationDispatcher.openJoinFansGroup(fragment.getContext(), ((FansConfig) this.second).url);
                return;
            case 5:
                // first is the manager whose dao, handler and listeners are used; second is the
                // date string sent with the request.
                downloadBanners((PageStyleManager) this.first, (String) this.second);
                return;
            case 6: {
                // Hands the current search box state to the page.
                SearchCallback searchCallback = (SearchCallback) this.first;
                ((JsBridge.ResponseCallback) this.second).respond(searchCallback.params);
                return;
            }
            default: {
                // Kind 7: the script must be evaluated on the WebView's thread.
                JsBridge bridge = (JsBridge) this.first;
                // A null callback discards whatever the script returns.
                bridge.webView.evaluateJavascript((String) this.second, null);
                return;
            }
        }
    }

    /**
     * Runs on the worker thread. Downloads the banners for date and stores them. The request time
     * is saved and the listeners are told to refresh only after a body with data arrived.
     */
    private static void downloadBanners(PageStyleManager manager, String date) {
        LogUtils.debugWithTag("PageStyleManager", "start download banners:" + date);
        String countryCode = CountryCodeUtils.getCountryCode();
        String brand = DeviceInfo.BRAND;
        List<Banner> banners = null;
        // A null or empty country code or brand skips the request and logs ERROR_PARAM_NULL;
        // banners stays null, so nothing is saved or refreshed.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(brand)) {
            PageStyleRequestOption option = PageStyleRequestOption.createBaseRequestOption();
            option.country = countryCode;
            option.date = date;
            option.brand = brand;
            Response<BaseResult<List<Banner>>> response;
            try {
                // Any exception, including a network failure, is logged and treated as no
                // response.
                response = ApiClient.ClientHolder.INSTANCE.getThirdService().getBanners(option).execute();
            } catch (Exception e) {
                e.printStackTrace();
                PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode());
                response = null;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    BaseResult<List<Banner>> body = response.body();
                    if (body != null && body.data != null) {
                        // An empty list still counts as data, so the request time is saved and
                        // listeners refresh even though nothing was inserted.
                        banners = body.data;
                        for (Banner banner : banners) {
                            // Null entries from the server are dropped rather than stored.
                            if (banner == null) {
                                continue;
                            }
                            Banner2 record = new Banner2();
                            record.id = banner.getId();
                            record.title = banner.getTitle();
                            record.startDate = banner.getStartDate();
                            record.endDate = banner.getEndDate();
                            record.imageUrl = banner.getImageUrl();
                            record.imageWidthUrl = banner.getImageWidthUrl();
                            record.position = banner.getPosition();
                            record.detailUrl = banner.getDetailUrl();
                            // A negative insert result is logged and the loop goes on, so one
                            // failed row stops neither the remaining banners nor the refresh.
                            if (manager.service.dao.insertBanner(record) < 0L) {
                                LogUtils.errorWithTag("PageStyleServiceImpl", "insertBanner: insert banner failed");
                            }
                        }
                    } else {
                        PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode());
                    }
                } else {
                    PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode());
                }
            }
        } else {
            PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_PARAM_NULL.getErrorCode());
        }
        // banners is non-null only on the path with a successful response whose body carried data.
        if (banners != null) {
            PreferenceUtil.putLong(System.currentTimeMillis(), "lastRequestBannerTime");
            // Listeners run on the UI handler's thread, and the listener list is read when the
            // post runs, not when it is queued.
            manager.uiHandler.post(() -> {
                for (PageStyleManager.BannerListener listener : manager.bannerListeners) {
                    listener.onRefresh();
                }
            });
        }
    }
}
