/*
 * Block is a small screen unit that lives inside an Activity. attach records the activity, builds
 * the view through hooks that subclasses can override, and adds the view to a container. The
 * lifecycle, result and configuration callbacks do nothing by default. Launches for a result go
 * through the host activity and are allowed only after attach.
 */
package com.taptap.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class Block {
    private Activity activity;

    Bundle arguments;
    private boolean attached = false;
    View view;

    /**
     * The order matters. The activity is set before onCreateView so the hooks can use it, and
     * onViewAttached runs only after addView. A null view, which the default onCreateView returns,
     * makes addView throw.
     */
    void attach(Activity activity, ViewGroup parent) {
        this.setActivity(activity);
        attached = true;
        view = onCreateView(LayoutInflater.from(activity), parent);
        onCreated();
        parent.addView(view);
        onViewAttached(view);
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    protected void onViewAttached(View view) {

    }

    protected void onCreated() {

    }

    protected void onDestroy() {

    }

    public final Bundle getArguments() {
        return arguments;
    }

    /**
     * Casts the host to BlockHost, so a block whose activity is unset or does not implement
     * BlockHost fails here.
     */
    public BlockManager getBlockManager() {
        return ((BlockHost) activity).getBlockManager();
    }

    protected void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Activity getActivity() {
        return activity;
    }

    public void startBlockActivityForResult(Intent intent, int requestCode) {
        startBlockActivityForResult(intent, requestCode, null);
    }

    public void startBlockActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (!attached) {
            throw new IllegalStateException("Block " + this + " not attached to Activity");
        }

        // The overload that takes an options Bundle exists only from Jelly Bean, so older devices
        // drop the options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void onBlockActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

}
