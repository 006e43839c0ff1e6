package com.transsion.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.transsion.common.IbooleanReceipt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Set;

/**
 * Every body in this class throws RuntimeException("Stub!"), the constructor included, so as
 * written nothing returns a value or registers anything. The lifecycle bits 1<<0 to 1<<9 combine
 * with |. For example, ACTIVITY_ON_RESUME_CALLED | ACTIVITY_ON_PAUSED_CALLED is 4 | 8 = 12.
 * ACTIVITY_ON_UNKNOWN (1<<10) is not in the documented flag list for registration, 1<<11 is free,
 * and the deprecated MITE values hold bits 12 to 15, so a new lifecycle bit must not reuse 10 to
 * 15. The four UID_MARK masks do not overlap, and their OR is 0xFFFFFFFF. UID_MARK_OTHER is
 * negative as an int.
 */
public class ActivityManager {
    /**
     * The constructor is private, so instance() is the only way callers reach an object.
     */
    private ActivityManager() { throw new RuntimeException("Stub!"); }

    public static ActivityManager instance() { throw new RuntimeException("Stub!"); }

    /**
     * 注册Activity生命周期回调
     * @param callback Activity生命周期回调
     * @param flags 状态过滤位, {@link #ACTIVITY_ON_CREATE_CALLED, #ACTIVITY_ON_START_CALLED,
     *        #ACTIVITY_ON_RESUME_CALLED,#ACTIVITY_ON_PAUSED_CALLED,#ACTIVITY_ON_STOP_CALLED,
     *        #ACTIVITY_ON_RESTART_CALLED,#ACTIVITY_ON_DESTROY_CALLED,#ACTIVITY_ON_ACTIVITY_RESULT_CALLED
     *        ,#ACTIVITY_ON_TOP_RESUMED_GAINED_CALLED,#ACTIVITY_ON_TOP_RESUMED_LOST_CALLED
     *        }
     * @return 注册结果
     * @hide
     */
    public boolean registerActivityLifecycleCallback(IActivityLifecycleCallback callback, int flags)
            { throw new RuntimeException("Stub!"); }

    /**
     * 注册Activity生命周期回调
     * @param clr Activity生命周期回调
     * @param flags 状态过滤位, {@link #ACTIVITY_ON_CREATE_CALLED, #ACTIVITY_ON_START_CALLED,
     *        #ACTIVITY_ON_RESUME_CALLED,#ACTIVITY_ON_PAUSED_CALLED,#ACTIVITY_ON_STOP_CALLED,
     *        #ACTIVITY_ON_RESTART_CALLED,#ACTIVITY_ON_DESTROY_CALLED,#ACTIVITY_ON_ACTIVITY_RESULT_CALLED
     *        ,#ACTIVITY_ON_TOP_RESUMED_GAINED_CALLED,#ACTIVITY_ON_TOP_RESUMED_LOST_CALLED
     *        }
     * @param userId 用户id
     * @return 注册结果
     */
    public boolean registerActivityLifecycleCallback(IActivityLifecycleCallback clr, int flags,
            int userId) { throw new RuntimeException("Stub!"); }

    /**
     * 取消注册Activity生命周期回调
     * @param callback Activity生命周期回调
     * @return 取消注册结果
     * @hide
     */
    public boolean unregisterActivityLifecycleCallback(IActivityLifecycleCallback callback)
            { throw new RuntimeException("Stub!"); }

    /**
     * 注册Activity生命周期回调
     * @param callback Activity生命周期回调
     * @hide
     * @deprecated The callback {@link IActivityLifecycleCallbacks} is deprecated in favor of
     *             {@link #registerActivityLifecycleCallback}.
     */
    @Deprecated
    public void registerActivityLifecycleCallbacks(IActivityLifecycleCallbacks callback)
            { throw new RuntimeException("Stub!"); }

