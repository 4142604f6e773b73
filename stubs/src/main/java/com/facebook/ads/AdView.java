// Stand-in for the Audience Network banner (com.facebook.ads.AdView): loadAd() shows the
// placement id as the banner's text and reports loaded on the main looper; an empty placement id
// fails with NO_FILL_ERROR_CODE. A click on the banner is reported.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(AudienceNetworkAds.TAG, "AdView.loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText(placementId);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.BLUE);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded(this);
            listener.onLoggingImpression(this);
        });
    }

    public void destroy() {
        Log.i(AudienceNetworkAds.TAG, "AdView.destroy " + placementId);
        listener = null;
    }
}
