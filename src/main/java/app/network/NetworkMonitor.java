/*
 * Tracks the device's default network as a small integer type (0 for none or other, 1 for
 * mobile-type, 2 for Wi-Fi) and hands changes to the main thread. The singleton's constructor
 * registers a default-network callback, and its events feed updateNetworkType. That method drops
 * any still-queued update and posts a new runnable when the type differs from networkType.
 * getNetworkType and isNetworkAvailable query ConnectivityManager afresh on each call. They return
 * 0 or false when there is no active network, no capabilities, or an exception.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import app.util2.AppHolder;
import app.util2.LogUtils;
import app.util2.ThreadUtils;

import java.util.ArrayList;

import app.sidesheet.SheetRunnable;

public final class NetworkMonitor {
    
    public interface NetworkListener {
        void onNetworkTypeChanged(int networkType);
    }
    
    /**
     * The JVM initializes this holder class on first access of INSTANCE, so the constructor and
     * its callback registration run once per process.
     */
    public static final class InstanceHolder {
        public static final NetworkMonitor INSTANCE = new NetworkMonitor();
    }
    
    public final ArrayList< NetworkListener > listeners;
    public Handler handler;
    /**
     * The value updateNetworkType compares against; as an int field it starts at 0.
     */
    public int networkType;
    
    /**
     * Last runnable posted by updateNetworkType, kept so the next change can remove it from
     * handler before it runs.
     */
    public SheetRunnable pendingUpdate;
    
    public NetworkMonitor() {
        listeners = new ArrayList<>();
        
        Context context = AppHolder.getContext();
        // Main-looper handler, so posted updates run on the UI thread whichever thread the network
        // callback fires on.
        handler = new Handler(Looper.getMainLooper());
        
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // 1. 使用 NetworkCallback 监听网络变化
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
            }
            
            @Override
            public void onLost(Network network) {
                // Losing the default network reports 0 at once, without waiting for a capabilities
                // change.
                super.onLost(network);
                // 网络断开时，更新状态
                updateNetworkType(NetworkMonitor.this, 0);
            }
            
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // 检查网络是否已验证可用
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                        updateNetworkType(NetworkMonitor.this, 2);
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        updateNetworkType(NetworkMonitor.this, 1);
                    } else {
                        // 其他类型的网络（如蓝牙、VPN等）
                        updateNetworkType(NetworkMonitor.this, 0);
                    }
                }
            }
        };
        
        // 2. 注册默认网络回调
        cm.registerDefaultNetworkCallback(networkCallback);
        
        // 3. 广播接收器兜底逻辑（此处仅创建，未注册）
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast other than the connectivity action returns without touching the
                // type.
                if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
                if (NetworkMonitor.isNetworkAvailable()) {
                    int type = getNetworkType();
                    updateNetworkType(NetworkMonitor.this, type);
                } else {
                    ThreadUtils.post(() -> updateNetworkType(NetworkMonitor.this, 0));
                }
                
            }
        };
    }
    
    /**
     * Posts the new type to the main looper. A still-pending update is removed first, also when
     * the type goes back to the current one, so after quick successive changes only the latest
     * one counts.
     */
    public static void updateNetworkType(NetworkMonitor self, int newNetworkType) {
        if (self.pendingUpdate != null) {
            self.handler.removeCallbacks(self.pendingUpdate);
        }
        if (self.networkType != newNetworkType) {
            self.pendingUpdate = new SheetRunnable(newNetworkType, 1, self);
            self.handler.post(self.pendingUpdate);
        }
    }
    
    public static int getNetworkType() {
        int type = 0;
        Context context = AppHolder.getContext();
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Network network = cm.getActiveNetwork();
            if (network == null) return 0;
            
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) return 0;
            
            // Cellular is checked before Wi-Fi, so a network reporting both transports gives 1. An
            // ethernet-only network gives 0 here, while the callback above maps ethernet to 1.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                type = 1; // MOBILE
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                type = 2; // WIFI
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable("NetworkManager", e);
        }
        return type;
    }
    
    public static boolean isNetworkAvailable() {
        Context context = AppHolder.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Network network = cm.getActiveNetwork();
            if (network == null) return false;
            
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) return false;
            
            // Both capabilities are required: INTERNET means the network offers internet access,
            // and VALIDATED means the system confirmed it works, so a connected but unverified
            // network yields false.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            LogUtils.errorWithThrowable("NetworkManager", e);
            return false;
        }
    }
    
}
