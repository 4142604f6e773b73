// Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView): a load with
// a unit id shows that id as the banner's text and reports loaded on the main looper; an empty
// id fails with ERROR_CODE_INVALID_REQUEST. A click on the banner is reported as leaving the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (adListener != null) adListener.onAdLeftApplication();
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "AdView.loadAd " + adUnitId);
        final String unit = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (TextUtils.isEmpty(unit)) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText(unit);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.YELLOW);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adListener.onAdLoaded();
        });
    }

    public void destroy() {
        Log.i(MobileAds.TAG, "AdView.destroy " + adUnitId);
        adListener = null;
    }
}
