/*
 * A failed TapTap real-name submit: tells the user why and keeps the dialog open.
 */
package com.tapsdk.antiaddictionui.widget;

import com.tapsdk.antiaddiction.utils.LogUtils;
import com.tapsdk.antiaddictionui.util.ToastHelper;

import rx.functions.Action1;

class SubmitErrorHandler implements Action1<Throwable> {

    final TapAuthorizationDialog dialog;

    SubmitErrorHandler(TapAuthorizationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Throwable e) {
        ToastHelper.show(dialog.getActivity(), LogUtils.getErrorMessage(e));
    }
}
