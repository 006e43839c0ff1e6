package listener;

/**
 * Told when a package (the weather app com.rlk.weathers among others) is installed or removed.
 * Listeners implement either the added/removed pair or the installed/uninstalled pair; the first
 * pair passes on to the second by default.
 */
public interface WeatherChangeListener {
    default void onPackageAdded(String packageName) {
        onPackageInstalled(packageName);
    }

    default void onPackageRemoved(String packageName) {
        onPackageUninstalled(packageName);
    }

    default void onPackageInstalled(String packageName) {
    }

    default void onPackageUninstalled(String packageName) {
    }
}
