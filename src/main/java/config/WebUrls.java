package config;

import app.calendar.config.CalendarEnvironment;

/** Web pages the app opens from its menus, on the app's H5 host. */
public final class WebUrls {
    /** The page behind the web fragment's toolbar menu entry. */
    public static final String MENU_PAGE_URL = CalendarEnvironment.INSTANCE.getBaseUrl() + "/menu";

    private WebUrls() {
    }
}
