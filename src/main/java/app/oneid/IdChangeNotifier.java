package app.oneid;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.transsion.sdk.oneid.data.AppIdInfo;
import com.transsion.sdk.oneid.data.IdChangeInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OneID's worker: registered app ids (message 303) and id changes (message 304) are handled on
 * its own thread. Changes are kept by id type for the next report.
 */
public final class IdChangeNotifier {
    public static final int MSG_REGISTER_APP_ID = 303;
    public static final int MSG_ID_CHANGED = 304;

    private static volatile IdChangeNotifier instance;

    public final Context context;
    public HandlerThread workerThread;
    public Handler handler;
    public Map<Integer, AppIdInfo> appIdInfos = new ConcurrentHashMap<>();
    public final Map<String, IdChangeInfo> changes = new ConcurrentHashMap<>();

    private IdChangeNotifier(Context context) {
        this.context = context;
        workerThread = new HandlerThread("OneID");
        workerThread.start();
        handler = new Handler(workerThread.getLooper(), this::handleMessage);
    }

    public static IdChangeNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (IdChangeNotifier.class) {
                if (instance == null) {
                    instance = new IdChangeNotifier(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void notifyChange(IdChangeInfo info) {
        if (info == null) {
            return;
        }
        if (handler != null && workerThread != null && workerThread.isAlive()) {
            handler.obtainMessage(MSG_ID_CHANGED, info).sendToTarget();
        } else {
            changes.put(info.idType, info);
        }
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REGISTER_APP_ID:
                if (msg.obj instanceof AppIdInfo) {
                    appIdInfos.put(msg.arg1, (AppIdInfo) msg.obj);
                    IdUtils.logger.debug("app id registered: " + msg.arg1);
                }
                return true;
            case MSG_ID_CHANGED:
                IdChangeInfo info = (IdChangeInfo) msg.obj;
                changes.put(info.idType, info);
                IdUtils.logger.debug("id changed: " + info.idType);
                return true;
            default:
                return false;
        }
    }
}
