/*
 * Ties a package broadcast receiver to a LifecycleOwner: the constructor adds itself as an
 * observer, onCreate registers the receiver on the application context, and onDestroy unregisters
 * it and stops observing. The receiver takes the package name from the intent's data and calls
 * onPackageAdded or onPackageRemoved on whatever listener is set at that moment.
 */
package com.transsion.calendar.common.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import listener.WeatherChangeListener;

/**
 * Watches package installs and removals while its owner lives and tells the listener the package
 * name. Replacing a package (an update) is not reported.
 */
public class AppPackagePresenter implements DefaultLifecycleObserver {
    public final Context context;
    public WeatherChangeListener listener;
    /**
     * Guards against registering twice, and against unregistering a receiver that is not
     * registered, which unregisterReceiver rejects with an exception.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Uri data = intent.getData();
            WeatherChangeListener l = listener;
            // During an update the system sends a removal and an add with EXTRA_REPLACING set to
            // true; both are dropped here.
            if (data == null || l == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            // For data such as package:com.example.app this gives com.example.app.
            String packageName = data.getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                l.onPackageAdded(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                l.onPackageRemoved(packageName);
            }
        }
    };

    public AppPackagePresenter(Context context, LifecycleOwner owner) {
        this.context = context.getApplicationContext();
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
        owner.getLifecycle().removeObserver(this);
    }
}
