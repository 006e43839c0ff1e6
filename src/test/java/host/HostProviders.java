package host;

import host.providers.CalendarHostProvider;
import host.providers.PalmAccountHostProvider;
import host.providers.RemoteConfigHostProvider;
import host.providers.WeatherHostProvider;

import org.robolectric.Robolectric;

/**
 * Registers the stand-ins of the other programs whose providers the app queries (they live in
 * stubs/host/providers; the app's manifest does not list them, as they are not part of it): the
 * system calendar provider, the weather app, the vendor's remote config and the PalmID account
 * provider (under its new and old authorities). Robolectric forgets registered providers after each
 * test, so tests call {@link #install()} in their set-up; the program's start calls it once.
 */
public final class HostProviders {
    private HostProviders() {
    }

    /** Creates each provider and registers it under its authority; returns the calendar provider. */
    public static CalendarHostProvider install() {
        CalendarHostProvider calendar = Robolectric.setupContentProvider(CalendarHostProvider.class, CalendarHostProvider.AUTHORITY);
        Robolectric.setupContentProvider(WeatherHostProvider.class, WeatherHostProvider.AUTHORITY);
        Robolectric.setupContentProvider(RemoteConfigHostProvider.class, RemoteConfigHostProvider.AUTHORITY);
        Robolectric.setupContentProvider(PalmAccountHostProvider.class, PalmAccountHostProvider.AUTHORITY);
        Robolectric.setupContentProvider(PalmAccountHostProvider.class, PalmAccountHostProvider.OLD_AUTHORITY);
        return calendar;
    }
}
