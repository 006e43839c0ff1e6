/*
 * Fetches the global config over the network for a given tag and timeout, then hands the result to
 * a GlobalConfigUpdater. The updater is posted at the front of the task's handler queue.
 * RequestDispatcher.enqueue assigns that handler, so a task must go through enqueue before execute
 * runs.
 */
package app.config;

import athena.ConfigWorkCallback;
import athena.NetworkClient;

import settings.ConfigState;
import k6.ConfigUtils;
import k6.GlobalConfig;

import java.util.Objects;

public final class GlobalConfigTask extends NetworkTask {
    public final AppConfigManager context;
    public final GlobalConfig config;
    public final androidx.work.i_2 workRequest;
    public final String tag;
    public final long timeout;

    public GlobalConfigTask(AppConfigManager context, String tag, long timeout, GlobalConfig config, ConfigWorkCallback workRequest) {
        this.context = context;
        this.config = config;
        this.workRequest = workRequest;
        this.tag = tag;
        this.timeout = timeout;
        priority = 3;
    }

    @Override
    public final String getName() {
        return "GlobalConfig";
    }

    @Override
    public final Object execute() {
        final FlagValues result = NetworkClient.request(tag, "", timeout);
        if (result.flags == -1 && ConfigUtils.isEmpty(config.endpoint)) {
            String message = ConfigState.message;
        }
        // Posting at the front lets the update run ahead of messages already queued on the
        // handler.
        handler.postAtFrontOfQueue(new GlobalConfigUpdater(this, result));
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        // Any two GlobalConfigTask instances are equal whatever their tag or timeout, which
        // matches hashCode using only the constant name.
        return other instanceof GlobalConfigTask;
    }

    @Override
    public final int hashCode() {
        return getName().hashCode();
    }

    public final int hashKey() {
        // Unlike hashCode, this key does tell tasks apart by tag and timeout.
        return Objects.hash(tag, timeout);
    }
}
