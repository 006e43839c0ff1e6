package host;

import host.providers.CalendarHostProvider;
import host.providers.PalmAccountHostProvider;
import host.providers.RemoteConfigHostProvider;
import host.providers.WeatherHostProvider;
import host.server.CalendarServer;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Registers the stand-ins of the other programs whose providers the app queries (they live in
 * stubs/host/providers; the app's manifest does not list them, as they are not part of it): the
 * system calendar provider, the weather app, the vendor's remote config and the PalmID account
 * provider (under its new and old authorities); it also starts the stand-in of the app's own server
 * (stubs/host/server, once), points the app at it and, as a phone on line does, reports a connected
 * mobile network that reaches the internet (Robolectric's reports none connected and validated, so
 * WorkManager would never run the work that needs a network). Robolectric forgets registered providers after each
 * test, so tests call {@link #install()} in their set-up; the program's start calls it once.
 */
public final class HostProviders {
    private HostProviders() {
    }

    /** Starts the local server, creates each provider and registers it under its authority; returns the calendar provider. */
    public static CalendarHostProvider install() {
        CalendarServer.start();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        CalendarHostProvider calendar = Robolectric.setupContentProvider(CalendarHostProvider.class, CalendarHostProvider.AUTHORITY);
        Robolectric.setupContentProvider(WeatherHostProvider.class, WeatherHostProvider.AUTHORITY);
        Robolectric.setupContentProvider(RemoteConfigHostProvider.class, RemoteConfigHostProvider.AUTHORITY);
        Robolectric.setupContentProvider(PalmAccountHostProvider.class, PalmAccountHostProvider.AUTHORITY);
        Robolectric.setupContentProvider(PalmAccountHostProvider.class, PalmAccountHostProvider.OLD_AUTHORITY);
        return calendar;
    }
}
