/*
 * A retrying background job that downloads holiday data for one stored request, writes it out per
 * year through the ICS helper and, if the request asks for it, imports it into the device
 * calendar. doWork looks up the request by the id in its input data. It then picks one of four API
 * calls, depending on religion versus country and on whether a version is known, and hands the
 * response body to processHolidayInfo. processHolidayInfo groups the holidays by year and posts an
 * export message. addHolidaysToCalendar then rereads the request and posts an import message to
 * the same handler. Only after both steps is the request row deleted. HTTP, body-code or thrown
 * errors return the base task's retry result.
 */
package com.transsion.calendar.core.holiday.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.calendar.config.HolidayApi;
import app.calendar.CalendarDate;
import holiday.HolidayIcsHelper;
import app.network.ApiClient;
import app.telvovan.HolidayRequestRepository;
import app.telvovan.HolidayRequest;
import sorting.ReligionNames;
import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.LogUtils;
import app.util2.StringUtils;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.bean.HolidayInfo;
import com.transsion.calendar.core.sp.TranssionCalendarPref;
import com.transsion.calendar.core.task.RetryTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>下载节假日数据
 * 并按需添加到日历日程
 * </p>
 */
public class DownloadHolidayWork extends RetryTask {

    private static final String TAG = "DownloadHolidayWork";

    public DownloadHolidayWork(Context context, WorkerParameters params) {
        super(context, params, 3);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        String requestId = getInputData().getString("reqId");

        // A missing id fails the work with no retry, since there is nothing to look up.
        if (StringUtils.isBlank(requestId)) {
            LogUtils.errorWithTag(TAG, "cannot download holiday data,requestId is null");
            return new ListenableWorker.Result.Failure();
        }

        // 查询请求信息，没有则退出
        HolidayRequest request = HolidayRequestRepository.getInstance(AppHolder.getContext()).dao.findByReqId(requestId);
        // A row that no longer exists counts as success, so the job ends without retrying.
        if (request == null) {
            LogUtils.errorWithTag(TAG, "cannot download holiday data,request was removed");
            return new ListenableWorker.Result.Success();
        }

        LogUtils.debugWithTag(TAG, "start download " + request.country + " holidays  version:"
            + request.version + "  lang:" + request.language);
        // hasVersion chooses between the versioned and unversioned endpoints; a null or blank
        // version uses the unversioned ones.
        boolean hasVersion = StringUtils.isNotBlank(request.version);
        // 懒加载接口实例
        ApiClient apiClient = ApiClient.ClientHolder.INSTANCE;
        // Double-checked creation of the shared Retrofit service, locked on the API class so that
        // parallel workers do not each create one.
        if (apiClient.firstService == null) {
            synchronized (HolidayApi.class) {
                if (apiClient.firstService == null) {
                    apiClient.firstService = apiClient.retrofit.create(HolidayApi.class);
                }
            }
        }
        HolidayApi holidayApi = apiClient.firstService;

        // There are four cases: religion with version, religion without, country with version, and
        // country without. The trailing 0 on both country calls is passed through as is.
        Call<BaseResult<HolidayInfo>> call = request.isReligion
            ? (hasVersion ? holidayApi.queryReligionHolidaysWithVersion(request.religion, request.language,
            request.startYear, request.endYear, request.version)
            : holidayApi.queryReligionHolidays(request.religion, request.language, request.startYear, request.endYear))
            : (hasVersion ? holidayApi.queryNationalHolidays(request.country, request.language,
            request.startYear, request.endYear, request.version, 0)
            : holidayApi.queryNationalHolidaysByFestival(request.country, request.language, request.startYear, request.endYear, 0));

        try {
            // A synchronous call on the worker thread; any exception it or the later steps throw
            // is caught below and leads to a retry.
            Response<BaseResult<HolidayInfo>> r = call.execute();
            if (!r.isSuccessful()) {
                logDownloadFailure(request, "request is not success");
                return getRetryResult();
            }

            BaseResult<HolidayInfo> result = r.body();
            if (result == null) {
                logDownloadFailure(request, "result is null");
                return getRetryResult();
            }

            // The body's own code must be 200; an HTTP success carrying any other code is still
            // retried.
            if (result.code != 200) {
                logDownloadFailure(request, "errorCode:" + result.code);
                return getRetryResult();
            }

            if (result.data != null) {
                LogUtils.debugWithTag(TAG, " request holiday " + request.country
                    + " version " + request.version + " end, new version:" + result.data.version);
            } else {
                LogUtils.debugWithTag(TAG, " request holiday " + request.country
                    + " version " + request.version + " end, no data");
            }

            // Null data is allowed. processHolidayInfo logs and returns, yet the calendar step and
            // the deletion still run, and the job succeeds.
            processHolidayInfo(request, result.data);
            //添加到日历
            addHolidaysToCalendar(requestId);

            // The row is deleted last, so a retry after any earlier failure can still find the
            // request.
            HolidayRequestRepository.getInstance(AppHolder.getApplication()).dao.deleteByReqId(requestId);
            //移除请求 不需要重试
            return new ListenableWorker.Result.Success();

        } catch (Exception e) {
            LogUtils.errorWithThrowable(TAG, e);
            return getRetryResult();
        }

    }

