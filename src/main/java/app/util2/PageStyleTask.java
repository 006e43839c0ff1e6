/*
 * Runnable with two jobs chosen by type: type 0 shows a short toast from a string resource id, and
 * any other type downloads one year's skins for a PageStyleManager. The download builds a request
 * from the country code, brand and year and calls the skins service synchronously. Each skin
 * becomes a HolidayLabel2 record written through the service's RecordQuery. Only when data comes
 * back does it store the request time in preferences and post a follow-up task to the manager's
 * uiHandler.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.w0_2;

import app.network.ApiClient;
import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.page.bean.PageStyleRequestOption;
import com.transsion.calendar.core.page.common.PageStyleResponse;
import com.transsion.calendar.core.page.model.Skin;
import app.data.RecordQuery;
import entity.HolidayLabel2;
import page.style.PageStyleManager;
import app.prefs.PreferenceUtil;
import retrofit2.Response;
import page.service.PageStyleService;

import java.util.ArrayList;
import java.util.List;

public final class PageStyleTask implements Runnable {
    /**
     * 0 selects the toast; any other value selects the download.
     */
    public final int type;
    /**
     * For type 0 this holds the string resource id, as ToastUtils passes it, not a year.
     */
    public final int year;
    /**
     * A Context for type 0 and a PageStyleManager otherwise; any other object makes the cast in
     * run fail.
     */
    public final Object payload;

    /**
     * The value comes first and the type second, so new PageStyleTask(msgId, 0, context) is a
     * toast task.
     */
    public PageStyleTask(int year, int i, Object obj) {
        this.type = i;
        this.payload = obj;
        this.year = year;
    }

    // Type 0 shows a toast with a string resource, any other type downloads the skins of a year.
    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.type;
        int value = this.year;
        Object target = this.payload;
        switch (taskType) {
            case 0:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Context) target, value, 0).show();
                return;
            default:
                PageStyleManager pageStyleManager = (PageStyleManager) target;
                // getClass() on the manager, and later on the service, throws NullPointerException
                // early if either is null.
                pageStyleManager.getClass();
                LogUtils.debugWithTag("PageStyleManager", "start download skins:" + value);
                String countryCode = CountryCodeUtils.getCountryCode();
                String brand = DeviceInfo.BRAND;
                PageStyleService pageStyleService = pageStyleManager.service;
                pageStyleService.getClass();
                List skins = null;
                // An empty or null country code or brand skips the request and logs
                // ERROR_PARAM_NULL. skins then stays null, so nothing is saved or posted.
                if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(brand)) {
                    PageStyleRequestOption createBaseRequestOption = PageStyleRequestOption.createBaseRequestOption();
                    createBaseRequestOption.country = countryCode;
                    createBaseRequestOption.year = value;
                    createBaseRequestOption.brand = brand;
                    Response response;
                    try {
                        // execute() is Retrofit's blocking call, so the request runs on the
                        // current thread, which waits for the reply. Any exception is logged as
                        // ERROR_EXCEPTION and leaves response null.
                        response = ApiClient.ClientHolder.INSTANCE.getThirdService().getSkins(createBaseRequestOption).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode());
                        response = null;
                    }
                    if (response != null) {
                        if (response.isSuccessful()) {
                            BaseResult baseResult = (BaseResult) response.body();
                            // A successful response with no body or no data logs
                            // ERROR_RESPONSE_BODY_NULL. A response that is not successful logs
                            // ERROR_UNSUCCESSFUL.
                            if (baseResult != null && baseResult.data != null) {
                                skins = (List) baseResult.data;
                                ArrayList<HolidayLabel2> arrayList = new ArrayList<>();
                                // Null skins are dropped. Each other skin is copied field by field
                                // with the current time as its update time, so the labels keep the
                                // order of the non-null entries in the reply.
                                for (Skin skin : (List<Skin>) skins) {
                                    HolidayLabel2 label;
                                    if (skin == null) {
                                        label = null;
                                    } else {
                                        label = new HolidayLabel2();
                                        label.id = skin.getId();
                                        label.imageOne = skin.getImageOne();
                                        label.oneWidthUrl = skin.getOneWidthUrl();
                                        label.imageTwo = skin.getImageTwo();
                                        label.twoWidthUrl = skin.getTwoWidthUrl();
                                        label.startDate = skin.getStartDate();
                                        label.endDate = skin.getEndDate();
                                        label.updateTimeStr = androidx.activity.p_2.p(label.updateTime = System.currentTimeMillis());
                                    }
                                    if (label != null) {
                                        arrayList.add(label);
                                    }
                                }
                                RecordQuery recordQuery = pageStyleService.recordQuery;
                                // Called once with the year before any label is written.
                                recordQuery.countByFirstSort(value);
                                for (HolidayLabel2 label2 : arrayList) {
                                    // A negative return is treated as a failed insert. It is only
                                    // logged, and the loop goes on with the next label.
                                    if (recordQuery.countBySort(label2) < 0L) {
                                        LogUtils.errorWithTag("PageStyleServiceImpl", "insertBanner: insert skin failed");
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
                // skins is non-null only after a successful response with data, even an empty
                // list, so only then is the request time stored for this year and the task posted.
                if (skins != null) {
                    String key = androidx.activity.e_2.a("lastRequestSkinTime_", value);
                    PreferenceUtil.putLong(System.currentTimeMillis(), key);
                    pageStyleManager.uiHandler.post(new w0_2(15, pageStyleManager));
                }
                return;
        }
    }
}
