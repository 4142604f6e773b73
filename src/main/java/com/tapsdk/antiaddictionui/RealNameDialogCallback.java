/*
 * Reacts to the outcomes of the authorization dialog for one user on one activity. A successful
 * identification with state 0 marks the user as identified in the core kit. A refusal opens the
 * real-name dialog, and a rejected identification opens the name and ID input form. Closing the
 * dialog reports back through the owner's callback. Each handler reads the game ID and the
 * callback from the shared owner instance.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.app.DialogFragment;

import com.tapsdk.antiaddiction.entities.response.IdentifyResult;
import com.tapsdk.antiaddiction.utils.ActivityUtils;
import com.tapsdk.antiaddictionui.widget.TapAuthorizationDialog;
import com.tapsdk.antiaddictionui.widget.GameRealNameDialog;
import com.tapsdk.antiaddictionui.widget.AntiAddictionDialog;

import sdk.antiaddiction.core.AntiAddictionKit;

/**
 * 处理授权对话框回调：实名结果/拒绝授权/打开实名信息录入界面/用户关闭
 */
class RealNameDialogCallback implements TapAuthorizationDialog.AuthorizationListener {

    /**
     * Shared instance whose gameId and callback are read each time a dialog is opened or closed.
     */
    final AntiAddictionImpl owner;
    final String userId;
    private final Activity activity;

    RealNameDialogCallback(AntiAddictionImpl owner, String userId, Activity activity) {
        this.owner = owner;
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    public void onIdentifySuccess(IdentifyResult result) {
        // Only state 0 leads to onIdentified; any other state is ignored here and nothing is
        // reported.
        if (result.identifyState == 0) {
            AntiAddictionKit.onIdentified(userId);
        }
    }

    @Override
    public void onCancel() {
        HolderIdentifyResultCallback callback = new HolderIdentifyResultCallback(this);
        // 不同意授权后，打开实名认证对话框
        DialogFragment dialogFragment = GameRealNameDialog.newInstance(owner.gameId, userId, false, callback);
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(activity.getFragmentManager(), "DialogGameRealName");
        }
    }

    @Override
    public void onIdentifyRefused() {
        // Opens no form once the activity is no longer usable, so no dialog is attached to a dead
        // window.
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        HolderDialogListener dialogListener = new HolderDialogListener(this);
        // 打开实名信息录入界面
        DialogFragment realNameInputDialog = AntiAddictionDialog.newInstance(owner.gameId, userId, 1002, "", "", "", "", dialogListener);
        if (!realNameInputDialog.isAdded()) {
            realNameInputDialog.show(activity.getFragmentManager(), "DialogGameRealName");
        }
    }

    @Override
    public void onClose() {
        if (owner.callback != null) {
            // If the owner has no callback, the close event is silently dropped.
            owner.callback.onAction(9002, null);
        }
    }
}
