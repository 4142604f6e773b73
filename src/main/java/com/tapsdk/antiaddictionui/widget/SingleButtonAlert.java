/*
 * A plain alert with a message and one button; the button closes it and calls the callback.
 */
package com.tapsdk.antiaddictionui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tapsdk.antiaddictionui.R$id;
import com.tapsdk.antiaddictionui.R$layout;
import com.tapsdk.antiaddictionui.SimpleCallback;

public class SingleButtonAlert {

    public static void show(Activity activity, String title, String content, String buttonText,
                            final SimpleCallback callback, boolean cancelable) {
        final Dialog dialog = new Dialog(activity);
        if (TextUtils.isEmpty(title)) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        dialog.setContentView(R$layout.antiaddictionui_view_alert);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R$id.tv_alert_confirm_title)).setText(content);
        TextView positiveButton = dialog.findViewById(R$id.tv_alert_positive);
        positiveButton.setText(buttonText);
        positiveButton.setOnClickListener((View v) -> {
            dialog.dismiss();
            callback.onError();
        });
        dialog.show();
    }
}
