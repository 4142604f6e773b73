/*
 * A failed real-name info fetch: shows the no-info prompt, whose confirm leads to manual entry.
 */
package com.tapsdk.antiaddictionui.widget;

import com.tapsdk.antiaddiction.utils.Logger;
import com.tapsdk.antiaddiction.utils.LogUtils;

import rx.functions.Action1;

class IdentifyInfoErrorHandler implements Action1<Throwable> {

    final TapAuthorizationDialog dialog;

    IdentifyInfoErrorHandler(TapAuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Throwable e) {
        Logger.error("fetchRealNameInfo: " + LogUtils.getErrorMessage(e));
        dialog.realNameInfo = null;
        dialog.useTapAuthorization = false;
        dialog.showNoTapAuthorizationPrompt();
        dialog.setFormVisible(true);
    }
}
