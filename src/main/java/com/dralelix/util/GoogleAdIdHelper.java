/*
 * Obtains the device's advertising ID by binding to the platform advertising-ID service and
 * calling it over a raw Binder transaction. The result is cached in CacheStore under "gaid".
 * initGaid runs the fetch on TaskExecutor because fetchAdvertisingId blocks until the service
 * connects and refuses to run on the main thread. getGaid only reads the cached value, so it sees
 * an ID only after an initGaid run has stored one.
 */
package com.dralelix.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.dralelix.thread.TaskExecutor;
import com.dralelix.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class GoogleAdIdHelper {

    public static String getGaid(Context context) {
        String gaid = "";
        // Exceptions from the cache are logged, and the empty string is returned instead.
        try {
            gaid = CacheStore.getInstance(context).getString("gaid");
        } catch (Exception e) {
            Logger.log(1002, new String[]{"when initGaid:" + e.getMessage()});
        }
        return gaid;
    }


    public static void initGaid(final Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String adId = fetchAdvertisingId(context);
                    Log.d("hippo_sdk", "The GoogleAdId of this mobile phone is: " + adId);
                    if (!TextUtils.isEmpty(adId)) {
                        CacheStore cacheStore = CacheStore.getInstance(context);
                        String cachedGaid = cacheStore.getString("gaid");
                        // Writes only when the ID differs from the cached one, ignoring case; an
                        // empty result leaves the cache unchanged.
                        if (!TextUtils.isEmpty(cachedGaid) && adId.equalsIgnoreCase(cachedGaid)) {
                        } else {
                            cacheStore.putString("gaid", adId);
                        }
                    }
                } catch (Exception e) {
                    Logger.log(1002, new String[]{"when initGaid:" + e.getMessage()});
                }
            }
        });
    }

    public static String fetchAdvertisingId(Context context)
            throws PackageManager.NameNotFoundException, RemoteException, InterruptedException {
        // Returns empty on the main thread, since takeBinder below blocks until onServiceConnected
        // runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException when the store package named here is not installed, which
        // aborts before any bind.
        pm.getPackageInfo("com.android.vending", 0);

        AdIdServiceConnection connection = new AdIdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        String advertisingId = "";
        // If binding fails, the empty string is returned. Once bound, unbindService in finally
        // releases the service even when the call throws.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.takeBinder());
                advertisingId = proxy.getAdvertisingId();
            } finally {
                context.unbindService(connection);
            }
        }
        return advertisingId;
    }

    /**
     * Minimal hand-written client for the service's interface; it uses only transaction code 1,
     * which returns the ID as a string.
     */
    private static final class AdvertisingIdProxy implements IInterface {
        private IBinder binder;

        public AdvertisingIdProxy(IBinder pBinder) {
            binder = pBinder;
        }

        public IBinder asBinder() {
            return binder;
        }

        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                // The interface token must match the service's descriptor. readException rethrows
                // any remote exception before the reply string is read.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }
    }

    /**
     * Hands the binder from the connection callback to the waiting caller through a one-slot
     * queue.
     */
    private static final class AdIdServiceConnection implements ServiceConnection {
        boolean retrieved = false;
        private final LinkedBlockingQueue<IBinder> binderQueue =
                new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            try {
                this.binderQueue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        /**
         * Works once per connection: a second call throws IllegalStateException, and the first
         * call blocks until the service is connected.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.retrieved) {
                throw new IllegalStateException();
            }
            this.retrieved = true;
            return this.binderQueue.take();
        }
    }
}
