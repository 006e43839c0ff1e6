/*
 * Applies a fetched result on the handler thread, choosing the case by the flags value. Flags 0
 * means the payload is JSON text, which is parsed into the GlobalConfig held by the config store
 * and then reschedules the next request. Flags 1 only reschedules, and any other value counts a
 * failure. After every case the observer gets the store's current state and the pending-task
 * counter is decremented.
 */
package app.config;

import android.util.Log;
import android.util.Pair;

import athena.AthenaUtils;

import com.transsion.ga.ErrorReporter;

import org.json.JSONObject;

import k6.GlobalConfig;

import java.util.concurrent.atomic.AtomicInteger;

public final class GlobalConfigUpdater implements Runnable {

    public final GlobalConfigTask task;
    public final FlagValues result;

    public GlobalConfigUpdater(GlobalConfigTask task, FlagValues result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (result.flags) {
            case 0 -> {
                AthenaUtils.logger.info("globalConfig success");
                // For flags 0 the payload is the response body as a String.
                final String response = (String) result.data;
                try {
                    final GlobalConfig current = (GlobalConfig) ((androidx.appcompat.widget.h_2) task.context.configStore).a;
                    // cv, threshold and once are required: a missing key throws and skips every
                    // later field, but fields assigned before the throw stay changed.
                    final JSONObject json = new JSONObject(response);
                    // "cv" is given in hours
                    current.refreshInterval = json.getLong("cv") * 60L * 60L * 1000L;
                    final long threshold = json.getLong("threshold");
                    // Zero or a negative threshold keeps the previous value.
                    if (threshold > 0L) {
                        current.threshold = threshold;
                    }
                    current.once = json.getInt("once") == 1;
                    if (json.has("networks")) {
                        final JSONObject networks = json.getJSONObject("networks");
                        current.url = networks.getString("url");
                        current.tids = networks.getJSONObject("tids");
                    }
                    if (json.has("p")) {
                        current.setP(json.getJSONArray("p"));
                    }
                    if (json.has("ver")) {
                        current.version = json.getLong("ver");
                    }
                    if (json.has("delays")) {
                        // Expects "a,b", e.g. "30,120" gives Pair(30, 120); fewer than two parts
                        // or non-numbers throw and are caught below.
                        final String[] parts = json.getString("delays").split(",");
                        final int first = Integer.parseInt(parts[0]);
                        final int second = Integer.parseInt(parts[1]);
                        current.delays = new Pair<>(first, second);
                    }
                    if (json.has("tz")) {
                        current.timeZone = json.getString("tz");
                    }
                    final int geo = json.optInt("geo", 6);
                    // A geo value outside 1 to 11, or an absent one, falls back to 6; e.g. 12
                    // gives 6.
                    current.geoPrecision = geo > 0 && geo < 12 ? geo : 6;
                } catch (Exception e) {
                    AthenaUtils.logger.error(Log.getStackTraceString(e));
                    ErrorReporter.report("updateGlobalConfig", e);
                }
                // The next request is due one refresh interval from now.
                task.config.nextRequestTime = System.currentTimeMillis() + task.config.refreshInterval;
                task.config.failureCount = 0;

                final androidx.work.i_2 workRequest = task.workRequest;
                if (workRequest != null) {
                    // Only the success case reaches this callback, and it is skipped when none was
                    // supplied.
                    workRequest.U3(0, false);
                }
            }
            // The stored config is left untouched here, but the schedule and failure count reset
            // as on success.
            case 1 -> {
                task.config.nextRequestTime = System.currentTimeMillis() + task.config.refreshInterval;
                task.config.failureCount = 0;
            }
            // Any other flag, such as -1, only counts a failure and leaves nextRequestTime
            // unchanged.
            default -> {
                task.config.failureCount++;
            }
        }
        ((ConfigObserver) task.context.observer).onUpdate(((androidx.appcompat.widget.h_2) task.context.configStore).d());
        ((AtomicInteger) task.context.pendingTasks).decrementAndGet();
    }
}
