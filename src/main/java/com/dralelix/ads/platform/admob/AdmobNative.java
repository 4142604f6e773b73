/*
 * Loads an AdMob native ad through AdLoader and wraps whichever format arrives, app-install or
 * content, in the matching SDK ad view, then places that view inside a caller's NativeView. onLoad
 * registers a callback for each format, and each callback's populate method builds the ad view, a
 * DefaltNativeView inside it and fresh asset views, keeping them in fields. upDateNativeAdView
 * later reads those fields, preferring the caller's own unattached asset views over the built
 * ones. After a load only one of the two ad-view fields is non-null, and detachAd destroys
 * whichever is set.
 */
package com.dralelix.ads.platform.admob;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.dralelix.ads.base.AbstractNativeAd;
import com.dralelix.ads.base.DefaltNativeView;
import com.dralelix.ads.base.NativeView;

import java.util.List;

/**
 * NATIVE广告
 * showType 为 1 时不填充 iconView 和 mainImageView
 */

public class AdmobNative extends AbstractNativeAd {

    /**
     * The two ad-view fields are mutually exclusive: each populate method sets its own and clears
     * the other, so upDateNativeAdView picks its branch by whichever is non-null.
     */
    private NativeAppInstallAdView mNativeAppInstallAdView;
    private NativeContentAdView mNativeContentAdView;

    /**
     * Asset views built by the last populate call; imageView and iconView are only reassigned when
     * showType is not 1, so with showType 1 they keep what an earlier load left, or null on the
     * first load.
     */
    private ImageView imageView;
    private TextView headline;
    private TextView body;
    private ImageView iconView;

    /**
     * Built around this instance and handed to AdLoader in onLoad as its ad listener, so load
     * results and ad events reach the base class through it.
     */
    private AdmobAdListener mListener;

    AdmobNative(String adShowType, String platformType) {
        super(adShowType, platformType);
        mListener = new AdmobAdListener(this);
    }

    @Override
    public void onAttachToScreen(Context context) {

    }

    /**
     * Adds the held ad view to the caller's view filling it, then for each asset either registers
     * the caller's own view with the ad view or hands the caller the view built during populate;
     * if no ad has loaded yet both fields are null and nothing happens.
     */
    @Override
    public void upDateNativeAdView(NativeView view, final int showType) {

        if (mNativeAppInstallAdView != null) {
            view.addView(mNativeAppInstallAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // An Android view can have only one parent and adding an attached view throws, so a
            // caller view is only taken over while it has no parent; otherwise the caller receives
            // the populated view instead.
            if (view.getBodyView() != null && view.getBodyView().getParent() == null) {
                mNativeAppInstallAdView.setBodyView(view.getBodyView());
                mNativeAppInstallAdView.addView(view.getBodyView());
            } else {
                view.setBodyView(body);
            }

            if (view.getHeadlineView() != null && view.getHeadlineView().getParent() == null) {
                mNativeAppInstallAdView.setHeadlineView(view.getHeadlineView());
                mNativeAppInstallAdView.addView(view.getHeadlineView());
            } else {
                view.setHeadlineView(headline);
            }

            if (view.getIconView() != null && view.getIconView().getParent() == null) {
                mNativeAppInstallAdView.setIconView(view.getIconView());
                mNativeAppInstallAdView.addView(view.getIconView());
            } else if (showType != 1) {
                view.setIconView(iconView);
            }

            if (view.getMainImageView() != null && view.getMainImageView().getParent() == null) {
                mNativeAppInstallAdView.setImageView(view.getMainImageView());
                mNativeAppInstallAdView.addView(view.getMainImageView());
            } else if (showType != 1) {
                view.setMainImageView(imageView);
            }
        } else if (mNativeContentAdView != null) {
            view.addView(mNativeContentAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (view.getBodyView() != null && view.getBodyView().getParent() == null) {
                mNativeContentAdView.setBodyView(view.getBodyView());
                mNativeContentAdView.addView(view.getBodyView());
            } else {
                view.setBodyView(body);
            }

            if (view.getHeadlineView() != null && view.getHeadlineView().getParent() == null) {
                mNativeContentAdView.setHeadlineView(view.getHeadlineView());
                mNativeContentAdView.addView(view.getHeadlineView());
            } else {
                view.setHeadlineView(headline);
            }

            // Content ads carry a logo rather than an icon, so the caller's icon view is
            // registered as the logo view.
            if (view.getIconView() != null && view.getIconView().getParent() == null) {
                mNativeContentAdView.setLogoView(view.getIconView());
                mNativeContentAdView.addView(view.getIconView());
            } else if (showType != 1) {
                view.setIconView(iconView);
            }

            if (view.getMainImageView() != null && view.getMainImageView().getParent() == null) {
                mNativeContentAdView.setImageView(view.getMainImageView());
                mNativeContentAdView.addView(view.getMainImageView());
            } else if (showType != 1) {
                view.setMainImageView(imageView);
            }
        }
    }

    @Override
    public void onLoad(String unitId, final int showType) {
        if (AdmobHelp.isLOG)
            Log.e(AdmobHelp.TAG, "|GP|开始加载|" + getAdShowType() + "|" + getAdID());
        AdLoader.Builder builder = new AdLoader.Builder(mContext, unitId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAd) {
                if (AdmobHelp.isLOG)
                    Log.e(AdmobHelp.TAG, "onAppInstallAdLoaded");
                populateAppInstallAdView(nativeAd, showType);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                if (AdmobHelp.isLOG)
                    Log.e(AdmobHelp.TAG, "onContentAdLoaded");
                populateContentAdView(nativeContentAd, showType);
            }
        });


        // With showType 1 the SDK is asked to return image URLs without downloading the images,
        // matching the populate methods, which build no image or icon views for that type.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .setReturnUrlsForImageAssets(showType == 1)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(mListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void notifyToData(Object obj) {

    }

