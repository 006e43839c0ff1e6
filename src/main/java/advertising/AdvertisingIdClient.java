/*
 * Fetches the advertising id and the limit-ad-tracking flag by binding to the Play services
 * identifier service and sending two raw binder transactions. getAdvertisingIdInfo binds, waits
 * for Connection to hand over the binder, calls getId and then isLimitAdTrackingEnabled on it, and
 * unbinds in every case. Failures reach the caller as exceptions.
 */
package advertising;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' identifier service over its binder, without
 * the Play services client library. Blocks, so it must not run on the main thread.
 */
public final class AdvertisingIdClient {

    public static final class AdInfo {
        public final String id;
        public final boolean limitAdTrackingEnabled;

        AdInfo(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }
    }

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // The binder arrives through onServiceConnected on the main thread, so waiting for it
        // there could never succeed and would only hit the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws NameNotFoundException when that package is missing, ending the lookup before any
        // binding.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        Connection connection = new Connection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Google Play services not available");
        }
        try {
            IBinder binder = connection.getBinder();
            return new AdInfo(getId(binder), isLimitAdTrackingEnabled(binder));
        } finally {
            // In finally so the binding is released after a timeout or a failed transaction too.
            context.unbindService(connection);
        }
    }

    private static String getId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before the result is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Recycled in finally so both pooled parcels go back even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }

    private static boolean isLimitAdTrackingEnabled(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(1);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static final class Connection implements ServiceConnection {
        /**
         * Capacity one: a second binder offered before the first is taken is dropped.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        private boolean retrieved;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            queue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * One call per connection; the flag is set before waiting, so even a timed-out call blocks
         * a retry.
         */
        IBinder getBinder() throws InterruptedException {
            if (retrieved) {
                throw new IllegalStateException();
            }
            retrieved = true;
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Timed out waiting for the service connection");
            }
            return binder;
        }
    }
}
