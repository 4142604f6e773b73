package com.tapsdk.antiaddictionui;

import static com.tapsdk.antiaddictionui.GameSession.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sdk.antiaddiction.core.game.GameConfigManager;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionJobsTest {
    static final long MONDAY_10_00 = (4 * 24 + 10) * 3600_000L;

    @Test
    public void identifiedAdultLogsInAndPlaysOn() throws Exception {
        Activity activity = start(MONDAY_10_00);
        AntiAddictionFacade.login(activity, false, "adult-1", ADULT_TOKEN);
        await(() -> codes.contains(500));
        assertEquals("Demo Game", GameConfigManager.getInstance().getGameConfig().gameName);
        assertEquals(List.of(500), codes);
    }
}