    /**
     * Country requests are logged by country code; religion requests are logged by the religion's
     * readable name.
     */
    public static void logDownloadFailure(HolidayRequest request, String err) {
        if (!request.isReligion) {
            LogUtils.errorWithTag(TAG, String.format(
                "download country[%s] language[%s] version[%s] holiday fail,message:%s",
                request.country, request.language, request.version, err));
        } else {
            LogUtils.errorWithTag(TAG, String.format(
                "download religion[%s] language[%s] version[%s] holiday fail,message:%s",
                ReligionNames.nameOf(request.religion), request.language, request.version, err));
        }
    }

    /**
     * Builds one record for every year from startYear to endYear inclusive, even for years with no
     * holidays. Each record gets that year's holidays, a language and its versions. The method
     * then fills a blank country and language on the data and posts message 1, carrying the
     * records and the request's directory, to the ICS helper's handler.
     */
    public static void processHolidayInfo(HolidayRequest request, HolidayInfo data) {
        if (data == null) {
            LogUtils.errorWithTag(TAG, "serialization holiday info fail,data is null");
            return;
        }

        boolean isCountry = !request.isReligion;

        // Null entries are filtered out only for the CN country request.
        if (!request.isReligion && StringUtils.equalsIgnoreCaseNullSafe(request.country, "CN")) {
            data.items = CollectionUtils.filterList(data.items, holiday -> holiday != null);
        }

        //将返回的所有节假数根据不同的年份进行分离来统计
        final SparseArray<List<HolidayInfo.Holiday>> holidayArray = new SparseArray<>();
        if (CollectionUtils.isListNotEmpty(data.items)) {
            for (HolidayInfo.Holiday h : data.items) {
                // The year is taken from the start time as read in the device's default time zone.
                int y = new CalendarDate(h.startTime, TimeZone.getDefault()).getYear();
                List<HolidayInfo.Holiday> list = holidayArray.get(y);
                if (list == null) {
                    list = new LinkedList<>();
                    holidayArray.put(y, list);
                }
                list.add(h);
            }
        }

        //国家或宗教的名称
        String prefixName = !request.isReligion ? request.country : ReligionNames.nameOf(request.religion);
        ArrayList<HolidayIcsHelper.HolidayRecord> records = new ArrayList<>();

        long[] remoteVersions = null;
        // The request version holds one number per year, joined by underscores. For example, with
        // startYear S and version "5_7_9", year S gets 5, S+1 gets 7 and S+2 gets 9. A part that
        // is not a number throws, and doWork catches that and retries.
        if (StringUtils.isNotBlank(request.version)) {
            String[] versionArray = request.version.split("_");
            remoteVersions = Arrays.stream(versionArray).mapToLong(Long::parseLong).toArray();
        }

        for (int year = request.startYear; year <= request.endYear; year++) {
            HolidayIcsHelper.HolidayRecord hr = new HolidayIcsHelper.HolidayRecord();
            hr.year = year;
            hr.country = prefixName;
            hr.language = request.language;
            hr.items = holidayArray.get(year);
            // Only the first holiday's languageCode is checked. Its part before the first
            // underscore (for example "en" from "en_US") must be a prefix of the requested
            // language. If it is not, the record takes the full language code from the data.
            if (CollectionUtils.isListNotEmpty(hr.items)) {
                String itemLang = hr.items.get(0).languageCode;
                if (StringUtils.isNotBlank(itemLang)) {
                    if (itemLang.contains("_")) {
                        itemLang = itemLang.split("_")[0];
                    }
                    if (!request.language.startsWith(itemLang)) {
                        // 数据语言与请求语言不一致时，以数据语言为准。
                        hr.language = hr.items.get(0).languageCode;
                    }
                }
            }

            if (remoteVersions != null) {
                // Years beyond the number of version parts leave remoteVersion unset.
                int index = year - request.startYear;
                if (index < remoteVersions.length) {
                    hr.remoteVersion = remoteVersions[index];
                }
            }
            records.add(hr);
        }

        String remoteVerises = data.version;
        if (StringUtils.isNotBlank(remoteVerises)) {
            String[] array = remoteVerises.split("_");
            // The response version is applied only when it has exactly one part per requested
            // year; otherwise no localVersion is set. A part that fails to parse becomes 0 for its
            // year.
            if (array.length == request.endYear - request.startYear + 1) {
                for (int year = request.startYear; year <= request.endYear; year++) {

                    long remoteVersion = 0;
                    try {
                        remoteVersion = Long.parseLong(array[year - request.startYear]);
                    } catch (Exception e) {
                    }

                    for (HolidayIcsHelper.HolidayRecord r : records) {
                        if (r.year == year) {
                            r.localVersion = remoteVersion;
                            break;
                        }
                    }

                }
            }
        }

        //如果解析的数据为空，记录日志
        if (CollectionUtils.isListEmpty(records)) {
            Log.i(TAG, String.format(Locale.US, "country %s language %s version %s have no holiday",
                request.country,
                request.language,
                request.version));

        }

        //如果国家名为空则以下载请求的表示为准
        if (StringUtils.isBlank(data.country)) {
            if (isCountry) {
                data.country = request.country;
            } else {
                data.country = ReligionNames.nameOf(request.religion);
            }
        }

        if (StringUtils.isBlank(data.language)) {
            data.language = request.language;
        }

        // 通过处理器的消息（1）交给ICS助手导出节假日
        HolidayIcsHelper icsHelper = HolidayIcsHelper.instance;
        String directoryPath = request.path;
        // obtainMessage returns a pooled Message bound to the helper's handler. sendToTarget
        // queues it, so the export runs on that handler's thread after this method returns.
        Message message = icsHelper.handler.obtainMessage(1);
        HolidayIcsHelper.ExportRequest exportRequest = new HolidayIcsHelper.ExportRequest();
        exportRequest.holidays = records;
        exportRequest.directoryPath = directoryPath;
        message.obj = exportRequest;
        message.sendToTarget();
    }

