package com.transsion.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.service.notification.NotificationStats;
import android.service.notification.StatusBarNotification;

import java.util.List;
import java.util.Map;

/**
 * @hide
 */
public class NotificationManager {
    //******************************************static variable******************************************************

    /**
     * @hide
     */
    public static final long TRAN_MUTE_TIME_MAX = Long.MAX_VALUE;
    /**
     * @hide
     */
    public static final long TRAN_MUTE_TIME_DEFAULT = TRAN_MUTE_TIME_MAX;


    /**
     * @hide
     */
    public static final int TRAN_IMPORTANCE_SILENT = 11;
    /**
     * @hide
     */
    public static final int TRAN_IMPORTANCE_LOW = 12;
    /**
     * @hide
     */
    public static final int TRAN_IMPORTANCE_NORMAL = 13;
    /**
     * @hide
     */
    public static final int TRAN_IMPORTANCE_DEFAULT = TRAN_IMPORTANCE_NORMAL;

    //不静音
    /**
     * @hide
     */
    public static final int TRAN_MUTE_GRADE_NONE = 3;
    //按小时静音
    /**
     * @hide
     */
    public static final int TRAN_MUTE_GRADE_HOUR = 1;
    //按天静音
    /**
     * @hide
     */
    public static final int TRAN_MUTE_GRADE_DAY = 2;
    /**
     * @hide
     */
    public static final int TRAN_MUTE_GRADE_DEFAULT = TRAN_MUTE_GRADE_NONE;

    /**
     * Mark a notification is posted from framework.
     * @hide
     */
    public static final int FLAG_TRAN_FAKE = 1 << 27;

    /**
     * @hide
     */
    public static final String TAG = "os.notification";

    //******************************************public api export by TRAN******************************************************

    private NotificationManager() { throw new RuntimeException("Stub!"); }

    /**
     * Mute grades do not run in strength order: HOUR is 1, DAY is 2, and NONE is 3 and is also the
     * default. Compare grades with ==, not < or >. TRAN_IMPORTANCE values 11 to 13 lie outside
     * IMPORTANCE_NONE to IMPORTANCE_MAX (0 to 5) of android.app.NotificationManager, so the two
     * scales never share a value. TRAN_MUTE_TIME_MAX is Long.MAX_VALUE, and adding any positive
     * time to it overflows to a negative long. FLAG_TRAN_FAKE is 1 << 27 = 0x08000000; set it with
     * | and test it with &.
     */
    public static NotificationManager instance() { throw new RuntimeException("Stub!"); }

    /**Set the mute grade of the pkg
     * @param pkg     pkg name may be really pkg or notification group name
     * @param uid     user id
     * @param grade   mutegrade;
     * @hide
     * */
    public void setNotificationMuteGradeForPackage(String pkg, int uid, int grade) {
        // grade is TRAN_MUTE_GRADE_HOUR (1), DAY (2) or NONE (3). pkg may also be a notification
        // group name, so package names and group names share one key space.
        throw new RuntimeException("Stub!");
    }

    /**Get notification grade
     * @param pkg     pkg name may be really pkg or notification group name
     * @param uid     user id
     * @hide
     * */
    public int getNotificationMuteGradeForPackage(String pkg, int uid) {
        throw new RuntimeException("Stub!");
    }

    /**Check if the current notification is in a slient state
     * @param pkg     pkg name may be really pkg or notification group name
     * @param uid     user id
     * @hide
     * */
    public boolean isNotificationMuteSilenceStatuForPackage(String pkg, int uid) {
        throw new RuntimeException("Stub!");
    }

    /**Get notification importance API
     * @param pkg     pkg name may be really pkg or notification group name
     * @param uid     user id
     * @hide
     * */
    public int getNotificationImportanceForPackage(String pkg, int uid) {
        throw new RuntimeException("Stub!");
    }

    /**Set the importance of notifications
     * @param pkg        pkg name may be really pkg or notification group name
     * @param uid        user id
     * @param importance importance
     * @hide
     * */
    public void setNotificationImportanceForPackage(String pkg, int uid, int importance) {
        throw new RuntimeException("Stub!");
    }

    /**Register the API for removing notifications
     * @param callback  callback
     * @return boolean  status
     * @hide
     * */
    public boolean registerRemoveNotificationListener(IRemoveNotificationCallBack callback) {
        throw new RuntimeException("Stub!");
    }

    /**Unregister the API for removing notifications
     * @param callback  callback
     * @return boolean  status
     * @hide
     * */
    public boolean unregisterRemoveNotificationListener(IRemoveNotificationCallBack callback) {
        throw new RuntimeException("Stub!");
    }

