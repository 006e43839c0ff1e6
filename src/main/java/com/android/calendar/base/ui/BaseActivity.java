/*
 * Base screen that registers itself in the AppManager activity list from onCreate to onDestroy.
 * onCreate runs a fixed order of overridable hooks around setContentView. It also drives a
 * permission flow. onRequestPermissionsResult collects denied permissions into the Analytics
 * singleton's deny list. It then either opens a permission-manage screen (result code 106) or
 * shows a permission dialog. onActivityResult rechecks the denied set for codes 105 and 106. The
 * fields permissionsRequesting, permissionGranted and deniedPermissions carry that state between
 * these callbacks.
 */
package com.android.calendar.base.ui;

import com.android.calendar.R;
import common.ApiLevelChecker;
import compat.WindowInsetsHelper;

import dialogs.AlertDialogHolder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.transsion.widgetslib.util.FoldUtils;

import utils.AppManager;
import app.util2.LogUtils;
import analytics.Analytics;
import ui.display.ThemeAttrs;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseActivity extends ThemeActivity {

    /**
     * While true, results for codes 105 and 106 show no dialog. onStop and
     * onRequestPermissionsResult reset it to false.
     */
    public boolean permissionsRequesting = false;
    /**
     * Created on first need by showPermissionDialog and reused afterwards.
     */
    public AlertDialogHolder dialog;
    public ViewModelProvider viewModelProvider;


    //dispatchTouchEvent防止点击时崩溃
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching is swallowed, and the event is reported as
        // consumed by returning true.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return true;
    }


    /**
     * True once Analytics reports no denied permissions, or once every permission in a request
     * result was granted.
     */
    public boolean permissionGranted = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For both codes the denied set is re-read from Analytics. A null set means nothing is
        // denied and sets permissionGranted.
        if (requestCode == 105
                || requestCode == 106) {
            deniedPermissions = Analytics.getInstance().getDeniedPermissions();
            permissionGranted = (deniedPermissions == null);
        }

        switch (requestCode) {
            case 105:
                if (!permissionsRequesting) {
                    if (!permissionGranted) {
                        showPermissionDialog();
                    } else {
                        deniedPermissions = null;
                        permissionGranted = true;
                    }
                }
                break;
            case 106:
                // Code 106 is the one used to open the permission-manage screen. Backing out of it
                // closes this activity, and RESULT_OK repeats the permission check.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                } else if (resultCode == RESULT_OK && !permissionsRequesting) {
                    if (!permissionGranted) {
                        showPermissionDialog();
                    } else {
                        deniedPermissions = null;
                        permissionGranted = true;
                    }
                }
                break;
        }
    }

    public abstract int getLayoutId();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and removed after super.onDestroy, so the list holds this
        // activity for its whole life.
        AppManager.Holder.INSTANCE.activities.add(this);
        super.onCreate(savedInstanceState);
        LogUtils.debugWithTag("BaseActivity", "onCreate:" + this.getClass().getName());
        applyOrientation();
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            int displayOptions = actionBar.getDisplayOptions();
            // 不显示标题栏
            actionBar.setDisplayOptions(displayOptions & ~8 | 0);
        }
        // Hook order: onPreCreate, onPreSetContent, layout, attachPresenter, initViews,
        // onPostCreate, observerDataChanged. Views exist from attachPresenter onward only when
        // getLayoutId is positive; a layout id of 0 sets no content here.
        onPreCreate();
        onPreSetContent();
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        attachPresenter();
        initViews();
        onPostCreate();
        observerDataChanged();
    }


    @Override
    public final void onRestart() {
        super.onRestart();
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /** Whether the action bar shows the screen's title; onCreate hides it (bit 8 cleared). */
    public boolean isTitleVisible() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0;
    }

    public void onPreCreate() {

    }


    public void onPreSetContent() {

    }

    public void attachPresenter() {

    }

    public void onPostCreate() {

    }

    public void initViews() {

    }

    /** Called once onCreate is done: the screen starts observing the data it shows. */
    public void observerDataChanged() {
    }

    /**
     * Screen traits a subclass may turn off (each answers true here): the base behaviour of the
     * screen, drawing edge to edge, full screen, a transparent status bar, its optional feature.
     */
    public boolean useDefaultBehavior() {
        return true;
    }

    public boolean isEdgeToEdge() {
        return true;
    }

    public boolean isFullScreen() {
        return true;
    }

    public boolean isTransparentStatusBar() {
        return true;
    }

    public boolean isFeatureEnabled() {
        return true;
    }


    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Exceptions while restoring state are swallowed, so the screen continues with whatever
        // state was restored before the failure.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }


    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        } catch (Exception e) {
        }
    }


    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the foreground ends any pending request, so a later 105 or 106 result may show
        // the dialog.
        permissionsRequesting = false;
    }

    public final void applyNavigationBarColor() {
        // The colour is read from the current theme's navigation_bar_color attribute, so it
        // follows updateTheme.
        getWindow().setNavigationBarColor(ThemeAttrs.getColorAttr(this, R.attr.navigation_bar_color));
    }

    @Override
    public void updateTheme() {
        // One of two theme sets is applied, chosen by isNotAllInOneActivity.
        if (isNotAllInOneActivity()) {
            FoldUtils.applyThemes(this, 2132017451, 2132018500, 2132017461, false);
        } else {
            FoldUtils.applyThemes(this, 2132017452, 2132018501, 2132017462, false);
        }
    }

    public final void applyOrientation() {
        // The screen is locked to portrait or left unspecified. From Android 11 (API 30) the
        // helper also adjusts the window's layout params.
        if (ApiLevelChecker.shouldLockPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsHelper.applyLayoutParams(getWindow().getAttributes());
        }

    }


    @Override
    public void onDestroy() {
        LogUtils.debugWithTag("BaseActivity", "onDestroy:" + this.getClass().getName());
        // The same orientation rule as applyOrientation is applied again before the activity is
        // torn down.
        if (ApiLevelChecker.shouldLockPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onDestroy();
        AppManager.Holder.INSTANCE.activities.remove(this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug("onNewIntent isPermissionsRequesting：" + permissionsRequesting + " isPermissionGranted:" + permissionGranted);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar's up button behaves like back.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Null means nothing is denied, and showPermissionDialog does nothing while it stays null.
     */
    public String[] deniedPermissions;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform delivers empty arrays when a request is interrupted. For request 11 this
        // only ends the pending request.
        if (requestCode == 11 && permissions.length == 0 && grantResults.length == 0) {
            permissionsRequesting = false;
            return;
        }
        // Processing continues only for a code other than 12 with non-empty arrays, or whenever
        // Analytics skips the grant check. Any other result just clears the pending flag.
        if ((requestCode != 12
                && (permissions.length != 0) && (grantResults.length != 0))
                || Analytics.getInstance().isGrantCheckSkipped()) {
            LogUtils.debugWithTag("BaseActivity", "onRequestPermissionsResult " + Arrays.toString(permissions) + " request:" + requestCode + " grantResults:" + Arrays.toString(grantResults));
            this.permissionsRequesting = false;
        }else {
            LogUtils.debug("onRequestPermissionsResult showRejectingPermissionDialog");
            this.permissionsRequesting = false;
            return;
        }

        boolean needFinished = false;
        // Empty arrays reach here only when the grant check is skipped.
        if (permissions == null || permissions.length == 0) {
            needFinished = true;
            showPermissionDialog();
        }
        if (!needFinished && !Analytics.getInstance().isGrantCheckSkipped()) {
            // 收集被拒绝的权限
            Analytics checker = Analytics.getInstance();
            if (checker.denyList == null) {
                checker.denyList = new ArrayList<>(3);
            }
            checker.denyList.clear();
            boolean granted = true;
            // A result other than 0 (PERMISSION_GRANTED) is a denial. Example: permissions [A, B]
            // with results [0, -1] leave denyList [B] and granted false. Each result is paired
            // with the permission at the same index.
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] != 0) {
                    checker.denyList.add(permissions[index]);
                    granted = false;
                }
            }
            if (granted) {
                deniedPermissions = null;
                permissionGranted = true;
                LogUtils.debug(Arrays.toString(permissions) + " request:" + requestCode + " granted:" + permissionGranted);
            } else {
                Analytics denyChecker = Analytics.getInstance();
                if (denyChecker.denyList == null) {
                    denyChecker.denyList = new ArrayList<>(3);
                }
                if (!denyChecker.denyList.isEmpty()) {
                    boolean jumpToPermissionManage = false;
                    Analytics controller = Analytics.getInstance();
                    if (controller.denyList == null) {
                        controller.denyList = new ArrayList<>(3);
                    }
                    if (controller.packageManager == null) {
                        controller.packageManager = controller.context.getPackageManager();
                    }
                    // The manage screen opens only if some activity resolves its intent, carrying
                    // the package name and the deny list. jumpToPermissionManage is set even when
                    // the start throws, so no dialog follows in that case.
                    if (controller.packageManager.resolveActivity(controller.getPermissionManageIntent(), 0) != null) {
                        controller.getPermissionManageIntent().putExtra("pkgName", getPackageName());
                        controller.getPermissionManageIntent().putStringArrayListExtra("permissionDenyList", controller.denyList);
                        try {
                            startActivityForResult(controller.getPermissionManageIntent(), 106);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        jumpToPermissionManage = true;
                    }
                    if (!jumpToPermissionManage) {
                        showPermissionDialog();
                    }
                }else {
                    // An empty deny list at this point closes the activity.
                    LogUtils.debugWithTag("BaseActivity", "onRequestPermissionsResult check permissions null. finished");
                    finish();
                }
            }
        } else if (Analytics.getInstance().isGrantCheckSkipped() && requestCode == 11) {
            deniedPermissions = null;
            permissionGranted = true;
            LogUtils.debug(Arrays.toString(permissions) + " request:" + requestCode + " granted:" + permissionGranted);
        }

    }

    /**
     * Does nothing while deniedPermissions is null. The dialog is shown only if it is not already
     * showing, so repeated calls never stack dialogs.
     */
    public final void showPermissionDialog() {
        if (deniedPermissions == null) {
            return;
        }
        if (this.dialog == null)
            dialog = Analytics.getInstance().createPermissionDialog(this);
        if (!this.dialog.isShowing())
            this.dialog.show();
    }
}
