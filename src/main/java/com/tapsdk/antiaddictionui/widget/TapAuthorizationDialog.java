/*
 * Dialog fragment that asks the user whether to reuse identity details from an account login for
 * real-name verification, then shows those details and submits them. newInstance puts the three
 * strings in a Bundle and readArguments reads them back; initViews binds the views and fills the
 * consent screen from UIConfigHelper prompts. Clicking agree starts a background fetch whose
 * results reach the UI thread through handler objects, and confirm either submits the held
 * realNameInfo token or cancels. Each request keeps its Subscription, so a repeat click replaces
 * the pending one and onDestroy cancels both.
 */
package com.tapsdk.antiaddictionui.widget;

import sdk.antiaddiction.core.network.RealNameSubmitService;
import rx.Subscription;
import rx.schedulers.Schedulers;
import sdk.antiaddiction.core.reactor.ui.schedulers.UiSchedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tapsdk.antiaddiction.entities.UIPrompt;
import com.tapsdk.antiaddiction.entities.response.IdentifyResult;
import com.tapsdk.antiaddiction.utils.UIConfigHelper;
import com.tapsdk.antiaddictionui.R$id;
import com.tapsdk.antiaddictionui.R$layout;
import com.tapsdk.antiaddictionui.service.IdentifyService;
import com.tapsdk.antiaddictionui.util.ToastHelper;
import com.tapsdk.antiaddictionui.model.entities.RealNameInfo;

/**
 * TapTap实名授权相关弹窗
 */
public class TapAuthorizationDialog extends BaseDialogFragment implements View.OnClickListener {
    //确认时是否使用TapTap实名信息提交
    boolean useTapAuthorization = false;

    private String clientId;
    private String gameName;
    private String userIdentifier;

    /**
     * Set directly by newInstance and not stored in the Bundle, so a fragment recreated through
     * its default constructor has a null listener; every callback site checks for null.
     */
    private AuthorizationListener listener;

    private final IdentifyService identifyService = new IdentifyService();
    /**
     * Handle of the latest identity fetch; replaced on each agree click and cancelled in
     * onDestroy.
     */
    private Subscription identifySubscription;
    private final RealNameSubmitService submitService = new RealNameSubmitService();
    private Subscription submitSubscription;
    /**
     * Details shown for confirmation; submitRealNameInfo reads only the token from it and refuses
     * to run while it is null.
     */
    RealNameInfo realNameInfo;

    //头部提示View
    private ImageView backButton;
    private TextView titleView;
    private ImageView closeButton;
    //通过网络确认实名信息的表示信息提示View
    private LinearLayout realNameTipsLayout;
    private WebView contentWebView;
    private TextView agreeButton;
    private TextView disagreeButton;
    //提交TapTap实名认证的信息确认View
    private WebView userInfoWebView;
    private TextView confirmButton;

    /**
     * 创建TapTap实名授权弹窗
     */
    public static TapAuthorizationDialog newInstance(String clientId, String gameName, String userIdentifier, AuthorizationListener listener) {
        // Only the three strings go into the Bundle, and readArguments restores them under the
        // same keys, so a key renamed here must be renamed there too.
        TapAuthorizationDialog dialog = new TapAuthorizationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("client_id", clientId);
        bundle.putString("game_name", gameName);
        bundle.putString("user_identifier", userIdentifier);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R$layout.antiaddictionui_dialog_tap_authorization;
    }

    @Override
    public void readArguments() {
        Bundle args = getArguments();
        // With no arguments all three fields stay null, and clientId is then passed as null to
        // fetchRealNameInfo and submit.
        if (args != null) {
            this.clientId = args.getString("client_id");
            this.gameName = args.getString("game_name");
            this.userIdentifier = args.getString("user_identifier");
        }
    }