    /**
     * Rereads the request instead of taking it from doWork, and checks that its country or
     * religion is still among the selections stored in preferences. A selection removed during the
     * download is therefore not imported.
     */
    public static void addHolidaysToCalendar(String reqId) {
        Context ctx = AppHolder.getContext();
        HolidayRequest request = HolidayRequestRepository.getInstance(ctx).dao.findByReqId(reqId);
        if (request == null) {
            return;
        }
        if (request.isReligion) {
            //如果节日已不在所选列表中 就不添加
            if (!CollectionUtils.containsItem(
                TranssionCalendarPref.INSTANCE.getSelectedHolidayReligions(), request.religion)) {
                LogUtils.debugWithTag(TAG, ReligionNames.nameOf(request.religion)
                    + " religious holidays have been removed,stop to added!");
                return;
            }
        } else {
            if (!CollectionUtils.containsItem(
                TranssionCalendarPref.INSTANCE.getSelectedHolidayCountries(), request.country)) {
                LogUtils.debugWithTag(TAG, request.country + " country holidays have been removed,stop to added!");
                return;
            }
        }
        // When insertCalendar is false, nothing is imported and the method simply returns.
        if (request.insertCalendar) {
            //查询有没有日历权限
            String[] permissions = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
            boolean granted = true;
            // Both read and write calendar permissions must be granted. If either is missing, the
            // import is skipped without notice, and doWork still deletes the request and succeeds.
            for (String permission : permissions) {
                if (ctx.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (!granted) {
                return;
            }
            String calendarDisplayName = request.isReligion ? ReligionNames.nameOf(request.religion) : request.country;
            String icsDirectory = request.path;
            // Only the files for last year, this year and next year are imported, matched by year
            // prefix. A current year Y gives the prefixes Y-1, Y and Y+1, whatever the request's
            // start and end years are.
            int currentYear = new CalendarDate().getYear();
            String[] fileNamePrefixes = new String[]{
                String.valueOf(currentYear - 1),
                String.valueOf(currentYear),
                String.valueOf(currentYear + 1)
            };
            // 通过处理器的消息（2）交给ICS助手导入日历
            Message message = HolidayIcsHelper.instance.handler.obtainMessage(2);
            // This message is sent after the export message to the same handler, so it comes after
            // the export in that handler's queue.
            HolidayIcsHelper.ImportRequest importRequest = new HolidayIcsHelper.ImportRequest();
            importRequest.countryReligion = calendarDisplayName;
            importRequest.fileNamePrefixes = fileNamePrefixes;
            importRequest.directoryPath = icsDirectory;
            message.obj = importRequest;
            message.sendToTarget();
        }
    }
}
