/*
 * Shows an ad inside a full-screen LinearLayout (mRootView) that lives either in the current
 * Activity's decor view or, when the context is not an Activity, in a new window added through
 * WindowManager. attachToScreen picks or builds that host, puts mRootView into it, and only then
 * calls the parent attach. detachAd empties and hides mRootView; when a window host was added, it
 * also removes the window and unregisters the close-dialogs receiver. Both the receiver and the
 * key listener call detachAd, so a close-system-dialogs broadcast or a back, home or settings key
 * tears the window ad down.
 */
package com.dralelix.ads.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dralelix.AppContextHolder;
import com.dralelix.log.Logger;

/**
 * 描述：广告view形式展示类
 */
public abstract class AbsBaseAdViewRealize extends AbsBaseAdRealize {

    private static final String TAG = "AbsBaseAdViewRealize";

    protected LinearLayout mRootView;
    /**
     * Host container: the Activity decor view, or the window-level LinearLayout created in
     * attachToScreen.
     */
    private ViewGroup decorView;

    /**
     * Set only after a window-level host has been added. detachAd uses it as the signal to remove
     * that window and unregister the receiver, then clears it so a second detach skips both steps.
     */
    private WindowManager mWindowManager;

    public AbsBaseAdViewRealize(String adShowType, String platformType) {
        super(adShowType, platformType);
    }

    @Override
    public void detachAd() {
        super.detachAd();
        if (mRootView != null) {
            mRootView.removeAllViews();
            mRootView.setVisibility(View.GONE);
        }

        if (mWindowManager != null) {
            mWindowManager.removeView(decorView);
            mWindowManager = null;
            // The receiver is registered and unregistered on mContext, the same registration
            // target.
            if (mContext != null && homeReceiver != null) {

                mContext.unregisterReceiver(homeReceiver);
            }
        }

        Logger.log(1000, new String[]{"detachAd,Type:" + getAdShowType() + ",广告平台：" + mPlatformType});
    }

    @Override
    public void attachToScreen(String impressionId, Context context) {
        // A non-Activity mContext is replaced with the application context, so the window branch
        // below always builds on the application context.
        if (!(mContext instanceof Activity)) {
            mContext = AppContextHolder.getContext();//application
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            decorView = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // The window host is built only when mLoadingState equals 4. Otherwise decorView keeps
            // its earlier value, and if that is still null the exception below is thrown.
            if (windowManager != null && mLoadingState == 4) {

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
                params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                //这里设置显示的像素
                params.format = PixelFormat.RGBA_8888;

                decorView = new LinearLayout(mContext);
                decorView.setFocusableInTouchMode(true);
                decorView.setOnKeyListener(mKeyListener);
                IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                // Registered in the same branch that sets mWindowManager, so detachAd unregisters
                // it exactly when a window host exists.
                mContext.registerReceiver(homeReceiver, filter);


                windowManager.addView(decorView, params);
                mWindowManager = windowManager;
            }
        }
        if (decorView == null) {
            throw new IllegalArgumentException("decorView is null,because context is not activity");
        }
        // Reuse keeps only one mRootView per instance. It moves to the current decorView when it
        // was added to another one.
        if (mRootView != null) {
            mRootView.removeAllViews();
            if (mRootView.getParent() != decorView) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                decorView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            mRootView = new LinearLayout(mContext);
            decorView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The parent attach runs only after mRootView sits under the host, so the ad has a
        // container when the parent logic proceeds.
        super.attachToScreen(impressionId, context);
    }

    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                detachAd();
            }
        }
    };


    private View.OnKeyListener mKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning true consumes the key after closing the ad; every other key returns false
            // and is handled normally.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_SETTINGS) {
                detachAd();
                return true;
            }
            return false;
        }
    };
}