    @Override
    public void initViews(View view) {
        // The title bar is an included layout, so its back, title and close views are looked up
        // inside it rather than in the root view.
        View headerView = view.findViewById(R$id.include_title_bar);
        backButton = headerView.findViewById(R$id.iv_back);
        titleView = headerView.findViewById(R$id.tv_title);
        closeButton = headerView.findViewById(R$id.iv_close);

        realNameTipsLayout = view.findViewById(R$id.ll_use_tap_real_name_tips);
        contentWebView = view.findViewById(R$id.web_content);

        userInfoWebView = view.findViewById(R$id.web_user_real_name_info);

        agreeButton = view.findViewById(R$id.tv_agree_use_button);
        disagreeButton = view.findViewById(R$id.tv_disagree_use_button);
        confirmButton = view.findViewById(R$id.tv_use_tap_authorization_confirm_button);

        //设置事件监听
        backButton.setOnClickListener(this);
        // The close button is forced visible here whatever the layout default is; the back
        // button's visibility is left to setFormVisible.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        //UI配置
        UIPrompt tapAuthorizationTipsPrompt = UIConfigHelper.INSTANCE.tapAuthorizationTipsPrompt;
        // Without a configured prompt, the title, web content and button labels keep the layout's
        // own text.
        if (tapAuthorizationTipsPrompt != null) {
            titleView.setText(tapAuthorizationTipsPrompt.title);
            String content = tapAuthorizationTipsPrompt.content;
            if (content != null) {
                // Every occurrence of the placeholder is replaced; e.g. "Allow #{gameName}#
                // access" with gameName "Demo" becomes "Allow Demo access". gameName must be
                // non-null when the placeholder is present, because String.replace throws on a
                // null replacement.
                if (content.contains("#{gameName}#")) {
                    content = content.replace("#{gameName}#", gameName);
                }
            } else {
                content = "";
            }
            // A null base URL and an HTML string render the prompt inline; missing content was
            // turned into an empty string just above, so the page is blank rather than loaded from
            // null data.
            contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            agreeButton.setText(tapAuthorizationTipsPrompt.positiveText);
            disagreeButton.setText(tapAuthorizationTipsPrompt.negativeText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing keeps the handlers from touching this fragment after it is destroyed; the
        // null checks cover requests that were never started.
        if (identifySubscription != null) {
            identifySubscription.unsubscribe();
        }

        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The listener is told before dismissal; dismissAllowingStateLoss lets the dialog close
        // even after the host has saved its state.
        if (vId == R$id.iv_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismissAllowingStateLoss();
        }
        else if (vId == R$id.iv_back) {
            // Back only returns to the consent view and does not cancel a running request.
            setFormVisible(false);
        }
        //点击同意使用TapTap登录
        else if (vId == R$id.tv_agree_use_button) {
            requestIdentify();
        }
        //点击不同意使用TapTap登录
        else if (vId == R$id.tv_disagree_use_button) {
            cancelAuthorization();
        }
        //确认TapTap提交的信息
        else if (vId == R$id.tv_use_tap_authorization_confirm_button) {
            // Confirm submits only when useTapAuthorization is true; otherwise it behaves like
            // disagree and reports onCancel.
            if (useTapAuthorization) {
                //调用提交
                submitRealNameInfo();
            } else {
                cancelAuthorization();
            }
        }
    }

    private void requestIdentify() {
        // A fetch still running is cancelled first, so only the latest click's result reaches the
        // handlers.
        if (identifySubscription != null && !identifySubscription.isUnsubscribed()) {
            identifySubscription.unsubscribe();
        }

        // The fetch runs on a background scheduler and its results are delivered on the UI thread
        // because the handlers update views; the handlers are given this fragment explicitly.
        identifySubscription = identifyService.fetchRealNameInfo(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(UiSchedulers.uiThread())
                .subscribe(
                        new IdentifyInfoHandler(this),
                        new IdentifyInfoErrorHandler(this)
                );
    }

    void handleIdentifyResult(IdentifyResult identifyResult) {
        // A null result closes the dialog without any listener callback.
        if (identifyResult == null) {
            dismissAllowingStateLoss();
            return;
        }

        // identifyState 0 is handled as success and 1 as refused, and both close the dialog; any
        // other value keeps it open and shows a toast so the user can try again.
        if (identifyResult.identifyState == 0) {
            ToastHelper.show(getActivity(), "提交成功");
            // The dialog is dismissed before the listener is notified, so the listener runs while
            // the dialog is already closing.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onIdentifySuccess(identifyResult);
            }
        } else if (identifyResult.identifyState == 1) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onIdentifyRefused();
            }
        } else {
            AntiToastManager.instance().show(getActivity(), "认证未通过，请提交真实信息", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shared by the disagree button and by confirm when authorization is not in use; the listener
     * hears onCancel before the dialog closes.
     */
    private void cancelAuthorization() {
        if (listener != null) {
            listener.onCancel();
        }
        dismissAllowingStateLoss();
    }

    /**
     * 显示无TapTap实名授权信息时的提示
     */
    final void showNoTapAuthorizationPrompt() {
        UIPrompt dialogConfig = UIConfigHelper.INSTANCE.noTapAuthorizationInfoPrompt;
        // With no configured prompt nothing changes; unlike the other prompts, content is passed
        // to the web view as is, without a null check or placeholder replacement.
        if (dialogConfig != null) {
            String content = dialogConfig.content;
            userInfoWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

            confirmButton.setText(dialogConfig.positiveText);
        }
    }

    /***
     * 显示TapTap登录的实名信息
     * @param realNameInfo 实名信息
     */
    final void showTapAuthorizationPrompt(RealNameInfo realNameInfo) {
        UIPrompt dialogConfig = UIConfigHelper.INSTANCE.tapAuthorizationInfoPrompt;
        if (dialogConfig != null) {
            String content = dialogConfig.content;
            if (content != null) {
                // These placeholders have no trailing '#', unlike the game-name one; e.g. "Name:
                // #{userName}" with userName "abc" becomes "Name: abc". realNameInfo must be
                // non-null, and each field must be non-null when its placeholder appears.
                if (content.contains("#{userName}")) {
                    content = content.replace("#{userName}", realNameInfo.userName);
                }
                if (content.contains("#{userIdCard}")) {
                    content = content.replace("#{userIdCard}", realNameInfo.userIdCard);
                }
            } else {
                content = "";
            }
            userInfoWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

            confirmButton.setText(dialogConfig.positiveText);
        }
    }

    private void submitRealNameInfo() {
        // Without held details nothing is sent; the user gets a toast and the dialog stays open.
        if (realNameInfo == null) {
            ToastHelper.show(getActivity(), "用户实名信息异常");
            return;
        }
        if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
            submitSubscription.unsubscribe();
        }

        // Only the token from realNameInfo is sent, together with clientId and userIdentifier from
        // the arguments; a running submit is cancelled first, just as in requestIdentify.
        submitSubscription = submitService.submit(clientId, userIdentifier, realNameInfo.token)
                .subscribeOn(Schedulers.io())
                .observeOn(UiSchedulers.uiThread())
                .subscribe(
                        new SubmitResultHandler(this)
                );
    }

    void setFormVisible(boolean visible) {
        // true shows the confirmation step (details view, back and confirm) and false restores the
        // consent step (tips, agree and disagree); the two branches mirror each other, so a new
        // view must be toggled in both.
        if (visible) {
            realNameTipsLayout.setVisibility(View.GONE);

            backButton.setVisibility(View.VISIBLE);

            userInfoWebView.setVisibility(View.VISIBLE);

            agreeButton.setVisibility(View.GONE);
            disagreeButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            realNameTipsLayout.setVisibility(View.VISIBLE);

            backButton.setVisibility(View.GONE);

            userInfoWebView.setVisibility(View.GONE);

            agreeButton.setVisibility(View.VISIBLE);
            disagreeButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    boolean isRealNameInfoValid(RealNameInfo realNameInfo) {
        // All three fields must be non-empty; TextUtils.isEmpty treats null and "" alike.
        return realNameInfo != null
                && !TextUtils.isEmpty(realNameInfo.userIdCard)
                && !TextUtils.isEmpty(realNameInfo.userName)
                && !TextUtils.isEmpty(realNameInfo.token);
    }

    /**
     * onClose comes from the close button, onCancel from disagree or from confirm without
     * authorization, and onIdentifySuccess and onIdentifyRefused from identifyState 0 and 1 in
     * handleIdentifyResult.
     */
    public interface AuthorizationListener {
        //点击关闭按钮
        void onClose();

        //认证提交成功
        void onIdentifySuccess(IdentifyResult identifyResult);

        //不同意或取消授权
        void onCancel();

        void onIdentifyRefused();
    }
}
