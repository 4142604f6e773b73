// Stand-in for Unity Ads (com.unity3d.ads.UnityAds). After initialize, the first isReady for a
// placement starts its load: it answers false and reports the placement ready on the main looper;
// later calls answer true until it is shown. An empty placement id is an INVALID_ARGUMENT error.
// show() of a ready placement plays it at once (start, then finish COMPLETED); else SHOW_ERROR.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    public enum PlacementState { READY, WAITING }

    private static final String TAG = "UnityAdsStandIn";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        Log.i(TAG, "initialize " + gameId);
        listener = unityAdsListener;
    }

    public static synchronized boolean isReady(String placementId) {
        if (listener == null) return false;
        if (TextUtils.isEmpty(placementId)) {
            main.post(() -> listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, placementId));
            return false;
        }
        if (ready.contains(placementId)) return true;
        ready.add(placementId);
        main.post(() -> {
            if (listener instanceof IUnityAdsExtendedListener) {
                ((IUnityAdsExtendedListener) listener).onUnityAdsPlacementStateChanged(placementId, PlacementState.WAITING, PlacementState.READY);
            }
            listener.onUnityAdsReady(placementId);
        });
        return false;
    }

    public static synchronized void show(Activity activity, String placementId) {
        Log.i(TAG, "show " + placementId);
        if (listener == null) return;
        if (!ready.remove(placementId)) {
            main.post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId));
            return;
        }
        main.post(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