    /**
     * 取消注册Activity生命周期回调
     * @param callback Activity生命周期回调
     * @deprecated The callback {@link IActivityLifecycleCallbacks} is deprecated in favor of
     *             {@link #unregisterActivityLifecycleCallback}.
     */
    @Deprecated
    public void unregisterActivityLifecycleCallbacks(IActivityLifecycleCallbacks callback)
            { throw new RuntimeException("Stub!"); }

    /**
     * 注册剪切板回调
     * @param callback 剪切板事件回调
     * @return 注册结果
     */
    public boolean registerClipboardEventListener(IClipboardEventCallback callback)
            { throw new RuntimeException("Stub!"); }

    /**
     * 取消注册剪切板回调
     * @param callback 剪切板事件回调
     * @return 事件结果
     */
    public boolean unregisterClipboardEventListener(IClipboardEventCallback callback)
            { throw new RuntimeException("Stub!"); }

    /**
     * 注册音量变化回调
     * @param callback 音量变化回调
     * @return 注册结果
     */
    public boolean registerAudioVolumeListener(IAudioVolumeCallback callback)
            { throw new RuntimeException("Stub!"); }

    /**
     * 取消注册音量变化回调
     * @param callback 音量变化回调
     * @return 取消注册结果
     */
    public boolean unregisterAudioVolumeListener(IAudioVolumeCallback callback)
            { throw new RuntimeException("Stub!"); }

    /**
     * 注册Activity状态回调
     * @param callback Activity状态回调
     * @param filterFlag 过滤标志位
     * @return 注册结果
     */
    public boolean registerActivityRecordStateCallback(IActivityRecordStateCallback callback,
            int filterFlag) { throw new RuntimeException("Stub!"); }

    /**
     * 取消注册Activity状态回调
     * @param callback Activity状态回调
     * @return 事件结果
     * @hide
     */
    public boolean unregisterActivityRecordStateCallback(IActivityRecordStateCallback callback)
            { throw new RuntimeException("Stub!"); }

    /**
     * 切换当前Activity的窗口大小模式
     * @param taskId Activity对应的任务栈ID
     */
    public void toggleFreeformWindowingMode(int taskId) { throw new RuntimeException("Stub!"); }

    /**
     * 注册APK拦截回调
     * @param interceptCb APK拦截回调接口
     * @return 注册结果
     */
    public boolean registerInterceptApkListener(IInterceptCallback interceptCb)
            { throw new RuntimeException("Stub!"); }

    /**
     * 取消注册APK拦截回调
     * @param interceptCb APK拦截回调接口
     * @return 取消注册结果
     */
    public boolean unregisterInterceptApkListener(IInterceptCallback interceptCb) {
        // Pass the same IInterceptCallback object that was given to registerInterceptApkListener.
        throw new RuntimeException("Stub!");
    }

    /**
     * 注册窗口事件回调
     * @param callback 窗口事件回调
     * @param flag 事件标志位
     * @return 事件结果
     */
    public boolean registerWindowEventListener(IWindowEventCallback callback, int flag) {
        throw new RuntimeException("Stub!");
    }

    /**
     * 取消注册窗口事件回调
     * @param callback 窗口事件回调
     * @return  事件结果
     */
    public boolean unregisterWindowEventListener(IWindowEventCallback callback) {
        throw new RuntimeException("Stub!");
    }

    /**
     * 设置当前处于活跃状态的Activity（未被最小化）
     * @throws RemoteException
     */
    public void setCurrentActivityKeepAwake() throws RemoteException { throw new RuntimeException("Stub!"); }

