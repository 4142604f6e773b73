/*
 * Shows the fetched TapTap real-name info for confirmation, or the no-info prompt when it is
 * incomplete.
 */
package com.tapsdk.antiaddictionui.widget;

import com.tapsdk.antiaddictionui.model.entities.RealNameInfo;

import rx.functions.Action1;

class IdentifyInfoHandler implements Action1<RealNameInfo> {

    final TapAuthorizationDialog dialog;

    IdentifyInfoHandler(TapAuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(RealNameInfo realNameInfo) {
        dialog.realNameInfo = realNameInfo;
        dialog.useTapAuthorization = dialog.isRealNameInfoValid(realNameInfo);
        if (dialog.useTapAuthorization) {
            dialog.showTapAuthorizationPrompt(realNameInfo);
        } else {
            dialog.showNoTapAuthorizationPrompt();
        }
        dialog.setFormVisible(true);
    }
}
