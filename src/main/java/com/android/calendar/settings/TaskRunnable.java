/*
 * Runs one of three jobs chosen by kind on a stored target, with position as the shared integer
 * argument. Kind 1 downloads holiday labels for the year given by position and replaces that
 * year's stored labels under the service lock. It then saves a request time and posts work to the
 * manager's UI handler. Kind 0 scrolls a RecyclerView only as far as needed to show position. Any
 * other kind writes two instructions to an ASM MethodVisitor, with position as the local variable
 * operand.
 */
package com.android.calendar.settings;

import android.text.TextUtils;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.page.bean.PageStyleRequestOption;
import com.transsion.calendar.core.page.common.PageStyleResponse;
import com.transsion.calendar.core.page.model.HolidayLabel;
import entity.HolidayLabelRecord;
import app.network.ApiClient;
import page.style.PageStyleManager;
import app.prefs.PreferenceUtil;
import page.service.PageStyleService;
import app.util2.CountryCodeUtils;
import app.util2.DeviceInfo;
import app.util2.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final int position;

    /**
     * The argument order is position, then kind, then target.
     */
    public TaskRunnable(int position, int kind, Object funct) {
        this.kind = kind;
        this.target = funct;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                groovyjarjarasm.asm.MethodVisitor visitor = (groovyjarjarasm.asm.MethodVisitor) this.target;
                visitor.visitVarInsn(25, this.position);
                visitor.visitInsn(195);
                break;
            }

            case 1: {
                PageStyleManager manager = (PageStyleManager)this.target;
                int position = this.position;
                manager.getClass();
                LogUtils.debugWithTag("PageStyleManager", "start download labels:" + position);
                PageStyleService service = manager.service;
                // Country and brand must both be non-empty, or no request is made and a parameter
                // error is printed.
                String country = CountryCodeUtils.getCountryCode();
                String brand = DeviceInfo.BRAND;
                service.getClass();
                List<HolidayLabel> data = null;
                request: {
                    if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(brand)) {
                        PageStyleRequestOption option = PageStyleRequestOption.createBaseRequestOption();
                        option.country = country;
                        // position serves as the year both in this request and for the rows later
                        // deleted and stored.
                        option.year = position;
                        option.brand = brand;
                        retrofit2.Response response;
                        try {
                            // execute blocks until the response arrives, so this job belongs off
                            // the main thread.
                            response = ApiClient.ClientHolder.INSTANCE.getThirdService().getHolidayLabels(option).execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode());
                            break request;
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // A body with null data falls through to the body-null error
                                // below.
                                Object body = ((BaseResult)response.body()).data;
                                if (body != null) {
                                    data = (List<HolidayLabel>) body;
                                    ArrayList<HolidayLabelRecord> arrayList = new ArrayList<>();
                                    // Null entries are skipped, so fewer records than labels may
                                    // be stored.
                                    for (HolidayLabel holidayLabel : data) {
                                        HolidayLabelRecord record = null;
                                        if (holidayLabel != null) {
                                            record = new HolidayLabelRecord();
                                            record.image = holidayLabel.getImage();
                                            record.unselectedPictureUrl = holidayLabel.getUnselectedPictureUrl();
                                            record.startDate = holidayLabel.getStartDate();
                                            record.endDate = holidayLabel.getEndDate();
                                            // One clock reading feeds both updateTime and
                                            // updateTimeStr.
                                            long currentTimeMillis = System.currentTimeMillis();
                                            record.updateTime = currentTimeMillis;
                                            record.updateTimeStr = androidx.activity.p_2.p(currentTimeMillis);
                                        }
                                        if (record != null) {
                                            arrayList.add(record);
                                        }
                                    }
                                    // The year's old rows are deleted and the new ones inserted
                                    // while holding the lock, so code taking the same lock never
                                    // sees the year half replaced. A failed insert is logged, and
                                    // the remaining records are still inserted.
                                    synchronized (service.lock) {
                                        service.labelDao.deleteByYear(position);
                                        for (HolidayLabelRecord record : arrayList) {
                                            if (service.labelDao.insert(record) < 0L) {
                                                LogUtils.errorWithTag("PageStyleServiceImpl", "insertBanner: insert holiday label failed");
                                            }
                                        }
                                        // Leaves the block after storing, skipping the body-null
                                        // error that follows.
                                        break request;
                                    }
                                }
                            }
                            PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode());
                        } else {
                            PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode());
                        }
                    } else {
                        PageStyleResponse.printError(PageStyleResponse.ErrorCode.ERROR_PARAM_NULL.getErrorCode());
                    }
                }
                // data is non-null only when the response carried a list, even an empty one; an
                // empty list still clears the year and saves a timestamp.
                if (data != null) {
                    String key = androidx.activity.e_2.a("lastRequestHolidayLabelTime_", position);
                    long currentTimeMillis2 = System.currentTimeMillis();
                    PreferenceUtil.putLong(currentTimeMillis2, key);
                    // Posted to the manager's UI handler, so the follow-up runs on that handler's
                    // thread.
                    manager.uiHandler.post(new s0_2(6, manager));
                }
                break;
            }

            case 0: {
                int defaultIndex = CalendarSettingFragment.defaultIndex;
                RecyclerView recyclerView = (RecyclerView)this.target;
                // Kind 0 scrolls only when position lies outside the range of visible positions.
                // Positions on either side of it scroll to position itself.
                LinearLayoutManager manager_1 = (LinearLayoutManager)recyclerView.getLayoutManager();
                // The cast above requires a LinearLayoutManager. Both lookups return
                // RecyclerView.NO_POSITION, which is -1, when nothing is visible; then any
                // position of 0 or more is above -1 and scrolls.
                int firstVisible = manager_1.findFirstVisibleItemPosition();
                int data = manager_1.findLastVisibleItemPosition();
                int position = this.position;
                if (position < firstVisible) {
                    recyclerView.scrollToPosition(position);
                } else if (position > data) {
                    recyclerView.scrollToPosition(position);
                }
                break;
            }
        }
    }
}