    /**
     * removeAllViews detaches the DefaltNativeView and any caller views added in
     * upDateNativeAdView so they can be reattached elsewhere; destroy releases the SDK ad, and
     * nulling the field makes upDateNativeAdView do nothing until the next load.
     */
    @Override
    public void detachAd() {
        if (mNativeAppInstallAdView != null) {
            mNativeAppInstallAdView.removeAllViews();
            mNativeAppInstallAdView.destroy();
            mNativeAppInstallAdView = null;
        }
        if (mNativeContentAdView != null) {
            mNativeContentAdView.removeAllViews();
            mNativeContentAdView.destroy();
            mNativeContentAdView = null;
        }
        super.detachAd();
    }


    /**
     * Builds a new app-install ad view on each loaded callback and clears the content field so
     * only this format is shown; a DefaltNativeView is added as the ad view's child and given the
     * same asset views that are registered with the ad view.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, final int showType) {
        mNativeAppInstallAdView = new NativeAppInstallAdView(mContext);
        mNativeContentAdView = null;
        DefaltNativeView defaltNativeView = new DefaltNativeView(mContext);
        mNativeAppInstallAdView.addView(defaltNativeView);
        if (showType != 1) {
            imageView = new ImageView(mContext);
            mNativeAppInstallAdView.setImageView(imageView);
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // The image list may be empty; only the first image is shown, so an ad with three
            // images displays images.get(0).
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
            defaltNativeView.setMainImageView(imageView);

            iconView = new ImageView(mContext);
            NativeAd.Image icon = nativeAppInstallAd.getIcon();
            // When the icon is missing, iconView is not registered, yet the field still holds the
            // new empty ImageView that upDateNativeAdView may hand to the caller.
            if (icon != null) {
                iconView.setImageDrawable(icon.getDrawable());

                mNativeAppInstallAdView.setIconView(iconView);
                defaltNativeView.setIconView(iconView);
            } else {
                Log.e(AdmobHelp.TAG, "AdmobNative|error|icon is null");
            }

        }
        headline = new TextView(mContext);
        headline.setText(nativeAppInstallAd.getHeadline());
        mNativeAppInstallAdView.setHeadlineView(headline);
        defaltNativeView.setHeadlineView(headline);

        body = new TextView(mContext);
        body.setText(nativeAppInstallAd.getBody());
        mNativeAppInstallAdView.setBodyView(body);
        defaltNativeView.setBodyView(body);

        // setNativeAd runs last, after every asset view is registered, so the SDK binds this ad to
        // the complete set of views.
        mNativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Mirrors populateAppInstallAdView for content ads, but clears the app-install field and
     * registers the icon view as the logo view.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, final int showType) {
        mNativeContentAdView = new NativeContentAdView(mContext);
        mNativeAppInstallAdView = null;
        DefaltNativeView defaltNativeView = new DefaltNativeView(mContext);
        mNativeContentAdView.addView(defaltNativeView);

        if (showType != 1) {
            imageView = new ImageView(mContext);

            mNativeContentAdView.setImageView(imageView);

            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
            defaltNativeView.setMainImageView(imageView);
            iconView = new ImageView(mContext);
            NativeAd.Image logo = nativeContentAd.getLogo();
            if (logo != null) {
                iconView.setImageDrawable(logo.getDrawable());
                mNativeContentAdView.setLogoView(iconView);
                defaltNativeView.setIconView(iconView);
            } else {
                Log.e(AdmobHelp.TAG, "AdmobNative|error|logo is null");
            }
        }

        headline = new TextView(mContext);
        headline.setText(nativeContentAd.getHeadline());
        mNativeContentAdView.setHeadlineView(headline);
        defaltNativeView.setHeadlineView(headline);

        body = new TextView(mContext);
        body.setText(nativeContentAd.getBody());
        mNativeContentAdView.setBodyView(body);
        defaltNativeView.setBodyView(body);

        mNativeContentAdView.setNativeAd(nativeContentAd);
    }

}
