/*
 * Handles a Facebook native ad. onLoad creates and loads a NativeAd, and its listener reports
 * events to the base class. upDateNativeAdView builds a default layout inside the host NativeView,
 * reusing the host's own image and text views when they are free. onAttachToScreen does nothing,
 * so showing the ad depends on the host view. getNativeView can build a fixed card layout once the
 * ad has loaded.
 */
package com.dralelix.ads.platform.facebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.dralelix.ads.base.AbstractNativeAd;
import com.dralelix.ads.base.DefaltNativeView;
import com.dralelix.ads.base.NativeView;
import com.dralelix.util.ScreenUtils;

public class FacebookNative extends AbstractNativeAd {
	
	private NativeAd nativeAd ;

	private static  String TAG = FacebookHelp.TAG;
	private boolean mLogFlag   = FacebookHelp.isLOG;
	
	private FacebookAdListener mFBAdListener = new FacebookAdListener(this);

	FacebookNative(String adType, String pltName) {
		super(adType, pltName);
	}

	@Override
	public void notifyToData(final Object obj) {
		
	}

	@Override
	public void onAttachToScreen(final Context context) {
	}

	@Override
	public void upDateNativeAdView(NativeView mNativeAdView,int showType) {

		// A new default view is built on every call and added to the host at the end.
		DefaltNativeView view = new DefaltNativeView(mContext);
		
		// A host view is used only while it has no parent, as an earlier ad view may still hold it.
		if(mNativeAdView.getMainImageView() !=null && mNativeAdView.getMainImageView().getParent() == null){
			view.setMainImageView(mNativeAdView.getMainImageView());
		}else if(showType!=1){
			view.setMainImageView(new ImageView(mContext));
		}
		
		// The icon follows the same rule as the main image: the host's view if it has no parent, a
		// new ImageView otherwise, or none when showType is 1.
		if (mNativeAdView.getIconView()!=null && mNativeAdView.getIconView().getParent() == null){
			view.setIconView(mNativeAdView.getIconView());
        }else if(showType!=1){
        	view.setIconView(new ImageView(mContext));
        }
		
		// The headline and body fall back to a new TextView for every showType, so the default
		// view always has both.
		if(mNativeAdView.getHeadlineView()!=null && mNativeAdView.getHeadlineView().getParent() == null){
			view.setHeadlineView(mNativeAdView.getHeadlineView());
		}else{
			view.setHeadlineView(new TextView(mContext));
		}
		
		if(mNativeAdView.getBodyView()!=null && mNativeAdView.getBodyView().getParent() == null){
			view.setBodyView(mNativeAdView.getBodyView());
		}else{
			view.setBodyView(new TextView(mContext));
		}
		
		// The default view is added as one more child of the host.
		mNativeAdView.addView(view);
	
	}

	@Override
	public void onLoad(String adID, int mode) {
		// The listener passes load, error and click events on to the base class.
		nativeAd = new NativeAd(mContext,adID);
		nativeAd.setAdListener(mFBAdListener);
		
		nativeAd.loadAd();
		
		if(mLogFlag){
			Log.i(TAG, "|FB|开始加载:"+getAdShowType()+"|"+adID);
		}
	}
	
	
	
	private LinearLayout getNativeView(){
		// Returns null until the SDK reports the ad as loaded, so a caller must handle null.
		if (nativeAd == null || !nativeAd.isAdLoaded()) {
            return null;
        }
		
		if(mLogFlag){
			Log.i(TAG, "显示原生广告");
		}

        Point deviceSize = ScreenUtils.getScreenSize(mContext);

        LinearLayout adView = new LinearLayout(mContext);
        adView.setBackgroundColor(Color.WHITE);
        adView.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams adViewLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(adViewLP);

        ImageView adCover = new ImageView(mContext);
        ViewGroup.LayoutParams adCoverLP = new ViewGroup.LayoutParams(deviceSize.x, ViewGroup.LayoutParams.WRAP_CONTENT);
        adCover.setLayoutParams(adCoverLP);
        adCover.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Create the nativeAdLayout
        LinearLayout nativeAdLayout = new LinearLayout(mContext);

        ImageView nativeAdIcon = new ImageView(mContext);
        // 270 by 270 raw pixels, not scaled for screen density.
        ViewGroup.LayoutParams nativeAdIconLP = new ViewGroup.LayoutParams(270, 270);
        nativeAdIcon.setLayoutParams(nativeAdIconLP);

        LinearLayout textLayout = new LinearLayout(mContext);
        TextView nativeAdTitle = new TextView(mContext);
        TextView nativeAdBody = new TextView(mContext);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout actionLayout = new LinearLayout(mContext);
        actionLayout.setOrientation(LinearLayout.VERTICAL);
        Button actionBtn = new Button(mContext);
        // Of all the views here, only the action button is filled with ad content; the title,
        // body, icon, cover and social text stay empty.
        actionBtn.setText(nativeAd.getAdCallToAction());
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The click opens the ad's AdChoices link with a VIEW intent, and no click event
                // goes through the listener.
                Uri content_uri_browsers = Uri.parse(nativeAd.getAdChoicesLinkUrl());
                intent.setData(content_uri_browsers);
                mContext.startActivity(intent);
            }
        });
        Button returnBtn = new Button(mContext);
        returnBtn.setText("Retrun");
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView nativeAdSocialContext = new TextView(mContext);
        nativeAdSocialContext.setTextSize(10);

        textLayout.addView(nativeAdTitle);
        textLayout.addView(nativeAdBody);

        actionLayout.addView(actionBtn);
        actionLayout.addView(returnBtn);

        nativeAdLayout.addView(nativeAdIcon);
        nativeAdLayout.addView(textLayout);
        nativeAdLayout.addView(actionLayout);

        // From top to bottom: the cover, then a horizontal row of icon, text and buttons, then the
        // social text.
        adView.addView(adCover);
        adView.addView(nativeAdLayout);
        adView.addView(nativeAdSocialContext);
		
        return adView;
	}

	@Override
	public void detachAd() {
		// The SDK ad is destroyed and cleared before the base cleanup runs.
		if(nativeAd !=null){
			nativeAd.destroy();
			nativeAd = null;
		}
		
		super.detachAd();
	}
}
