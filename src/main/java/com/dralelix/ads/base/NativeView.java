package com.dralelix.ads.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The host's native ad frame. The views set on it are the ad's parts: a platform fills them, or
 * uses the ones the host put there. Setting a view only stores it.
 */
public class NativeView extends FrameLayout {
    private View bodyView;
    private View headlineView;
    private View iconView;
    private View mainImageView;

    public NativeView(Context context) {
        super(context);
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getMainImageView() {
        return mainImageView;
    }

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }
}
