/*
 * The health alert: a title, a message and one or two buttons. Code 1002 (real name being
 * verified) takes its texts from the configured prompt. The right button confirms and the left one
 * cancels, both closing the alert.
 */
package com.tapsdk.antiaddictionui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tapsdk.antiaddiction.entities.UIPrompt;
import com.tapsdk.antiaddiction.utils.UIConfigHelper;
import com.tapsdk.antiaddictionui.R$id;
import com.tapsdk.antiaddictionui.R$layout;

public class AntiAddictionDialog extends BaseDialogFragment implements View.OnClickListener {
    private int code;
    private String title;
    private String message;
    private String leftText;
    private String rightText;
    private DialogListener listener;

    public static AntiAddictionDialog newInstance(String gameId, String userId, int code, String title, String message,
                                                  String leftText, String rightText, DialogListener listener) {
        AntiAddictionDialog dialog = new AntiAddictionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("left_text", leftText);
        bundle.putString("right_text", rightText);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R$layout.antiaddictionui_dialog_game_health_reminder;
    }

    @Override
    public void readArguments() {
        Bundle args = getArguments();
        code = args.getInt("code");
        title = args.getString("title");
        message = args.getString("message");
        leftText = args.getString("left_text");
        rightText = args.getString("right_text");
        UIPrompt prompt = UIConfigHelper.INSTANCE.duringCertificationPrompt;
        if (code == 1002 && prompt != null) {
            title = prompt.title;
            message = prompt.content;
            leftText = prompt.negativeText;
            rightText = prompt.positiveText;
        }
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R$id.tv_title)).setText(title);
        ((TextView) view.findViewById(R$id.tv_limit_tips)).setText(message);
        TextView leftButton = view.findViewById(R$id.tv_exit_game_button);
        TextView rightButton = view.findViewById(R$id.tv_navigate_to_real_name_button);
        leftButton.setText(leftText);
        leftButton.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (v.getId() == R$id.tv_navigate_to_real_name_button) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (listener != null) {
            listener.onCancel();
        }
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
