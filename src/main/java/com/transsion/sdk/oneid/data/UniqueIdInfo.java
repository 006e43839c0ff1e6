package com.transsion.sdk.oneid.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import j9.Logger2;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

import util.net.OaidProvider;
import util.net.OneIdStore;

import app.oneid.IdChangeNotifier;
import app.oneid.IdUtils;

import org.json.JSONObject;

/**
 * The three public fields start as empty strings, so when the tsid step is skipped, tsid stays an
 * empty string rather than null.
 */
public class UniqueIdInfo extends OneBaseInfo implements Serializable {
    public String tsid = "";

    public String opid = "";

    public String oaid = "";

    @SuppressLint("HardwareIds")
    public UniqueIdInfo(Context context, Handler.Callback mCallback) {
        Logger2 logger = IdUtils.logger;
        boolean contains = false;
        int saveTimeLong = 0;
        try {
            // getProviderInfo throws NameNotFoundException when the component is not installed;
            // the catch below turns that, like any other failure, into skipping the tsid step.
            ProviderInfo providerInfo = context.getPackageManager().getProviderInfo(new ComponentName("com.hoffnung",
                    "com.transsion.dataservice.provider.DCSProvider"), PackageManager.GET_META_DATA);
            if (providerInfo != null && (providerInfo.metaData != null)) {
                String version = providerInfo.metaData.getString("tran_dcs_version");
                // Versions are compared numerically part by part. For example, 1.0.10 passes
                // because 10 > 2 at the third part, while 1.0.2 fails because its missing fourth
                // part counts as 0 against 1.
                if (version != null && compareVersion(version, "1.0.2.1") >= 0) {
                    contains = true;
                } else {
                    contains = false;
                }
            } else {
                contains = false;
            }
        } catch (Exception e) {
            contains = false;
        }
        if (contains) {
            OneIdStore store = OneIdStore.getInstance(context);
            try {
                tsid = store.getString("oneid");
                // 读取上次保存tsid的时间（秒），读取失败记为-1
                Context storeContext = store.context;
                if (storeContext != null) {
                    // The store's preferences are opened on demand and written back to the store,
                    // so later reads reuse the same SharedPreferences.
                    if (store.preferences == null) {
                        store.preferences = store.openPreferences(storeContext);
                    }
                    SharedPreferences prefs = store.preferences;
                    if (prefs != null) {
                        try {
                            saveTimeLong = prefs.getInt("oneid_time", 0);
                        } catch (Exception e) {
                            saveTimeLong = -1;
                        }
                    } else {
                        saveTimeLong = -1;
                    }
                } else {
                    saveTimeLong = -1;
                }
            } catch (Exception e) {
                logger.error(Log.getStackTraceString(e));
            }
            // Seconds since the epoch, narrowed to int, which is the same unit compared with the
            // value stored under oneid_time.
            int curTime = Long.valueOf(System.currentTimeMillis() / 1000).intValue();
            // Queries again when no tsid is stored, or when the saved time is 86400 seconds (one
            // day) or more away in either direction. For example, saved 1000 and now 90000 gives
            // 89000, so the query runs. A read failure (-1) or the default 0 is also far from any
            // current time, so those cases query again too.
            if (TextUtils.isEmpty(tsid) || Math.abs(curTime - saveTimeLong) >= 86400L) {
                try {
                    String _tsid = IdUtils.queryTsid(context, null);
                    // Empty and UNKNOWN results are ignored, leaving tsid as it was read from the
                    // store.
                    if (!TextUtils.isEmpty(_tsid) && !("UNKNOWN".equals(_tsid))) {
                        // Only a first-time value is persisted together with its timestamp. When a
                        // stored tsid differs from the queried one, the change is notified and
                        // only the field is updated, so the store keeps the old id and its old
                        // time.
                        if (TextUtils.isEmpty(tsid)) {
                            tsid = _tsid;
                            try {
                                store.putString("oneid", tsid);
                                store.putInt(curTime, "oneid_time");
                            } catch (Exception e) {
                                logger.error(Log.getStackTraceString(e));
                            }
                        } else if (!TextUtils.equals(tsid, _tsid)) {
                            IdChangeNotifier an = IdChangeNotifier.getInstance(context);
                            an.notifyChange(new IdChangeInfo("tsid", tsid, _tsid));
                            tsid = _tsid;
                        }
                    }
                } catch (Exception e) {
                    logger.error(Log.getStackTraceString(e));
                    // On SecurityException the query is repeated with mCallback instead of null.
                    // Its return value is discarded, so tsid is not updated here.
                    if (e instanceof SecurityException) {
                        try {
                            IdUtils.queryTsid(context, mCallback);
                        } catch (Exception ee) {
                            logger.error(Log.getStackTraceString(ee));
                        }
                    }
                }
            }
        }

        try {
            OneIdStore store = OneIdStore.getInstance(context);
            // opid is resolved in order: the store, then the JSON file, then the boot_id, then a
            // random UUID.
            opid = store.getString("opid");
            if (TextUtils.isEmpty(opid)) {
                try {
                    // The JSON file is read only when READ_EXTERNAL_STORAGE is granted. Any read
                    // or parse failure is swallowed and falls through to the next source.
                    if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        File jfile = new File(androidx.datastore.preferences.core.c_2.l());
                        if (jfile.exists()) {
                            String json = IdUtils.readFile(jfile);
                            if (json != null && json.length() > 0) {
                                JSONObject jobj = new JSONObject(json);
                                opid = jobj.optString("opid", "");
                            }
                        }
                    }
                } catch (Exception e) {
                }

                if (TextUtils.isEmpty(opid)) {
                    try {
                        opid = IdUtils.readFile(new File("/proc/sys/kernel/random/boot_id"));
                    } catch (Exception e) {
                    }
                    if (TextUtils.isEmpty(opid)) {
                        opid = UUID.randomUUID().toString();
                    }
                    // Only a boot_id or UUID value goes through IdUtils.encodeId; an opid taken
                    // from the JSON file is kept as it is.
                    opid = IdUtils.encodeId(opid);
                }

                // Whatever source filled opid, it is written back, so later constructions take it
                // straight from the store.
                OneIdStore store2 = OneIdStore.getInstance(context);
                store2.putString("opid", opid);
            }
            // This reconciliation runs on every construction, not only when the store was empty,
            // but it needs both the read and the write storage permission.
            try {
                File jfile = new File(androidx.datastore.preferences.core.c_2.l());
                if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        String opidsStr = "";
                        if (jfile.exists()) {
                            String json = IdUtils.readFile(jfile);
                            if (json != null && json.length() > 0) {
                                logger.debug("read opid success");
                                JSONObject jobj = new JSONObject(json);
                                opidsStr = jobj.optString("opid", "");
                            }
                        }
                        // The file's opid wins over the local one when it is non-empty, but only
                        // in memory; the store keeps its value. As for the other ids, the change
                        // is notified from the local value to the file's.
                        if (!TextUtils.isEmpty(opidsStr) && !TextUtils.equals(opidsStr, opid)) {
                            IdChangeNotifier an = IdChangeNotifier.getInstance(context);
                            an.notifyChange(new IdChangeInfo("opid", opid, opidsStr));
                            opid = opidsStr;
                        }
                    }
                }
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
        try {
            String oaids = null;
            OneIdStore store = OneIdStore.getInstance(context);
            // oaid uses the store's getValue/putValue pair, not the getString/putString pair used
            // for tsid and opid.
            oaid = store.getValue("oaid");
            try {
                OaidProvider mOaid = OaidProvider.getInstance(context);
                oaids = mOaid.oaid;
            } catch (Exception e) {
                logger.error(Log.getStackTraceString(e));
            }
            // An empty provider value changes nothing. A first value is persisted, while a
            // differing one is notified and replaces the field only, leaving the store's old value
            // in place.
            if (!TextUtils.isEmpty(oaids)) {
                if (TextUtils.isEmpty(oaid)) {
                    oaid = oaids;
                    String mOaida = oaids;
                    store.putValue("oaid", mOaida);
                } else if (!TextUtils.equals(oaid, oaids)) {
                    String mOaida = oaids;
                    IdChangeNotifier an = IdChangeNotifier.getInstance(context);
                    an.notifyChange(new IdChangeInfo("oaid", oaid, mOaida));
                    oaid = mOaida;
                }
            }

        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
    }

    /**
     * Compares dotted versions from the left and returns -1, 0 or 1. The shorter side is padded
     * with zeros, so 1.0 equals 1.0.0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? versionPart(x[i]) : 0;
            long q = i < y.length ? versionPart(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading decimal digits of a part. For example, 2beta gives 2, and an empty
     * part such as the middle of 1..2 gives 0.
     */
    private static long versionPart(String s) {
        long n = 0;
        for (int i = 0; i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9'; i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }
}
