package com.dralelix.ads.platform.local;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.dralelix.ads.base.AbsBaseAdViewRealize;
import com.dralelix.util.ScreenUtils;

import java.io.File;

/**
 * 视频浮窗：the unit id is the URI of the video. Loading checks that the URI has a scheme and,
 * for a file, that the file exists; showing plays it in a VideoView over the activity, at the
 * size or rectangle last set, and hides it when the video completes.
 */
public class HippoNativeFloatVideoView extends AbsBaseAdViewRealize {

    private VideoView mVideoView;
    private final LinearLayout.LayoutParams mVideoParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    HippoNativeFloatVideoView(String adShowType, String platformType) {
        super(adShowType, platformType);
    }

    @Override
    public void onLoad(String unitId, int mode) {
        Uri uri = TextUtils.isEmpty(unitId) ? null : Uri.parse(unitId);
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            onAdErrorEvent(1, "invalid video uri: " + unitId);
        } else if ("file".equals(uri.getScheme()) && (uri.getPath() == null || !new File(uri.getPath()).isFile())) {
            onAdErrorEvent(1, "video file not found: " + unitId);
        } else {
            onAdLoadFinishEvent(unitId);
        }
    }

    @Override
    public void onAttachToScreen(Context context) {
        mVideoView = new VideoView(mContext);
        mVideoView.setVideoURI(Uri.parse(mCurrentAdID));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                onVideoPlayEnd(mCurrentAdID);
                hideFloatVideoView();
            }
        });
        mRootView.addView(mVideoView, mVideoParams);
        mRootView.setVisibility(View.VISIBLE);
        mVideoView.start();
        onAdShowedEvent(mCurrentAdID);
        onVideoPlayStart(mCurrentAdID);
    }

    /** Size of the video in dp. */
    public void setFloatVideoViewStyle(float width, float height) {
        mVideoParams.width = ScreenUtils.dpToPx(mContext, width);
        mVideoParams.height = ScreenUtils.dpToPx(mContext, height);
        applyVideoParams();
    }

    /** Position and size of the video in pixels. */
    public void setFloatVideoViewRect(int x, int y, int width, int height) {
        mVideoParams.width = width;
        mVideoParams.height = height;
        mVideoParams.setMargins(x, y, 0, 0);
        applyVideoParams();
    }

    public void hideFloatVideoView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        detachAd();
        onAdClosedEvent(mCurrentAdID);
    }

    private void applyVideoParams() {
        if (mVideoView != null) {
            mVideoView.setLayoutParams(mVideoParams);
        }
    }

    @Override
    public void notifyToData(Object obj) {
    }
}
