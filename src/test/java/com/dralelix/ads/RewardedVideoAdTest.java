package com.dralelix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralelix.HippoTestSupport;
import com.dralelix.ads.simple.Simpleton;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rewarded videos of GP, FB and UT. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest extends HippoTestSupport {

    private RewardedVideoAdListener listener(String id) {
        return new RewardedVideoAdListener() {
            public void onAdLoaded() {
                events.add(id + " loaded");
            }

            public void onAdShow() {
                events.add(id + " show");
            }

            public void onAdClose() {
                events.add(id + " close");
            }

            public void onAdClick() {
                events.add(id + " click");
            }

            public void onAdError(int errorCode, String message) {
                events.add(id + " error " + message);
            }

            public void onVideoPlayStart() {
                events.add(id + " start");
            }

            public void onVideoReward() {
                events.add(id + " reward");
            }
        };
    }

    @Test
    public void eachPlatformLoadsShowsRewardsAndCloses() throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "reward_gp", "reward", "GP", "gp-reward");
        placement(config, "reward_fb", "reward", "FB", "fb-reward");
        placement(config, "reward_ut", "reward", "UT", "ut-reward");
        startGame(config);

        for (String id : new String[]{"reward_gp", "reward_fb", "reward_ut"}) {
            HippoRewardedVideoAd video = HippoRewardedVideoAd.getInstance(id);
            video.setAdListener(listener(id));
            video.load();
            awaitEvent(id + " loaded");
            assertTrue(video.show());
            awaitEvent(id + " close");
        }
        assertEquals(Arrays.asList(
                "reward_gp loaded", "reward_gp show", "reward_gp start", "reward_gp reward", "reward_gp close",
                "reward_fb loaded", "reward_fb show", "reward_fb reward", "reward_fb close",
                "reward_ut loaded", "reward_ut show", "reward_ut start", "reward_ut reward", "reward_ut close"), events);

        events.clear();
        Simpleton.initRewardedVideoAd("reward_main");
        awaitEvent("loaded reward reward_main");
        Simpleton.showVideoAd("reward_main", "level_end");
        awaitEvent("closed reward reward_main");
        assertEquals(Arrays.asList("loaded reward reward_main", "shown reward reward_main",
                "rewarded reward_main", "closed reward reward_main"), new ArrayList<>(events).subList(0, 4));
    }
}
