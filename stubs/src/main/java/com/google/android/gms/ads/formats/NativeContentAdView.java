// Stand-in for the Google Mobile Ads content ad view
// (com.google.android.gms.ads.formats.NativeContentAdView): a frame that keeps its asset views
// and the ad they show; a click on it is reported as leaving the app.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    private View headlineView, bodyView, imageView, logoView;
    private NativeAd nativeAd;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        setOnClickListener(v -> {
            if (ad != null) ad.onClicked();
        });
    }

    public void destroy() {
        nativeAd = null;
    }
}
