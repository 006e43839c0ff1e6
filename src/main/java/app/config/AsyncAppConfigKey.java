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

/**
 * After each load, posts a ResultHandler that applies the response to config and reports the
 * outcome.
 */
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
        // Calls super.loadConfig rather than the override below, which posts too; otherwise one
        // load would post two handlers.
        final RequestResult result = super.loadConfig();
        handler.postAtFrontOfQueue(new ResultHandler(result));
        return result;
    }

	@Override
	public final RequestResult loadConfig() {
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
			// Code 0 parses and applies the data; code 1 changes no data but still renews refresh
			// and expiry; any other code only raises failCount.
			switch (result.code) {
			case(0): {
				AthenaUtils.logger.debug("appConfig = "+(String) result.data);
				String json = (String) result.data;
				try {
					uf.b_2 root = new uf.b_2(json);
					if (root.j("ver")) {
						config.version = root.h("ver");
					}
					if (root.j("url")) {
						config.url = root.i("url");
					}
					if (root.j("data")) {
						uf.a_2 data = root.f("data");
						if (data.e() > 0) {
							// values missing from an entry's cfg fall back to the first entry's cfg
							uf.b_2 defaults = data.b(0).g("cfg");
							for (int i = 0; i < data.e(); i++) {
								uf.b_2 cfg = data.b(i).g("cfg");
								uf.a_2 tids = data.b(i).f("tids");
								for (int k = 0; k < tids.e(); k++) {
									Object value = tids.get(k);
									long tid;
									// A tid may arrive as a number or a numeric string; anything
									// else throws, ending parsing at the catch below with earlier
									// entries already applied.
									if (value instanceof Number) {
										tid = ((Number) value).longValue();
									} else {
										try {
											tid = Long.parseLong(value.toString());
										} catch (Exception e) {
											throw uf.a_2.j("long", k, e);
										}
									}
									// A known tid is updated in place; an unknown one is appended
									// to tidConfigs.
									TidConfig tidConfig = config.findTidConfig(tid);
									if (tidConfig == null) {
										tidConfig = new TidConfig();
										tidConfig.tid = tid;
										config.tidConfigs.add(tidConfig);
									}
									int cv = defaults.p(0, "cv");
									if (cfg.j("cv")) {
										cv = cfg.e("cv");
									}
									TidSettings settings = tidConfig.settings;
									// A positive cv is minutes turned into milliseconds, 5 gives
									// 300000; zero or negative values are kept unchanged.
									settings.cv = cv > 0 ? cv * 60000L : cv;
									int gmin = defaults.p(0, "gmin");
									if (cfg.j("gmin")) {
										gmin = cfg.e("gmin");
									}
									settings.gmin = gmin;
									int gmax = defaults.p(100, "gmax");
									if (cfg.j("gmax")) {
										gmax = cfg.e("gmax");
									}
									settings.gmax = gmax;
									int num = defaults.p(0, "num");
									if (cfg.j("num")) {
										num = cfg.e("num");
									}
									settings.num = num;
									int interval = defaults.p(10, "s");
									if (cfg.j("s")) {
										interval = cfg.e("s");
									}
									// Always minutes to milliseconds, so the default of 10 gives
									// 600000.
									settings.interval = interval * 60000L;
									int iw = defaults.p(0, "iw");
									if (cfg.j("iw")) {
										iw = cfg.e("iw");
									}
									settings.iw = iw;
									int ur = defaults.p(100, "ur");
									if (cfg.j("ur")) {
										ur = cfg.e("ur");
									}
									settings.ur = ur;
									int frequency = defaults.p(0, "frq");
									if (cfg.j("frq")) {
										frequency = cfg.e("frq");
									}
									// Minutes to milliseconds as well, 3 gives 180000.
									settings.frequency = frequency * 60 * 1000L;
									int stats = defaults.p(0, "stats");
									if (cfg.j("stats")) {
										stats = cfg.e("stats");
									}
									settings.stats = stats;
									int pr = defaults.p(0, "pr");
									if (cfg.j("pr")) {
										pr = cfg.e("pr");
									}
									settings.pr = pr;
								}
							}
						}
					}
					if (root.j("table")) {
						uf.b_2 table = root.g("table");
						for (TidConfig tidConfig : (CopyOnWriteArrayList<TidConfig>) config.tidConfigs) {
							// Applies to every stored tid, not only those in this response; a
							// missing or empty name keeps the current table.
							String tableName = table.s(String.valueOf(tidConfig.tid), "");
							if (tableName.length() > 0) {
								tidConfig.table = tableName;
							}
						}
					}
					// The global interval follows the first tid of the stored config; an empty
					// list gives 0, which the clamp raises to 30000.
					AppConfig current = ((androidx.appcompat.widget.h_2) listener.configStore).a(AppInfo.appId);
					if (current != null) {
						CopyOnWriteArrayList list = current.tidConfigs;
						long interval;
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
					AthenaUtils.logger.error(Log.getStackTraceString(e));
					ErrorReporter.report("updateAppConfig", e);
				}
				// Reached even when parsing threw, so code 0 always counts as success and renews
				// the expiry.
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
				++config.failCount;
			}
			}
			// The callback sees the outcome for every code; pendingTasks is then decremented
			// whatever the code was.
			if (workCallback != null) {
				workCallback.U3(config.id, success);
			}
			((AtomicInteger)listener.pendingTasks).decrementAndGet();
		}
	}
}