    /**
     * 设置那些启动Activity的流程不允许点亮屏幕
     * @param setType 设置类型 {@link #ACTIVITY_START_FILTER_NEED_NO_AWAKE,
     *        #ACTIVITY_START_FILTER_NEED_KEYGUARD_LOCKED}
     * @param packageSet 指定包名
     * @param actionSet 指定Action
     * @param categorySet 指定category
     * @param permFlags 指定Intent Flags, 缺省无Flag
     * @param broadIntent 广播Intent
     */
    public void setActivityStartFilter(int setType, Set<String> packageSet, Set<String> actionSet,
            Set<String> categorySet, int permFlags, Intent broadIntent) {
        // The start-filter constants share bits. ACTIVITY_START_FILTER_NEED_KEYGUARD_LOCKED is
        // 0x18 and contains 0x10, which is NEED_KEYGUARD_UNLOCKED. NEED_AWAKE is 0x06 and contains
        // 0x04, which is NEED_NO_AWAKE. Compare setType with ==, because (setType & 0x10) != 0 is
        // true for both 0x10 and 0x18. The documented setType values are NEED_NO_AWAKE (4) and
        // NEED_KEYGUARD_LOCKED (0x18). Pass 0 in permFlags for no Intent flag.
        throw new RuntimeException("Stub!");
    }

    /**
     * 动态更新设置包名的启动Activity过滤规则
     * @param packageSet 指定包名
     * @param actionSet 指定Action
     * @param categorySet 指定category
     * @param flags 指定Intent Flags, 缺省无Flag
     * @param allowStart 允许/禁止启动
     */
    public void updateActivityStartFilter(Set<String> packageSet, Set<String> actionSet,
            Set<String> categorySet, int flags, boolean allowStart) {
        // Unlike setActivityStartFilter, this takes no setType and no broadcast Intent. allowStart
        // picks between allowing and blocking the matching starts, and flags 0 means no Intent
        // flag.
        throw new RuntimeException("Stub!");
    }

    /**
     * 添加特定的包名到禁止Keyguard过滤规则中
     * @param pkgUids 指定pkg uid
     * @param userId 用户id
     * @param disable 是否禁止
     * @return 设置结果
     */
    public boolean setDisableKeyguardFilter(int[] pkgUids, int userId, boolean disable)
            throws RemoteException {
        // Entries here are uids within userId, not package names. RemoteException is declared, but
        // the body throws a RuntimeException, which a catch for RemoteException alone does not
        // catch.
        throw new RuntimeException("Stub!");
    }

    /**
     * 添加特定的包名到到Keyguard可以显示的过滤名单中
     * @param pkg Keyguard界面可显示的pkg
     * @param userId 用户id
     * @param isUnregister 是否反注册
     * @return 设置结果
     */
    public boolean setVisibleToKeyguardFilter(String[] pkg, int userId, boolean isUnregister)
            throws RemoteException {
        // Entries here are package names, not uids as in setDisableKeyguardFilter. Passing
        // isUnregister as true takes the names off the list instead of adding them.
        throw new RuntimeException("Stub!");
    }

    /**
     * 设置启动屏显示的过滤名单中
     * @param cn 主页显示的Activity
     * @return 设置结果
     */
    public boolean setActivityOnKeyguardIntercept(ComponentName cn) {
        // Unlike the two methods above, this declares no RemoteException, so callers need no catch
        // for it. It takes one component per call.
        throw new RuntimeException("Stub!");
    }

    /**
     * 获取cpu id信息
     * @param context 应用程序上下文
     * @param cpuType cpu类型 {@link #PLATFORM_SPRD}
     * @return cpu id
     */
    public String getCpuId(Context context, @CpuType int cpuType) {
        // cpuType should be PLATFORM_MTK (1) or PLATFORM_SPRD (2). @CpuType has SOURCE retention
        // and lists no values, so the compiler accepts any int here.
        throw new RuntimeException("Stub!");
    }

    //平台
    /**
     * Mtk
     * @hide
     */
    public static final int PLATFORM_MTK = 0x01;
    /**
     * Sprd
     * @hide
     */
    public static final int PLATFORM_SPRD = 0x02;

    /** uid标记: 应用 */
    public static final int UID_MARK_APP = 0x0000FF00;
    /** uid标记: 系统核心 */
    public static final int UID_MARK_CORE = 0x000000FF;
    /** uid标记: isolated */
    public static final int UID_MARK_ISOLATED = 0x000F0000;
    /** uid标记: 其他 */
    public static final int UID_MARK_OTHER = 0xFFF00000;

