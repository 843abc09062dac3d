/*
 * Checks each ad channel the game can call: banner, interstitial, custom, native and rewarded
 * video. It uses what the app shows in the activity and the lines GameTest reads under the "Egret"
 * tag. Counts include the ready lines that start sends, which is why the second interstitial ready
 * is counted as 2.
 */
package com.valvonia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cszs.zbdqqwbg.mi.MainActivity;
import com.cszs.zbdqqwbg.mi.R;
import com.valvonia.abst.AdvertListener0;
import com.valvonia.model.adverts.MiRewardedVideo;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AdsTest extends GameTest
{
    /**
     * A show while the banner is already visible is reported as showFailed once and leaves the
     * container visible until the next hide.
     */
    @Test
    public void bannerShowsInItsContainerHidesAndReportsAShowThatCannotHappen()
    {
        start();
        call("sendToNative_showBannerAd", "");
        ViewGroup container = activity.findViewById(R.id.banner_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());

        call("sendToNative_hideBannerAd", "");
        assertEquals(View.GONE, container.getVisibility());
        call("sendToNative_showBannerAd", "");
        assertEquals(View.VISIBLE, container.getVisibility());
        // One child after hiding and showing again means the banner view is reused rather than
        // added a second time.
        assertEquals(1, container.getChildCount());

        call("sendToNative_showBannerAd", "");
        assertEquals(1, count("sendToJS_banner_showFailed"));
        call("sendToNative_hideBannerAd", "");
        assertEquals(View.GONE, container.getVisibility());
    }

    /**
     * Hide closes a shown interstitial. A show right after that close is reported as failed, and
     * 1000 ms later a second ready line, after the one from start, is expected.
     */
    @Test
    public void interstitialClosesThroughHideThenReloadsAndReportsAFailedShow()
    {
        start();
        call("sendToNative_showInterstitialAd", "");
        call("sendToNative_hideInterstitialAd", "");
        assertEquals(1, count("sendToJS_inters_closed"));

        call("sendToNative_showInterstitialAd", "");
        assertEquals(1, count("sendToJS_inters_showFailed"));
        advance(1000);
        assertEquals(2, count("sendToJS_inters_ready"));
    }

    /**
     * With skipTime 3100 the first tick labels 3 seconds, so the label counts whole seconds. The
     * close must come after 3000 ms from the show and by 3200 ms.
     */
    @Test
    public void customAdShowsBrandImageAndCountdownAndClosesWhenItEnds() throws InterruptedException
    {
        start();
        MainActivity.getGameObject().callFromGame("sendToNative_showCustomAd", "{\"delayShow\":0,\"skipTime\":3100}");
        // Read before the looper runs anything, so it is the clock at the moment of the show.
        long shownAt = SystemClock.uptimeMillis();
        // Only the countdown's first tick, before Glide's image can arrive and its fade-in move
        // the clock on.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals("3s 关闭", ((Button) activity.findViewById(R.id.ad_close_cd)).getText().toString());
        idle();
        View root = activity.findViewById(R.id.view_ad_container);
        assertTrue(root.isShown());
        assertEquals("品牌 YOUR_MI_CUSTOM_ID1", ((TextView) activity.findViewById(R.id.ad_sign)).getText().toString());
        ImageView image = activity.findViewById(R.id.view_large_image);
        // Gives the image up to 100 polls of 20 ms of real time, because the image arrives from
        // work outside the main looper.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++)
        {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());

        // Glide's fade-in moves the clock on; the countdown is counted from the show.
        advance(shownAt + 3000 - SystemClock.uptimeMillis());
        assertEquals(0, count("sendToJS_custom_closed"));
        advance(200);
        assertEquals(1, count("sendToJS_custom_closed"));
        assertNull(activity.findViewById(R.id.view_ad_container));
    }

    /**
     * With delayShow 500 the close button is GONE until 500 ms have passed. The button then closes
     * the ad and removes its view.
     */
    @Test
    public void customAdClosesByItsButtonOrByHideAndShowsItsButtonAfterTheDelay()
    {
        start();
        call("sendToNative_showCustomAd", "{\"delayShow\":500,\"skipTime\":9000}");
        Button close = activity.findViewById(R.id.ad_close_cd);
        assertEquals(View.GONE, close.getVisibility());
        advance(500);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        idle();
        assertEquals(1, count("sendToJS_custom_closed"));
        assertNull(activity.findViewById(R.id.view_ad_container));

        advance(1000);
        call("sendToNative_showCustomAd", "{}");
        // Hiding the second ad closes it. The 10000 ms advance then shows that no timed close is
        // still pending from its countdown.
        call("sendToNative_hideCustomAd", "");
        assertEquals(2, count("sendToJS_custom_closed"));
        advance(10000);
        assertEquals(2, count("sendToJS_custom_closed"));
    }

    /**
     * Data that does not parse as JSON still yields exactly one closed line within 100 ms.
     */
    @Test
    public void customAdWithDataThatIsNotJsonClosesAtOnce()
    {
        start();
        call("sendToNative_showCustomAd", "not json");
        advance(100);
        assertEquals(1, count("sendToJS_custom_closed"));
    }

    /**
     * The native template is placed over the game with one child view. Hide reports closed once,
     * detaches the container and empties it.
     */
    @Test
    public void nativeAdShowsItsTemplateOverTheGameAndHides()
    {
        start();
        call("sendToNative_showNativeAd", "");
        ViewGroup container = activity.findViewById(R.id.template_container);
        assertTrue(container.isShown());
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());

        call("sendToNative_hideNativeAd", "");
        assertEquals(1, count("sendToJS_native_closed"));
        assertNull(activity.findViewById(R.id.template_container));
        // The container reference is kept from before hide, so its children can still be checked
        // after it leaves the activity.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardedVideoRewardsThenClosesAndFailsWhenNotLoaded()
    {
        start();
        call("sendToNative_showRewardedVideoAd", "");
        // Indexes 0 to 4 are the five ready lines from start, so the rewarded and close lines are
        // at 5 and 6. Unlike the ready lines, these join channel and result with a space.
        assertEquals(Arrays.asList("sendToJS_rewardedVideo rewarded", "sendToJS_rewardedVideo close"),
                     sent().subList(5, 7));
        call("sendToNative_showRewardedVideoAd", "");
        // The second show comes with no reload in between. It is reported at index 7, and the
        // proxy then reports the video as not ready.
        assertEquals("sendToJS_rewardedVideo showFailed", sent().get(7));
        assertFalse(Pure.getAdvertProxy().RewardedVideoReady());
    }

    /**
     * Builds the video directly with its own listener, outside the proxy, and records only
     * onShowFailed.
     */
    @Test
    public void rewardedVideoThatFailsWhilePlayingReportsAFailedShow()
    {
        start();
        List<String> heard = new ArrayList<>();
        MiRewardedVideo video = new MiRewardedVideo(etc.mi__rewarded_video_id1);
        video.SetListener(new AdvertListener0()
        {
            @Override public void onShowFailed(int errCode) { heard.add("showFailed " + errCode); }
        });
        video.Init();
        video.Load();
        idle();
        video.Show();
        // An error that arrives after Show is passed to onShowFailed with the same code, -7, and
        // leaves Shown false.
        video.onAdError(null, new MMAdError(-7, "playback"));
        assertEquals(List.of("showFailed -7"), heard);
        assertFalse(video.Shown());
    }
}
