/*
 * A process-wide singleton that loads banners, skins and holiday labels on its own background
 * HandlerThread and reports the results to listeners on the main thread. Each query reaches the
 * WorkerHandler either as a message (201 for banners, 202 for skins, with the date under the
 * page_date bundle key) or as a posted Runnable. The worker reads rows through the service's dao,
 * converts them to model objects and replies to the UiHandler with message 2001 or 2002; holiday
 * labels come back instead through a posted HolidayLabelDispatchTask. The request methods skip
 * their work when a time stamp stored in preferences is recent, and every entry point is gated by
 * Constants.trueValue.
 */
package page.style;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.transsion.calendar.core.page.model.Banner;
import com.transsion.calendar.core.page.model.HolidayLabel;
import com.transsion.calendar.core.page.model.Skin;

import app.calendar.CalendarDate;
import app.calendar.DateFormatUtils;
import app.prefs.PreferenceUtil;
import app.util2.LogUtils;
import app.util2.PageStyleTask;
import com.android.calendar.settings.TaskRunnable;
import constants.Constants;
import entity.Banner2;
import entity.HolidayLabel2;
import page.service.PageStyleService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PageStyleManager {
    /**
     * Monitor for the double-checked creation in getInstance; a zero-length array serves as a
     * plain lock object.
     */
    public static final byte[] LOCK = new byte[0];
    /**
     * The field is volatile so that a thread which sees a non-null instance outside the lock also
     * sees it fully constructed.
     */
    public static volatile PageStyleManager instance;
    public final ArrayList<BannerListener> bannerListeners;
    public final PageStyleService service = new PageStyleService();
    /**
     * Created in a field initializer, so it exists before the constructor body runs; it always
     * targets the main looper.
     */
    public final UiHandler uiHandler = new UiHandler(this);
    /**
     * The listener lists are plain unsynchronized ArrayLists that are iterated on the main thread
     * when results arrive.
     */
    public final ArrayList<HolidayLabelListener> holidayListeners;
    public final ArrayList<SkinListener> skinListeners;
    /**
     * Runs on the PageStyleManager HandlerThread; messages and Runnables posted to it run one at a
     * time, in posting order.
     */
    public final WorkerHandler workerHandler;

    public interface SkinListener {
        void onRefresh2();

        void onSkinsLoaded(List<Skin> skins);
    }

    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance exists; the
     * inner check stops two threads that both saw null from building two managers, each with its
     * own worker thread.
     */
    public static PageStyleManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PageStyleManager();
                }
            }
        }
        return instance;
    }

    public PageStyleManager() {
        HandlerThread handlerThread = new HandlerThread("PageStyleManager");
        // start() must come before getLooper(), which returns null for a thread that has not
        // started and otherwise waits until the looper is ready.
        handlerThread.start();
        this.workerHandler = new WorkerHandler(handlerThread.getLooper(), this);
        this.bannerListeners = new ArrayList<>();
        this.skinListeners = new ArrayList<>();
        this.holidayListeners = new ArrayList<>();
    }

    /**
     * The request proceeds when the stored stamp is 0 (nothing stored). It returns early when the
     * stamp is less than 3600000 ms old; for example, a stamp from 59 minutes back returns early.
     * A stamp ahead of the current clock gives a negative difference and also returns early.
     * Otherwise the date is handed to a Runnable on the worker thread.
     */
    public final void requestBanners(String date) {
        if (Constants.trueValue) {
            long lastRequestTime = PreferenceUtil.getLong("lastRequestBannerTime");
            // at most one banner request per hour
            if (lastRequestTime > 0L && System.currentTimeMillis() - lastRequestTime < 3600000L) {
                return;
            }
            this.workerHandler.post(new androidx.lifecycle.e_2(this, 5, date));
        }
    }

    public final void requestSkins(int year) {
        if (Constants.trueValue) {
            // The preference key carries the year, so each year is throttled on its own stamp.
            long lastRequestTime = PreferenceUtil.getLong("lastRequestSkinTime_" + year);
            // at most one skin request per day and year
            if (lastRequestTime > 0L && System.currentTimeMillis() - lastRequestTime < 86400000L) {
                return;
            }
            this.workerHandler.post(new PageStyleTask(year, 1, this));
        }
    }

    public final void requestHolidayLabels(int year) {
        if (Constants.trueValue) {
            // The key is per year, as in requestSkins, and the same 24-hour window applies.
            long lastRequestTime = PreferenceUtil.getLong("lastRequestHolidayLabelTime_" + year);
            // at most one holiday label request per day and year
            if (lastRequestTime > 0L && System.currentTimeMillis() - lastRequestTime < 86400000L) {
                return;
            }
            // TaskRunnable runs on the worker thread, not the main thread.
            this.workerHandler.post(new TaskRunnable(year, 1, this));
        }
    }

    /**
     * Because the handler is bound to the main looper, banner and skin listener callbacks run on
     * the main thread whichever thread sent the message.
     */
    public static final class UiHandler extends Handler {
        public final PageStyleManager manager;

        public UiHandler(PageStyleManager pageStyleManager) {
            super(Looper.getMainLooper());
            this.manager = pageStyleManager;
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.debugWithTag("PageStyleHandler", "handleMessage: what = " + msg.what);
            int iWhat = msg.what;
            PageStyleManager pageStyleManager = this.manager;
            if (iWhat != 2001) {
                if (iWhat == 2002) {
                    List<Skin> list = (List) msg.obj;
                    Iterator it = pageStyleManager.skinListeners.iterator();
                    while (it.hasNext()) {
                        ((SkinListener) it.next()).onSkinsLoaded(list);
                    }
                    return;
                }
                return;
            }
            List<Banner> list2 = (List) msg.obj;
            Iterator it2 = pageStyleManager.bannerListeners.iterator();
            while (it2.hasNext()) {
                ((BannerListener) it2.next()).onBannersLoaded(list2);
            }
        }
    }

    /**
     * Runs on the background looper, turns database rows into model objects and sends them to
     * uiHandler as new messages.
     */
    public static final class WorkerHandler extends Handler {
        public final PageStyleManager manager;

        public WorkerHandler(Looper looper, PageStyleManager pageStyleManager) {
            super(looper);
            this.manager = pageStyleManager;
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.debugWithTag("PageStyleSyncHandler", "handleMessage: what = " + msg.what);
            int iWhat = msg.what;
            PageStyleManager pageStyleManager = this.manager;
            if (iWhat != 201) {
                if (iWhat == 202) {
                    String string = msg.getData().getString("page_date");
                    PageStyleService pageStyleService = pageStyleManager.service;
                    ArrayList arrayList = new ArrayList();
                    // TextUtils.isEmpty is true for null as well as for "", so a missing date
                    // skips the query but still sends back an empty list.
                    if (TextUtils.isEmpty(string)) {
                        LogUtils.errorWithTag("PageStyleServiceImpl", "querySkinByDate: date is null");
                    } else {
                        // Skins are stored as HolidayLabel2 rows. Each non-null row's id, two
                        // images, two width URLs and date range are copied into a Skin, and null
                        // rows are skipped.
                        List<HolidayLabel2> listD = pageStyleService.dao.querySkins(string);
                        if (listD != null && listD.size() > 0) {
                            for (HolidayLabel2 holidayLabel2 : listD) {
                                Skin skinA;
                                if (holidayLabel2 == null) {
                                    skinA = null;
                                } else {
                                    skinA = new Skin();
                                    skinA.setId(holidayLabel2.id);
                                    skinA.setImageOne(holidayLabel2.imageOne);
                                    skinA.setOneWidthUrl(holidayLabel2.oneWidthUrl);
                                    skinA.setImageTwo(holidayLabel2.imageTwo);
                                    skinA.setTwoWidthUrl(holidayLabel2.twoWidthUrl);
                                    skinA.setStartDate(holidayLabel2.startDate);
                                    skinA.setEndDate(holidayLabel2.endDate);
                                }
                                if (skinA != null) {
                                    arrayList.add(skinA);
                                }
                            }
                        }
                    }
                    // The list object itself travels in obj to the main thread, and the worker
                    // keeps no further reference to it.
                    pageStyleManager.uiHandler.obtainMessage(2002, arrayList).sendToTarget();
                    return;
                }
                return;
            }
            String string2 = msg.getData().getString("page_date");
            PageStyleService pageStyleService2 = pageStyleManager.service;
            ArrayList arrayList2 = new ArrayList();
            // As with skins, an empty or missing date still sends back an empty list, so banner
            // listeners always get a reply.
            if (TextUtils.isEmpty(string2)) {
                LogUtils.errorWithTag("PageStyleServiceImpl", "queryBannerByDate: date is null");
            } else {
                // Banner2 rows map field by field onto Banner, including position and detailUrl;
                // null rows are skipped.
                List<Banner2> listC = pageStyleService2.dao.queryBanners(string2);
                if (listC != null && listC.size() > 0) {
                    for (Banner2 banner2 : listC) {
                        Banner banner;
                        if (banner2 == null) {
                            banner = null;
                        } else {
                            banner = new Banner();
                            banner.setId(banner2.id);
                            banner.setTitle(banner2.title);
                            banner.setStartDate(banner2.startDate);
                            banner.setEndDate(banner2.endDate);
                            banner.setImageUrl(banner2.imageUrl);
                            banner.setImageWidthUrl(banner2.imageWidthUrl);
                            banner.setPosition(banner2.position);
                            banner.setDetailUrl(banner2.detailUrl);
                        }
                        if (banner != null) {
                            arrayList2.add(banner);
                        }
                    }
                }
            }
            pageStyleManager.uiHandler.obtainMessage(2001, arrayList2).sendToTarget();
        }
    }

    /**
     * Sends message 202 with the date under page_date, the key WorkerHandler reads. The result
     * arrives on the main thread through SkinListener.onSkinsLoaded, and unlike requestSkins there
     * is no time-based throttling.
     */
    public final void querySkin(String pageDate) {
        if (Constants.trueValue && this.workerHandler != null) {
            Message messageObtainMessage = this.workerHandler.obtainMessage();
            messageObtainMessage.what = 202;
            Bundle bundle = new Bundle();
            bundle.putString("page_date", pageDate);
            messageObtainMessage.setData(bundle);
            messageObtainMessage.sendToTarget();
        }
    }

    /**
     * Same as querySkin, but with message 201; the result reaches BannerListener.onBannersLoaded.
     * The null check on workerHandler found in querySkin is not made here.
     */
    public final void queryBanner(String pageDate) {
        if (Constants.trueValue) {
            LogUtils.debugWithTag("PageStyleManager", "getBanner:" + pageDate);
            Message messageObtainMessage = this.workerHandler.obtainMessage();
            messageObtainMessage.what = 201;
            Bundle bundle = new Bundle();
            bundle.putString("page_date", pageDate);
            messageObtainMessage.setData(bundle);
            messageObtainMessage.sendToTarget();
        }
    }

    /**
     * Formats two bounds with DateFormatUtils.formatIsoDate: month 1 day 1 and month 12 day 31 of
     * the given year, as set on CalendarDate. It then posts a HolidayLabelTask for that range on
     * the worker thread. No stamp is checked, so every call queries again.
     */
    public final void requestHolidayLabelsForYear(int year) {
        if (Constants.trueValue) {
            CalendarDate calendarDate = new CalendarDate();
            calendarDate.setDate(year, 1, 1);
            String strFormatIsoDate = DateFormatUtils.formatIsoDate(calendarDate.getDate());
            calendarDate.setDate(year, 12, 31);
            String strFormatIsoDate2 = DateFormatUtils.formatIsoDate(calendarDate.getDate());
            this.workerHandler.post(new HolidayLabelTask(this, strFormatIsoDate, strFormatIsoDate2, year));
        }
    }

    /**
     * The year picked on the year wheel: its holiday labels are read from the local store.
     */
    public final void updateYear(int year) {
        requestHolidayLabelsForYear(year);
    }

    /**
     * A year from the current one on: its skins are fetched ahead (at most once a day).
     */
    public final void preloadYear(int year) {
        requestSkins(year);
    }

    /**
     * A year from the current one on: its holiday labels are fetched again (at most once a day).
     */
    public final void refreshYear(int year) {
        requestHolidayLabels(year);
    }

    /**
     * The year argument is the one given to requestHolidayLabelsForYear, which lets a listener
     * match results that arrive after several requests.
     */
    public interface HolidayLabelListener {
        void onHolidayLabelsLoaded(int year, List<HolidayLabel> list);

        void onRefresh();
    }

    public interface BannerListener {
        /**
         * Called on the main thread with a possibly empty list, never null, from UiHandler message
         * 2001.
         */
        void onBannersLoaded(List<Banner> list);

        void onRefresh();
    }
}