    /**
     * 拦截APK回调接口
     * @hide
     */
    public interface IInterceptCallback {
        /**
         * The default body throws, so every callback handed to registerInterceptApkListener must
         * override requestIntercept.
         */
        default void requestIntercept(Intent intent) { throw new RuntimeException("Stub!"); }
    }

    /**
     * 监听剪切版变化通知
     * @hide
     */
    public interface IClipboardEventCallback {
        /**
         * Only the package name arrives here, not the clipboard content. The default body throws,
         * so implementers override it.
         */
        default void onClipboardChange(String pkgName) { throw new RuntimeException("Stub!"); }
    }

    //Activity生命周期状态
    /**
     * Current onActivityCreate() has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_CREATE_CALLED = 1 << 0;

    /**
     * Current onActivityStart() has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_START_CALLED = 1 << 1;

    /**
     * Current onActivityResume() has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_RESUME_CALLED = 1 << 2;

    /**
     * Current onActivityPaused has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_PAUSED_CALLED = 1 << 3;

    /**
     * Current onActivityStop has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_STOP_CALLED = 1 << 4;

    /**
     * Current onActivityRestart has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_RESTART_CALLED = 1 << 5;

    /**
     * Current onActivityDestroy has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_DESTROY_CALLED = 1 << 6;

    /**
     * Current onActivityResult has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_ACTIVITY_RESULT_CALLED = 1 << 7;

     /**
      * Current onActivityTopResumed has been called.
      * @hide
      */
    public static final int ACTIVITY_ON_TOP_RESUMED_GAINED_CALLED = 1 << 8;

    /**
     * Current onActivityTopPaused has been called.
     * @hide
     */
    public static final int ACTIVITY_ON_TOP_RESUMED_LOST_CALLED = 1 << 9;

    /**
     * Current onActivityUnknown has been called, it will called only in exception.
     * @hide
     */
    public static final int ACTIVITY_ON_UNKNOWN = 1 << 10;

    /** @deprecated */
    @Deprecated
    public static final int ACTIVITY_ON_MITE_CREATE = 1 << 12;

    /** @deprecated */
    @Deprecated
    public static final int ACTIVITY_ON_MITE_START = 1 << 13;

    /** @deprecated */
    @Deprecated
    public static final int ACTIVITY_ON_MITE_RESUME = 1 << 14;

    /** @deprecated */
    @Deprecated
    public static final int ACTIVITY_ON_MITE_STOP = 1 << 15;

    //Activity状态变化通知
    /**
     * 任务栈ID
     * @hide
     */
    public static final String INTENT_EXTRA_TASK_ID = "taskId";
    /**
     * 用户ID
     * @hide
     */
    public static final String INTENT_EXTRA_USER_ID = "userId";

    /**
     * Activity启动选项
     */
    public static final String INTENT_EXTRA_ACTIVITY_OPTIONS = "activityOptions";

    /**
     * 创建ActivityRecord
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_INITIALIZING = 1 << 0;
    /**
     * ActivityRocord resumed
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_RESUMED = 1 << 1;

    /**
     * ActivityRocord pausing
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_PAUSING = 1 << 2;
    /**
     * ActivityRocord paused
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_PAUSED = 1 << 3;
    /**
     * ActivityRocord stoping
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_STOPPING = 1 << 4;
    /**
     * ActivityRocord stoped
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_STOPPED = 1 << 5;
    /**
     * ActivityRocord finishing
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_FINISHING = 1 << 6;
    /**
     * ActivityRocord destroying
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_DESTROYING = 1 << 7;
    /**
     * ActivityRocord destroyed
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_DESTROYED = 1 << 8;
    /**
     * ActivityRocord restart
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_RESTARTING_PROCESS = 1 << 9;
    /**
     * ActivityRocord state
     * @hide
     */
    public static final int ACTIVITY_RECORD_STATE_UNKNOWN = 1 << 10;

