/*
 * Manual real-name entry: takes a name and an ID number and submits them. Passed (0) or being
 * verified (1) closes the dialog and tells the listener; any other answer or an error shows a toast
 * and keeps it open. With force (the user already has a record) the record's prompt is shown, else
 * the common one. The close button tells the listener and closes.
 */
package com.tapsdk.antiaddictionui.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tapsdk.antiaddiction.entities.UIPrompt;
import com.tapsdk.antiaddiction.entities.response.IdentifyResult;
import com.tapsdk.antiaddiction.utils.LogUtils;
import com.tapsdk.antiaddiction.utils.UIConfigHelper;
import com.tapsdk.antiaddictionui.R$id;
import com.tapsdk.antiaddictionui.R$layout;

import rx.Subscription;
import rx.schedulers.Schedulers;
import sdk.antiaddiction.core.network.RealNameSubmitService;
import sdk.antiaddiction.core.reactor.ui.schedulers.UiSchedulers;

public class GameRealNameDialog extends BaseDialogFragment implements View.OnClickListener {
    private String gameId;
    private String userId;
    private boolean force;
    private IdentifyListener listener;

    private final RealNameSubmitService submitService = new RealNameSubmitService();
    private Subscription submitSubscription;

    private EditText nameEditText;
    private EditText idCardEditText;

    public static GameRealNameDialog newInstance(String gameId, String userId, boolean force, IdentifyListener listener) {
        GameRealNameDialog dialog = new GameRealNameDialog();
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("user_id", userId);
        bundle.putBoolean("force", force);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R$layout.antiaddictionui_dialog_game_real_name;
    }

    @Override
    public void readArguments() {
        Bundle args = getArguments();
        gameId = args.getString("game_id");
        userId = args.getString("user_id");
        force = args.getBoolean("force");
    }

    @Override
    public void initViews(View view) {
        View headerView = view.findViewById(R$id.include_title_bar);
        TextView titleView = headerView.findViewById(R$id.tv_title);
        headerView.findViewById(R$id.iv_close).setOnClickListener(this);
        TextView tipsView = view.findViewById(R$id.tv_real_name_tips);
        TextView submitButton = view.findViewById(R$id.tv_function_button);
        nameEditText = view.findViewById(R$id.et_user_real_name);
        idCardEditText = view.findViewById(R$id.et_user_identification);
        submitButton.setOnClickListener(this);

        UIPrompt prompt = force ? UIConfigHelper.INSTANCE.hasAuthRecordTipsPrompt : UIConfigHelper.INSTANCE.gameRealNameTipsPrompt;
        if (prompt != null) {
            titleView.setText(prompt.title);
            tipsView.setText(prompt.content);
            submitButton.setText(prompt.positiveText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R$id.iv_close) {
            if (listener != null) {
                listener.onClosed();
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == R$id.tv_function_button) {
            if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
                submitSubscription.unsubscribe();
            }
            submitSubscription = submitService.submit(gameId, userId, nameEditText.getText().toString().trim(),
                            idCardEditText.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(UiSchedulers.uiThread())
                    .subscribe(this::handleIdentifyResult,
                            e -> AntiToastManager.instance().show(getActivity(), LogUtils.getErrorMessage(e), Toast.LENGTH_SHORT));
        }
    }

    private void handleIdentifyResult(IdentifyResult identifyResult) {
        if (identifyResult.identifyState == 0 || identifyResult.identifyState == 1) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onIdentified(identifyResult);
            }
        } else {
            AntiToastManager.instance().show(getActivity(), "认证未通过，请提交真实信息", Toast.LENGTH_SHORT);
        }
    }

    public interface IdentifyListener {
        void onIdentified(IdentifyResult result);

        void onClosed();
    }
}
