/*
 * Hands the answer to the TapTap real-name submit to its dialog.
 */
package com.tapsdk.antiaddictionui.widget;

import com.tapsdk.antiaddiction.entities.response.IdentifyResult;

import rx.functions.Action1;

class SubmitResultHandler implements Action1<IdentifyResult> {

    final TapAuthorizationDialog dialog;

    SubmitResultHandler(TapAuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(IdentifyResult identifyResult) {
        dialog.handleIdentifyResult(identifyResult);
    }
}
