package com.dralelix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.dralelix.AppContextHolder;
import com.dralelix.HippoTestSupport;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.platform.local.HippoNativeEnginer;
import com.dralelix.ads.simple.Simpleton;
import com.dralelix.util.ScreenUtils;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The local engine's float video. */
@RunWith(RobolectricTestRunner.class)
public class FloatVideoAdTest extends HippoTestSupport {

    private void startWithVideo(String unitId) throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "float_main", "native-float-video", "local", unitId);
        startGame(config);
    }

    private static String videoFile() throws Exception {
        File video = File.createTempFile("float", ".mp4");
        video.deleteOnExit();
        return video.toURI().toString();
    }

    private VideoView video() {
        return findView(activity.getWindow().getDecorView(), VideoView.class);
    }

    @Test
    public void aFloatVideoShowsAtItsStyleAndRectAndHides() throws Exception {
        startWithVideo(videoFile());
        Simpleton.initFloatVideoAd("float_main");
        awaitEvent("loaded native-float-video float_main");

        Simpleton.setFloatVideoStyle("float_main", 160, 90);
        Simpleton.showFloatVideoAd("float_main", "lobby");
        awaitEvent("shown native-float-video float_main");
        VideoView video = video();
        assertNotNull(video);
        assertEquals(ScreenUtils.dpToPx(activity, 160), video.getLayoutParams().width);
        assertEquals(ScreenUtils.dpToPx(activity, 90), video.getLayoutParams().height);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        Simpleton.setFloatVideoRect("float_main", 10, 20, 300, 200);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

        Simpleton.hideFloatVideoAd("float_main");
        awaitEvent("closed native-float-video float_main");
        assertNull(video());
        awaitEvent("loaded native-float-video float_main");
    }

    @Test
    public void aFinishedVideoHidesItself() throws Exception {
        startWithVideo(videoFile());
        Simpleton.initFloatVideoAd("float_main");
        awaitEvent("loaded native-float-video float_main");
        Simpleton.showFloatVideoAd("float_main", "lobby");
        awaitEvent("shown native-float-video float_main");

        shadowOf(video()).getOnCompletionListener().onCompletion(null);
        awaitEvent("closed native-float-video float_main");
        assertNull(video());
    }

    @Test
    public void aMissingVideoFileOrAUriWithoutSchemeFailsToLoad() throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "float_main", "native-float-video", "local", "file:///sdcard/gone.mp4");
        placement(config, "float_path", "native-float-video", "local", "/sdcard/float.mp4");
        startGame(config);

        Simpleton.initFloatVideoAd("float_main");
        Simpleton.initFloatVideoAd("float_path");
        awaitEvent("error native-float-video video file not found: file:///sdcard/gone.mp4");
        awaitEvent("error native-float-video invalid video uri: /sdcard/float.mp4");
    }

    /** The video in the overlay windows that a game started with its Application gets. */
    private static VideoView overlayVideo() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            VideoView video = findView(window, VideoView.class);
            if (video != null) {
                return video;
            }
        }
        return null;
    }

    @Test
    public void anOverlayFloatVideoShowsAgainAfterItWasHidden() throws Exception {
        JSONObject config = sampleConfig();
        placement(config, "float_main", "native-float-video", "local", videoFile());
        serve(config);
        Simpleton.setSimpletonListener(recorder());
        Simpleton.init(RuntimeEnvironment.getApplication(), appKey, "game_secret", null);
        await("init", () -> HippoSdk.getInitState() == HippoSdk.STATE_SUCCESS);

        Simpleton.initFloatVideoAd("float_main");
        for (int round = 1; round <= 2; round++) {
            awaitEvent("loaded native-float-video float_main");
            Simpleton.showFloatVideoAd("float_main", "lobby");
            assertNotNull("show " + round, overlayVideo());
            Simpleton.hideFloatVideoAd("float_main");
            assertNull(overlayVideo());
            events.clear();
        }
    }

    @Test
    public void anUnloadedOverlayVideoIsRefusedAndDetachesQuietly() {
        AppContextHolder.set(RuntimeEnvironment.getApplication());
        AbsBaseAdRealize video = new HippoNativeEnginer().create("native-float-video");
        video.init(RuntimeEnvironment.getApplication(), "file:///sdcard/float.mp4");
        assertThrows(IllegalArgumentException.class, () -> video.attachToScreen("float_main", RuntimeEnvironment.getApplication()));
        video.detachAd();
    }
}
