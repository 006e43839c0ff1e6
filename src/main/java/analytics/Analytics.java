package analytics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.calendar.R;

import java.util.ArrayList;

import app.util2.AppHolder;
import dialogs.AlertDialogHolder;

/**
 * The calendar-permission controller: whether the app may read and write the phone's calendar
 * (isEnabled), asking for it (handle, request code 11) and the denied list that BaseActivity keeps
 * while it sends the user to the permission screen (request code 106).
 */
public final class Analytics {
    public static final String[] permissions = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final int REQUEST_CODE = 11;

    private static volatile Analytics sInstance;

    public final Context context;
    public PackageManager packageManager;
    /** Permissions the last request result denied; BaseActivity fills it. */
    public ArrayList<String> denyList;
    private Intent permissionManageIntent;

    private Analytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Analytics getInstance() {
        if (sInstance == null) {
            synchronized (Analytics.class) {
                if (sInstance == null) {
                    sInstance = new Analytics(AppHolder.getContext());
                }
            }
        }
        return sInstance;
    }

    public static Analytics instance() {
        return getInstance();
    }

    /** True when both calendar permissions are granted. */
    public boolean isEnabled() {
        return getDeniedPermissions() == null;
    }

    public boolean hasPermissions() {
        return isEnabled();
    }

    public boolean hasCalendarPermission() {
        return isEnabled();
    }

    /** Before Android 6 permissions are granted at install, so no result needs checking. */
    public boolean isGrantCheckSkipped() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** The calendar permissions not granted yet, or null when all are. */
    public String[] getDeniedPermissions() {
        ArrayList<String> denied = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.isEmpty() ? null : denied.toArray(new String[0]);
    }

    /**
     * The app's permission screen, opened after a denial. It answers only on phones whose
     * permission manager takes the "pkgName"/"permissionDenyList" extras; elsewhere nothing
     * resolves it and the in-app dialog (createPermissionDialog) is shown instead.
     */
    public Intent getPermissionManageIntent() {
        if (permissionManageIntent == null) {
            permissionManageIntent = new Intent("com.android.calendar.action.MANAGE_DENIED_PERMISSIONS");
        }
        return permissionManageIntent;
    }

    /** Asks for the calendar permissions that are still missing (request code 11). */
    public void handle(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] denied = getDeniedPermissions();
        if (denied != null) {
            ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE);
        }
    }

    public void trackScreen(Activity activity) {
        handle(activity);
    }

    public static void report(Activity activity) {
        getInstance().handle(activity);
    }

    /**
     * The dialog shown while calendar permissions stay denied: it names the permission group and
     * opens the app's system settings page, or closes the activity on cancel.
     */
    public AlertDialogHolder createPermissionDialog(final Activity activity) {
        CharSequence label = permissionLabel(activity);
        AlertDialogHolder.AlertDialogBuilder builder = new AlertDialogHolder.AlertDialogBuilder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage(label)
                .setPositiveButton(R.string.settings_name, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        try {
                            activity.startActivityForResult(intent, 105);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
        AlertDialogHolder dialog = builder.create();
        dialog.setCancelable(false);
        return dialog;
    }

    private static CharSequence permissionLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PermissionInfo info = pm.getPermissionInfo(Manifest.permission.READ_CALENDAR, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String group = info.group;
                if (group != null) {
                    return pm.getPermissionGroupInfo(group, 0).loadLabel(pm);
                }
            }
            return info.loadLabel(pm);
        } catch (Exception e) {
            return Manifest.permission.READ_CALENDAR;
        }
    }

    /** True when PalmID, the phone's account app, is installed and enabled. */
    public static boolean isSupported(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("tech.palm.id", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