    /**
     * 不匹配过滤规则
     * @hide
     */
    public static final int ACTIVITY_START_FILTER_NOT_MATCH = 0x00000001;
    /**
     * 不允许在无上下文中点亮屏幕
     * @hide
     */
    public static final int ACTIVITY_START_FILTER_NEED_NO_AWAKE = 0x00000004;
    /**
     * 不允许在无上下文(启动)且在锁屏后点亮屏幕
     * @hide
     */
    public static final int ACTIVITY_START_FILTER_NEED_KEYGUARD_UNLOCKED = 0x00000010;

    /**
     * 只允许在解锁后点亮屏幕
     * @hide
     */
    public static final int ACTIVITY_START_FILTER_NEED_KEYGUARD_LOCKED = 0x00000018;
    /**
     * LAUNCHER匹配过滤规则
     * @hide
     */
    public static final int ACTIVITY_START_FILTER_LAUNCHER_MATCH = 0x00000020;

    /**
     * Action, Category, Flags任意其中1~2个过滤条件匹配则过滤
     * @hide
     */
    public static final int ACTIVITY_START_FILTER_ACTIVITY_MATCH = 0x00000040;

    /**
     * Pkgs设置过滤名单
     * @hide
     */
    public static final int ACTIVITY_START_FILTER_PACKAGE_MATCH = 0x00000080;


    /** 只允许在已唤醒条件下点亮屏幕 */
    public static final int ACTIVITY_START_FILTER_NEED_AWAKE = 0x00000006;

    /**
     * @hide
     */
    public static final String TAG = "os.activity";

    /**
     * Current cpu type.
     * @hide
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CpuType {}

    /**
    * Current Activity or callback has been changed.
    *
    * @hide
    */
    public interface IActivityLifecycleCallback {
        /**
         * Current activity is created
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityCreate(ComponentName cn, boolean isSystemCalled) {
            // Each default body in this interface throws, so override every method whose bit is
            // set in the registration flags. For example, flags 1 | 4 need onAppActivityCreate and
            // onAppActivityResume. isSystemCalled is true when the framework made the call.
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is started
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityStart(ComponentName cn, boolean isSystemCalled) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is resumed
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityResume(ComponentName cn, boolean isSystemCalled) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is paused
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityPause(ComponentName cn, boolean isSystemCalled) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is topresumed.
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityTopResumedGained(ComponentName cn, boolean isSystemCalled) {
            // This method and onAppActivityTopResumedLost pair with bits 1<<8 and 1<<9. Override
            // both when either bit is registered, so gained and lost stay balanced.
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is not topresumed.
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityTopResumedLost(ComponentName cn, boolean isSystemCalled) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is stopped
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityStop(ComponentName cn, boolean isSystemCalled) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is destroyed
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityDestroy(ComponentName cn, boolean isSystemCalled) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is restarted
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityRestart(ComponentName cn, boolean isSystemCalled) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Current activity is result
         *
         * @param cn current top activity
         * @param isSystemCalled is called by framework
         */
        default void onAppActivityResult(ComponentName cn, boolean isSystemCalled) {
            // Pairs with ACTIVITY_ON_ACTIVITY_RESULT_CALLED (1<<7). cn is the activity on top, not
            // necessarily the one that asked for the result.
            throw new RuntimeException("Stub!");
        }
    }

    /**
    * Current Activity or callback has been changed.
    * @deprecated The callback is deprecated in favor of
    *             {@link IActivityLifecycleCallback}.
    * @hide
    */
    @Deprecated
    public interface IActivityLifecycleCallbacks extends IActivityLifecycleCallback {
        /**
         * 当Activity创建时回调.
         *
         * @param componentName current top activity
         * @hide
         */
        @Deprecated
        default void onActivityCreate(ComponentName componentName) {
            // This deprecated interface extends IActivityLifecycleCallback, so an object of this
            // type is also accepted by registerActivityLifecycleCallback. It then needs the onApp
            // methods overridden too.
            throw new RuntimeException("Stub!");
        }

