package app.config;

/** Told the global config after each update attempt. */
public interface ConfigObserver {
    void onUpdate(Object globalConfig);
}
