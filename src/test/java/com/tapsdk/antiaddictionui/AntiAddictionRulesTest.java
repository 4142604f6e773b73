package com.tapsdk.antiaddictionui;

import static com.tapsdk.antiaddictionui.GameSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tapsdk.antiaddiction.entities.ChildProtectedConfig;
import com.tapsdk.antiaddiction.utils.DateUtils;
import com.tapsdk.antiaddictionui.widget.AntiAddictionDialog;
import com.tapsdk.antiaddictionui.widget.GameRealNameDialog;
import com.tapsdk.antiaddictionui.widget.TapAuthorizationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The rules the jobs rest on: play-time arithmetic, the core's limits, identity branches, signing and error paths. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionRulesTest {
    static final long HOUR = 3600_000L;
    static final long MONDAY = 4 * 24 * HOUR;      // 1970-01-05, a common day (UTC)
    static final long NEW_YEAR = 0;                // 1970-01-01, a holiday

    // --- DateUtils: the play-time arithmetic -------------------------------------------------

    @Test
    public void dailyLimitDependsOnAgeKnownAndHoliday() throws Exception {
        start(MONDAY);
        ChildProtectedConfig config = new ChildProtectedConfig();
        config.noIdentifyTime = 1;
        config.childHolidayTime = 2;
        config.childCommonTime = 3;
        assertEquals(1, DateUtils.getChildTimeLimit(-1, config, MONDAY));
        assertEquals(2, DateUtils.getChildTimeLimit(8, config, NEW_YEAR + 10 * HOUR));
        assertEquals(2, DateUtils.getChildTimeLimit(8, config, (31 + 28 + 31 + 30 + 2) * 24 * HOUR));  // 3 May
        assertEquals(3, DateUtils.getChildTimeLimit(8, config, MONDAY + 10 * HOUR));
    }

    @Test
    public void curfewGivesSecondsUntilItsWindowOpens() throws Exception {
        start(MONDAY);
        assertEquals(3600, DateUtils.remainingSecondsInRange("22:00", "23:59", MONDAY + 21 * HOUR));
        assertEquals(0, DateUtils.remainingSecondsInRange("22:00", "23:59", MONDAY + 22 * HOUR + 1800_000));
        // after the window: the next day's opening, counted from the given moment
        assertEquals(22 * 3600 + 30, DateUtils.remainingSecondsInRange("22:00", "23:59", MONDAY + 24 * HOUR - 30_000));
    }

    @Test
    public void minutesRoundUpAndDaysSplitAtMidnight() throws Exception {
        start(MONDAY);
        assertEquals(2, DateUtils.minutesRoundUp(61));
        assertEquals(2, DateUtils.minutesRoundUp(120));
        assertTrue(DateUtils.isSameDay(MONDAY + HOUR, MONDAY + 23 * HOUR));
        assertFalse(DateUtils.isSameDay(MONDAY + 24 * HOUR - 1, MONDAY + 24 * HOUR));
    }

    // --- the core's limits, as the game meets them ---------------------------------------------

    @Test
    public void curfewCutsTheDayShortThenStopsPlay() throws Exception {
        Activity activity = start(MONDAY + 21 * HOUR);
        identified("minor-evening", 8);
        AntiAddictionFacade.login(activity, false, "minor-evening", ADULT_TOKEN);
        await(() -> codes.contains(1095));
        assertTrue(((String) params.get(0).get("description")).contains("60 分钟"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals(List.of(1095, 1030), codes);
    }

    @Test
    public void duringCurfewAMinorGetsNoTime() throws Exception {
        Activity activity = start(MONDAY + 22 * HOUR + 30 * 60_000);
        identified("minor-night", 8);
        AntiAddictionFacade.login(activity, false, "minor-night", ADULT_TOKEN);
        await(() -> codes.contains(1030));
        AntiAddictionDialog alert = shown(activity, AntiAddictionDialog.class);
        assertEquals("退出游戏", ((TextView) alert.getDialog().findViewById(R$id.tv_navigate_to_real_name_button)).getText().toString());
        assertEquals(List.of(1030), codes);
    }

    @Test
    public void timePlayedTodayCountsAtTheNextLogin() throws Exception {
        Activity activity = start(MONDAY + 10 * HOUR);
        identified("minor-again", 8);
        AntiAddictionFacade.login(activity, false, "minor-again", ADULT_TOKEN);
        await(() -> codes.contains(1095));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        codes.clear();
        params.clear();
        AntiAddictionFacade.login(activity, false, "minor-again", ADULT_TOKEN);
        await(() -> codes.contains(1095));
        assertTrue(((String) params.get(0).get("description")).contains("60 分钟"));
    }

    // --- identity branches ---------------------------------------------------------------------

    @Test
    public void identityBeingVerifiedShowsTheVerifyingPrompt() throws Exception {
        Activity activity = start(MONDAY);
        AntiAddictionFacade.login(activity, false, "verifying-1", ADULT_TOKEN);
        AntiAddictionDialog alert = awaitShown(activity, AntiAddictionDialog.class);
        assertEquals("实名认证中", ((TextView) alert.getDialog().findViewById(R$id.tv_title)).getText().toString());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void failedRecordForcesRealNameWithItsPrompt() throws Exception {
        Activity activity = start(MONDAY);
        AntiAddictionFacade.login(activity, true, "failed-1", ADULT_TOKEN);
        GameRealNameDialog form = awaitShown(activity, GameRealNameDialog.class);
        assertEquals("请重新实名", ((TextView) form.getDialog().findViewById(R$id.tv_title)).getText().toString());
    }

    // --- signing and error paths ---------------------------------------------------------------

    @Test
    public void macSignatureCoversMethodPathQueryHostAndPort() throws Exception {
        String header = MacAuthHelper.buildMacAuthorization("https://api.host.test:8443/a/b?x=1", "POST", "kid-1", "key-1");
        String[] f = header.substring(4).replace("\"", "").split(",");
        assertEquals("id=kid-1", f[0]);
        String ts = f[1].substring(3), nonce = f[2].substring(6);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("key-1".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String base = ts + "\n" + nonce + "\nPOST\n:8443/a/b?x=1\napi.host.test\n443\n\n";
        assertEquals("mac=" + Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))), f[3]);
    }

    @Test
    public void tapTapAccountWithoutRealNameFallsBackToManualEntry() throws Exception {
        Activity activity = start(MONDAY);
        AntiAddictionFacade.login(activity, true, "tap-guest-1", GUEST_TOKEN);
        TapAuthorizationDialog dialog = awaitShown(activity, TapAuthorizationDialog.class);
        click(dialog, R$id.tv_agree_use_button);
        WebView info = dialog.getDialog().findViewById(R$id.web_user_real_name_info);
        await(() -> info.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("尚未实名"));
        click(dialog, R$id.tv_use_tap_authorization_confirm_button);
        assertNull(shown(activity, TapAuthorizationDialog.class));
        assertNotNull(shown(activity, GameRealNameDialog.class));
    }
}