    /**Register notification reminder API
     * @param callback              callback
     * @param minImportance         minImportance
     * @param maxImportance         maxImportance
     * @param sysPri                sysPri
     * @param insertNotifi          boolean
     * @return boolean status
     * @hide
     * */
    public boolean registerEnqueueNotificationListener(
            IEnqueueNotificationCallBack callback, int minImportance, int maxImportance, int sysPri,
            boolean insertNotifi) {
        throw new RuntimeException("Stub!");
    }

    /**Unregister notifications
     * @param callback              callback
     * @return boolean status
     * @hide
     * */
    public boolean unregisterEnqueueNotificationListener(
            IEnqueueNotificationCallBack callback) { throw new RuntimeException("Stub!"); }

    /**
     * Set the ranking of the notification list.
     * @param listOut              listOut
     * @hide
     * */
    public void setNotificationRanking(Map<String, Integer> listOut) throws RemoteException {
        throw new RuntimeException("Stub!");
    }

    /**Get the mute ranking list
     * @hide
     * */
    public List<Ranking> getMuteRankingList() { throw new RuntimeException("Stub!"); }

    /**
     * @hide
     * @TranApi
     */
    public interface IRemoveNotificationCallBack {
        default void onNotifyRemoved(StatusBarNotification sbn, NotificationStats stats,
                int reason) {
            // reason says why the notification was removed. The default body throws, so
            // implementers override it.
            throw new RuntimeException("Stub!");}
    }

    /**api for enqueue notification
     * @hide
     * */
    public interface IEnqueueNotificationCallBack {
        /**
         * @param sbn
         * @param channel
         * @param tranPriority
         * @param receipt if receipt is setted. invoking EnqueueNotificationReceipt.handleNotifyNotification
         * @param userId
         */
        default void onNotifyNotification(final StatusBarNotification sbn,
            final NotificationChannel channel, int tranPriority,  final EnqueueNotificationReceipt receipt, int userId) {
            // receipt may be absent, so check it for null before calling handleNotifyNotification.
            // The default body throws, so implementers override it.
            throw new RuntimeException("Stub!"); }
    }

    /**
     * @TranApi
     * @hide
     */
    public static class EnqueueNotificationReceipt implements Parcelable {
        /**
         * The Parcelable contract looks this field up by name, so it must stay public static final
         * and be called CREATOR.
         */
        public static final Parcelable.Creator<EnqueueNotificationReceipt> CREATOR = null;
        /**
         * Code outside the class cannot construct a receipt; it gets one as the receipt argument
         * of onNotifyNotification.
         */
        private EnqueueNotificationReceipt() { throw new RuntimeException("Stub!"); }
        /**
         * Declares RemoteException, so callers must catch or declare it. The body throws a
         * RuntimeException, which that catch does not cover.
         */
        public void handleNotifyNotification(Notification receipt) throws RemoteException {
            throw new RuntimeException("Stub!");
        }
        @Override
        public int describeContents() { throw new RuntimeException("Stub!"); }
        @Override
        public void writeToParcel(Parcel dest, int flags) { throw new RuntimeException("Stub!"); }
    }

    /**
     * Has the same signature as ActivityManager.setVisibleToKeyguardFilter. Passing isUnregister
     * as true takes the packages off the list.
     */
    public boolean setVisibleToListenerFilter(String[] pkg, int userId, boolean isUnregister)
            throws RemoteException{ throw new RuntimeException("Stub!"); }

    /**
     * Cancels a notification.
     *
     * @param pkg         package name
     * @param opPkg       use on behalf pkg name
     * @param callingUid  uid
     * @param callingPid  call pid
     * @param tag         notification tag
     * @param id          notification id
     * @param userId      user id
     */
    public void cancelNotification(String pkg, String opPkg, int callingUid, int callingPid,
            String tag, int id, int userId) throws RemoteException {
        // A notification is keyed by pkg, tag, id and userId, so pass the same tag and id that
        // enqueueNotification used. callingUid and callingPid are passed explicitly, and opPkg
        // names the package acting on behalf of pkg.
        throw new RuntimeException("Stub!");
    }

    /**
     * Enqueues a notification.
     *
     * @param pkg         package name
     * @param opPkg       use on behalf pkg name
     * @param callingUid  uid
     * @param callingPid  call pid
     * @param tag         notification tag
     * @param id          notification id
     * @param baseNotify  notification
     * @param userId      user id
     */
    public void enqueueNotification(String pkg, String opPkg, int callingUid, int callingPid,
            String tag, int id, Notification baseNotify, int userId) throws RemoteException {
        // Enqueuing again with the same pkg, tag, id and userId updates that notification instead
        // of adding a second one.
        throw new RuntimeException("Stub!");
    }
}
