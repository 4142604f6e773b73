package com.tapsdk.antiaddictionui;

import static com.tapsdk.antiaddictionui.GameSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tapsdk.antiaddictionui.widget.AntiAddictionDialog;
import com.tapsdk.antiaddictionui.widget.GameRealNameDialog;
import com.tapsdk.antiaddictionui.widget.TapAuthorizationDialog;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import sdk.antiaddiction.core.game.GameConfigManager;

/** The jobs of the anti-addiction SDK, each as a game calls it against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionJobsTest {
    static final long MONDAY_10_00 = (4 * 24 + 10) * 3600_000L;

    @Test
    public void identifiedAdultLogsInAndPlaysOn() throws Exception {
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, false, "adult-1", ADULT_TOKEN);
        await(() -> codes.contains(500));
        assertEquals("Demo Game", GameConfigManager.getInstance().getGameConfig().gameName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5));
        assertEquals(List.of(500), codes);
    }

    @Test
    public void minorIsToldTheMinutesLeftThenStoppedWhenTheDayIsUsedUp() throws Exception {
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, false, "minor-1", ADULT_TOKEN);
        await(() -> codes.contains(1095));
        assertTrue(((String) params.get(0).get("description")).contains("90 分钟"));
        AntiAddictionDialog alert = shown(activity, AntiAddictionDialog.class);
        click(alert, R$id.tv_navigate_to_real_name_button);
        assertEquals(List.of(1095, 500), codes);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(89));
        assertEquals(List.of(1095, 500), codes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(List.of(1095, 500, 1030), codes);
        TextView button = shown(activity, AntiAddictionDialog.class).getDialog().findViewById(R$id.tv_navigate_to_real_name_button);
        assertEquals("退出游戏", button.getText().toString());
    }

    @Test
    public void unidentifiedUserGets1050AndItsAlertOpensManualRealNameWhoseCloseSends9002() throws Exception {
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, false, "guest-1", ADULT_TOKEN);
        GameRealNameDialog form = awaitShown(activity, GameRealNameDialog.class);
        ((EditText) form.getDialog().findViewById(R$id.et_user_real_name)).setText("赵新");
        ((EditText) form.getDialog().findViewById(R$id.et_user_identification)).setText("110101200801011238");
        click(form, R$id.tv_function_button);
        await(() -> codes.contains(1050));
        AntiAddictionDialog alert = shown(activity, AntiAddictionDialog.class);
        assertEquals("去实名", ((TextView) alert.getDialog().findViewById(R$id.tv_navigate_to_real_name_button)).getText().toString());
        assertEquals("退出游戏", ((TextView) alert.getDialog().findViewById(R$id.tv_exit_game_button)).getText().toString());
        click(alert, R$id.tv_navigate_to_real_name_button);
        assertNull(shown(activity, AntiAddictionDialog.class));
        click(shown(activity, GameRealNameDialog.class), R$id.iv_close);
        assertEquals(List.of(1050, 9002), codes);
        assertNull(shown(activity, GameRealNameDialog.class));
    }

    @Test
    public void tapTapAuthorizationSubmitsTheAccountsRealNameAndLogsIn() throws Exception {
        StringBuilder httpLog = new StringBuilder();
        Logger okHttpLogger = Logger.getLogger(OkHttpClient.class.getName());
        Handler logHandler = new Handler() {
            public void publish(LogRecord record) { httpLog.append(record.getMessage()).append('\n'); }
            public void flush() {}
            public void close() {}
        };
        okHttpLogger.addHandler(logHandler);
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, true, "tap-1", ADULT_TOKEN);
        TapAuthorizationDialog dialog = awaitShown(activity, TapAuthorizationDialog.class);
        WebView consent = dialog.getDialog().findViewById(R$id.web_content);
        assertTrue(shadowOf(consent).getLastLoadDataWithBaseURL().data.contains("Demo Game 申请使用"));

        click(dialog, R$id.tv_agree_use_button);
        WebView info = dialog.getDialog().findViewById(R$id.web_user_real_name_info);
        await(() -> info.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("王大明"));
        click(dialog, R$id.tv_use_tap_authorization_confirm_button);
        await(() -> codes.contains(500));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertNull(shown(activity, TapAuthorizationDialog.class));
        assertEquals(0, server.records.get(GAME + "/tap-1").get("authState").getAsInt());
        okHttpLogger.removeHandler(logHandler);
        assertTrue(httpLog.toString().contains("/account/idcard/v1"));
        assertFalse(httpLog.toString().contains("kid-adult"));
        assertFalse(httpLog.toString().contains("王大明"));
    }

    @Test
    public void disagreeingToTapTapAuthorizationOpensManualRealName() throws Exception {
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, true, "tap-2", ADULT_TOKEN);
        click(awaitShown(activity, TapAuthorizationDialog.class), R$id.tv_disagree_use_button);
        assertNull(shown(activity, TapAuthorizationDialog.class));
        assertNotNull(shown(activity, GameRealNameDialog.class));
    }

    @Test
    public void closingTapTapAuthorizationSends9002() throws Exception {
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, true, "tap-3", ADULT_TOKEN);
        click(awaitShown(activity, TapAuthorizationDialog.class), R$id.iv_close);
        assertEquals(List.of(9002), codes);
        assertNull(shown(activity, TapAuthorizationDialog.class));
    }

    @Test
    public void manualRealNameRefusesAnUnknownIdentityThenLogsInAKnownOne() throws Exception {
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, false, "manual-1", ADULT_TOKEN);
        GameRealNameDialog dialog = awaitShown(activity, GameRealNameDialog.class);
        Dialog window = dialog.getDialog();
        ((EditText) window.findViewById(R$id.et_user_real_name)).setText("王小二");
        ((EditText) window.findViewById(R$id.et_user_identification)).setText("110101199901010000");
        click(dialog, R$id.tv_function_button);
        await(() -> "认证未通过，请提交真实信息".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(dialog, shown(activity, GameRealNameDialog.class));

        ((EditText) window.findViewById(R$id.et_user_real_name)).setText("王大明");
        ((EditText) window.findViewById(R$id.et_user_identification)).setText("110101199001011234");
        click(dialog, R$id.tv_function_button);
        await(() -> codes.contains(500));
        assertNull(shown(activity, GameRealNameDialog.class));
    }

    @Test
    public void failedIdentityCheckOffersARetryThatChecksAgain() throws Exception {
        Activity activity = start(MONDAY_10_00);
        JsonObject unreadable = new JsonObject();
        unreadable.addProperty("authState", "?");
        server.records.put(GAME + "/retry-1", unreadable);
        AntiAddictionFacade.login(activity, false, "retry-1", ADULT_TOKEN);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("获取实名信息失败", ((TextView) alert.findViewById(R$id.tv_alert_confirm_title)).getText().toString());
        TextView retry = alert.findViewById(R$id.tv_alert_positive);
        assertEquals("重试", retry.getText().toString());
        assertTrue(codes.isEmpty());

        identified("retry-1", 18);
        retry.performClick();
        await(() -> codes.contains(500));
        assertFalse(alert.isShowing());
    }

    @Test
    public void loginWithAnEmptyTokenSends1000() throws Exception {
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, false, "adult-1", "");
        await(() -> codes.contains(1000));
        assertEquals(List.of(1000), codes);
    }
}