        /**
         * 当Activity激活时回调.
         *
         * @param componentName current top activity
         * @hide
         */
        @Deprecated
        default void onActivityResume(ComponentName componentName) {
            throw new RuntimeException("Stub!");
        }

        /**
         * 当Activity启动时回调.
         *
         * @param componentName current top activity
         * @param isSystemCalled called by framework
         * @hide
         */
        @Deprecated
        default void onActivityStart(ComponentName componentName, boolean isSystemCalled) {
            // Of the old methods, only this one carries isSystemCalled. Its name differs from
            // onAppActivityStart, so the two never override each other.
            throw new RuntimeException("Stub!");
        }

        /**
         * 当Activity停止时回调.
         *
         * @param componentName current top activity
         * @hide
         */
        @Deprecated
        default void onActivityStop(ComponentName componentName) {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * 监听窗口事件通知
     *
     * @hide
     */
    public interface IWindowEventCallback {
        /**
         * dismissKeyguard flag
         * @hide
         */
        int FLAG_RECEIPT_DISMISS_KEYGUARD = 1;

        /**
         * disableKeyguard flag
         * @hide
         */
        int FLAG_RECEIPT_DISABLE_KEYGUARD = 2;

        /**
         * 可显示在Keyguard之上的窗口
         * @param appToken
         * @param isWindowAboveKeyguard
         * @hide
         */
        default void onWindowsAboveKeyguard(String[] appToken, int isWindowAboveKeyguard) {
            // isWindowAboveKeyguard is an int, not a boolean, and appToken is an array that may
            // hold several windows.
            throw new RuntimeException("Stub!");
        }

        /**
         * 关闭Keyguard锁屏
         * @param cn current top activity
         * @param receipt 结果回执
         * @param dismissMode {@link #FLAG_RECEIPT_DISMISS_KEYGUARD}
         * @hide
         */
        default void onDismissKeyguard(ComponentName cn, IbooleanReceipt receipt, int dismissMode) {
            // dismissMode is FLAG_RECEIPT_DISMISS_KEYGUARD (1). The outcome goes back through
            // receipt, since the method returns nothing.
            throw new RuntimeException("Stub!");
        }

        /**
         * 通过窗口关闭锁屏
         * @param disableMode {@link #FLAG_RECEIPT_DISABLE_KEYGUARD}
         * @param receipt 结果回执
         * @param userId
         * @hide
         */
        default void onDisableKeyguard(int disableMode, IbooleanReceipt receipt, int userId) {
            // disableMode is FLAG_RECEIPT_DISABLE_KEYGUARD (2). The mode comes first here but last
            // in onDismissKeyguard, so keep the argument order straight.
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * 活动记录状态通知，状态参见ACTIVITY_RECORD_STATE_x 静态变量
     * @hide
     */
    public interface IActivityRecordStateCallback {
        /**
         * 活动记录状态通知
         * @param cn 回调Activity的组件名
         * @param state 当前Activity状态 ACTIVITY_RECORD_STATE_x
         * @param prev 之前Activity状态 ACTIVITY_RECORD_STATE_x
         * @param uid 应用uid
         * @param taskId 当前Activity taskId
         * @param keppwakeup 是否保持唤醒
         * @param userId 用户Id
         */
        default void onSetActivityRecordState(ComponentName cn, int state, int prev, int uid, int taskId, boolean keppwakeup, int userId) {
            // state and prev are each one single-bit ACTIVITY_RECORD_STATE_ value, so compare them
            // with ==. For example, a move from resumed to pausing arrives as state 4 and prev 2.
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * 音量变化通知
     * @hide
     */
    public interface IAudioVolumeCallback {
        /**
         * Callback
         * @param pkg current focused pkgname
         */
        default void onAudioVolumeChange(int stream, int volume, int oldType, String pkg) {
            // pkg is the package that had focus when the volume changed. The default body throws,
            // so implementers override it.
            throw new RuntimeException("Stub!");
        }
    }
}
