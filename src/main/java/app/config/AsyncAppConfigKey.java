/*
 * Sends an app config request and applies its outcome. After the response arrives, a ResultHandler
 * is posted to the front of the inherited handler's queue. On result code 0 its run method parses
 * the JSON into config: version, url, per-tid settings and table names. It then updates
 * GlobalConfig.interval from the stored app config and renews the refresh interval and expiry.
 * Code 1 only renews the refresh interval and expiry, and any other code increments failCount.
 * Every path then reports the config id and success flag to the optional callback and decrements
 * the listener's pending task counter.
 */
package app.config;

import android.util.Log;

import athena.AthenaUtils;
import athena.Dispatcher;

import com.transsion.ga.ErrorReporter;

import k6.AppConfig;
import k6.ConfigUtils;
import k6.GlobalConfig;
import k6.TidConfig;
import k6.TidSettings;

import l6.AppInfo;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AsyncAppConfigKey extends AppConfigKey {
    public final AppConfigManager listener;
    /**
     * Configuration settings
     */
    public final AppConfig config;
    public final int refreshInterval;
    public final long expiryOffset;
    public final androidx.work.i_2 workCallback;

    public AsyncAppConfigKey(AppConfigManager l, int configId, String name,
                                long timestamp, AppConfig config,
                                int refreshInterval, long expiryOffset,
                                Dispatcher.Callback workCallback) {
        super(name, timestamp, configId);
        this.listener = l;
        this.config = config;
        this.refreshInterval = refreshInterval;
        this.expiryOffset = expiryOffset;
        this.workCallback = workCallback;
    }

    @Override
    public final Object execute() {
        // Calls the superclass loadConfig directly so that the overriding loadConfig below does
        // not post a second ResultHandler for the same response.
        final RequestResult result = super.loadConfig();
        handler.postAtFrontOfQueue(new ResultHandler(result));
        return result;
    }

	@Override
	public final RequestResult loadConfig() {
		// Direct callers of loadConfig also get the result applied, just as callers of execute do.
		final RequestResult result = super.loadConfig();
		handler.postAtFrontOfQueue(new ResultHandler(result));
		return result;
	}

	/**
	 * Applies the outcome of a config request to {@link #config} and reports it.
	 */
	public final class ResultHandler implements Runnable {
		public final RequestResult result;

		public ResultHandler(RequestResult result) {
			this.result = result;
		}

		@Override
		public final void run() {
			boolean success = false;
			// Code 0 carries a JSON string in result.data; other codes carry nothing that is read
			// here.
			switch (result.code) {
			case(0): {
				AthenaUtils.logger.debug("appConfig = "+(String) result.data);
				String json = (String) result.data;
				try {
					JSONObject root = new JSONObject(json);
					if (root.has("ver")) {
						config.version = root.getLong("ver");
					}
					if (root.has("url")) {
						config.url = root.getString("url");
					}
					if (root.has("data")) {
						JSONArray data = root.getJSONArray("data");
						if (data.length() > 0) {
							// values missing from an entry's cfg fall back to the first entry's cfg
							JSONObject defaults = data.getJSONObject(0).getJSONObject("cfg");
							for (int i = 0; i < data.length(); i++) {
								JSONObject cfg = data.getJSONObject(i).getJSONObject("cfg");
								// A missing "cfg" or "tids" in any entry throws a JSONException,
								// which ends all remaining parsing at the outer catch.
								JSONArray tids = data.getJSONObject(i).getJSONArray("tids");
								for (int k = 0; k < tids.length(); k++) {
									Object value = tids.get(k);
									long tid;
									// Numeric tids are truncated to long, so 3.7 becomes 3, while
									// a string such as "42" is parsed. Anything else throws and
									// stops the parse.
									if (value instanceof Number) {
										tid = ((Number) value).longValue();
									} else {
										try {
											tid = Long.parseLong(value.toString());
										} catch (Exception e) {
											throw new JSONException("JSONArray[" + k + "] is not a long.", e);
										}
									}
									// A tid that repeats, within this response or from an earlier
									// one, reuses its TidConfig, so the last entry that lists it
									// wins.
									TidConfig tidConfig = config.findTidConfig(tid);
									if (tidConfig == null) {
										tidConfig = new TidConfig();
										tidConfig.tid = tid;
										config.tidConfigs.add(tidConfig);
									}
									int cv = defaults.optInt("cv", 0);
									if (cfg.has("cv")) {
										cv = cfg.getInt("cv");
									}
									TidSettings settings = tidConfig.settings;
									// Positive cv values are minutes: 5 becomes 300000 ms. Zero or
									// negative values are stored unchanged.
									settings.cv = cv > 0 ? cv * 60000L : cv;
									int gmin = defaults.optInt("gmin", 0);
									if (cfg.has("gmin")) {
										gmin = cfg.getInt("gmin");
									}
									settings.gmin = gmin;
									int gmax = defaults.optInt("gmax", 100);
									if (cfg.has("gmax")) {
										gmax = cfg.getInt("gmax");
									}
									settings.gmax = gmax;
									int num = defaults.optInt("num", 0);
									if (cfg.has("num")) {
										num = cfg.getInt("num");
									}
									settings.num = num;
									int interval = defaults.optInt("s", 10);
									if (cfg.has("s")) {
										interval = cfg.getInt("s");
									}
									// "s" is in minutes and defaults to 10, giving 600000 ms.
									settings.interval = interval * 60000L;
									int iw = defaults.optInt("iw", 0);
									if (cfg.has("iw")) {
										iw = cfg.getInt("iw");
									}
									settings.iw = iw;
									int ur = defaults.optInt("ur", 100);
									if (cfg.has("ur")) {
										ur = cfg.getInt("ur");
									}
									settings.ur = ur;
									int frequency = defaults.optInt("frq", 0);
									if (cfg.has("frq")) {
										frequency = cfg.getInt("frq");
									}
									// "frq" is in minutes, so 3 becomes 180000 ms; the default of
									// 0 stays 0.
									settings.frequency = frequency * 60 * 1000L;
									int stats = defaults.optInt("stats", 0);
									if (cfg.has("stats")) {
										stats = cfg.getInt("stats");
									}
									settings.stats = stats;
									int pr = defaults.optInt("pr", 0);
									if (cfg.has("pr")) {
										pr = cfg.getInt("pr");
									}
									settings.pr = pr;
								}
							}
						}
					}
					if (root.has("table")) {
						JSONObject table = root.getJSONObject("table");
						for (TidConfig tidConfig : (CopyOnWriteArrayList<TidConfig>) config.tidConfigs) {
							// The table object maps tid strings to table names. A missing or empty
							// name leaves the tid's existing table as it was.
							String tableName = table.optString(String.valueOf(tidConfig.tid), "");
							if (tableName.length() > 0) {
								tidConfig.table = tableName;
							}
						}
					}
					// Uses the stored config for the current app, not necessarily this one. The
					// first tid's interval drives the global interval.
					AppConfig current = ((androidx.appcompat.widget.h_2) listener.configStore).a(AppInfo.appId);
					if (current != null) {
						CopyOnWriteArrayList list = current.tidConfigs;
						long interval;
						// An empty list gives 0, which the clamp below turns into 30000 ms, as it
						// does for 20000.
						if (ConfigUtils.isEmpty(list)) {
							interval = 0L;
						} else {
							interval = ((TidConfig) list.get(0)).settings.interval;
						}
						String tag = GlobalConfig.tag;
						// never below 30 seconds
						GlobalConfig.interval = interval < 30000L ? 30000L : interval;
					}
				} catch (Exception e) {
					// Changes made before the failure stay in config; nothing is rolled back.
					AthenaUtils.logger.error(Log.getStackTraceString(e));
					ErrorReporter.report("updateAppConfig", e);
				}
				// A response with code 0 counts as success, and expiry is renewed even when
				// parsing threw.
				success = true;
				config.refreshInterval = refreshInterval;
				config.setExpiryTime(System.currentTimeMillis() + expiryOffset);
				break;
			}
			case(1): {
				success = false;
				config.refreshInterval = refreshInterval;
				config.setExpiryTime(System.currentTimeMillis() + expiryOffset);
				break;
			}
			default: {
				success = false;
				// Expiry and refresh interval are left untouched, so the config stays expired.
				++config.failCount;
			}
			}
			// The pending counter below is decremented on every path, whether or not a callback
			// exists.
			if (workCallback != null) {
				workCallback.U3(config.id, success);
			}
			((AtomicInteger)listener.pendingTasks).decrementAndGet();
		}
	}
}
