/*
 * Checks what start does and the app's own channels. Those channels are tracking events, locale,
 * agreement, permission, the debug panel and the forwarding of activity lifecycle steps. Results
 * are read from logged lines by tag, from toasts and from the ad proxy's ready flags.
 */
package com.valvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cszs.zbdqqwbg.mi.R;
import com.valvonia.abst.IActivityEvent;
import com.valvonia.model.AdvertProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends GameTest
{
    @Test
    public void startReportsAgreementStartsAnalyticsAndLoadsFiveAds()
    {
        start();
        // Compared as a whole list, so start sends exactly these five lines and in this order.
        assertEquals(Arrays.asList("sendToJS_banner_ready", "sendToJS_inters_ready", "sendToJS_custom_ready",
                                   "sendToJS_native_ready", "sendToJS_rewardedVideo_ready"), sent());
        assertEquals(Arrays.asList("onUserAgreed"), logs("MiCommplatform"));
        assertEquals(Arrays.asList("init YOUR_TD_APP_ID MX "), logs("TalkingData"));
    }

    @Test
    public void trackEventSendsTheFieldsBesideNameAndDropsAnEventWithoutName()
    {
        start();
        // __name becomes the event name and every other field goes into the map, giving the line
        // "onEvent lv 0.0 {n=3}".
        call("sendToNative_trackEvent", "{\"__name\":\"lv\",\"n\":3}");
        assertTrue(logs("TalkingData").contains("onEvent lv 0.0 {n=3}"));

        // An event with no __name adds no onEvent line, so the count stays 1, and an error is
        // logged under zhaobutong instead.
        call("sendToNative_trackEvent", "{\"n\":4}");
        assertEquals(1, logs("TalkingData").stream().filter(line -> line.startsWith("onEvent")).count());
        assertTrue(errors("zhaobutong").get(0).startsWith("sendToNative_trackEvent: NO __name"));
    }

    @Test
    public void localeCodeJoinsLanguageAndCountry()
    {
        // The default locale is JVM-wide, so it is restored in finally to keep it from leaking
        // into later tests.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try
        {
            start();
            call("sendToNative_getLocaleCode", "");
            // Language zh and country CN are joined with a hyphen into zh-CN.
            assertTrue(sent().contains("sendToJS_getLocaleCodeResult zh-CN"));
        }
        finally
        {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void userAgreedReportsAgreementAgainButStartsAnalyticsOnce()
    {
        start();
        call("sendToNative_userAgreed", "");
        // The agreement is reported on each call, but TalkingData keeps its single init line from
        // start, so analytics is started only once.
        assertEquals(Arrays.asList("onUserAgreed", "onUserAgreed"), logs("MiCommplatform"));
        assertEquals(1, logs("TalkingData").size());
    }

    @Test
    public void requestPermissionAsksTheAccountSdk()
    {
        start();
        call("sendToNative_requestPermission", "");
        assertTrue(logs("MiCommplatform").contains("requestPermission"));
    }

    @Test
    public void debugPanelShowsHidesAndChecksTheAdsAndLogsIn()
    {
        // The panel is built during start, so the flag is needed only around start. It is turned
        // off afterwards because it is static and would carry into other tests.
        etc.EnableTestView(true);
        etc.EnableToast(true);
        try
        {
            start();
        }
        finally
        {
            etc.EnableTestView(false);
        }
        try
        {
            click(R.id.id_ready_banner);
            assertEquals("Banner IS ready", ShadowToast.getTextOfLatestToast());
            click(R.id.id_show_banner);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_ad_container).getVisibility());
            click(R.id.id_hide_banner);
            assertEquals(View.GONE, activity.findViewById(R.id.banner_ad_container).getVisibility());

            click(R.id.id_show_inters);
            // The interstitial is expected to stay ready after the panel's show button is pressed.
            assertTrue(Pure.getAdvertProxy().InterstitialReady());
            click(R.id.id_ready_inters);
            assertEquals("Interstitial IS ready", ShadowToast.getTextOfLatestToast());

            click(R.id.id_show_custom);
            assertNotNull(activity.findViewById(R.id.view_ad_container));
            click(R.id.id_hide_custom);
            assertTrue(sent().contains("sendToJS_custom_closed"));
            // After a show and a hide the custom ad is NOT ready, and native and reward are
            // likewise NOT ready after they are used.
            click(R.id.id_ready_custom);
            assertEquals("Custom NOT ready", ShadowToast.getTextOfLatestToast());

            click(R.id.id_show_native);
            assertNotNull(activity.findViewById(R.id.template_container));
            click(R.id.id_hide_native);
            assertTrue(sent().contains("sendToJS_native_closed"));
            click(R.id.id_ready_native);
            assertEquals("Native NOT ready", ShadowToast.getTextOfLatestToast());

            click(R.id.id_show_reward);
            assertTrue(sent().contains("sendToJS_rewardedVideo rewarded"));
            click(R.id.id_ready_reward);
            assertEquals("Reward NOT ready", ShadowToast.getTextOfLatestToast());

            click(R.id.id_login);
            assertTrue(sent().contains("sendToJS_loginSuccess 1000001"));
        }
        finally
        {
            etc.EnableToast(false);
        }
    }

    /**
     * Drains the looper after the click, so work the click posts is done before the next check.
     */
    private void click(int id)
    {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void everyLifecycleStepReachesTheProxiesAndDestroyShutsEveryAd()
    {
        List<String> steps = new ArrayList<>();
        // Registered before start so the create step is heard too.
        Pure.RegisterAndCacheProxy(new IActivityEvent()
        {
            public void onActivityCreate(Activity a) { steps.add("create"); }
            public void onActivityRestart(Activity a) { steps.add("restart"); }
            public void onActivityStart(Activity a) { steps.add("start"); }
            public void onActivityStop(Activity a) { steps.add("stop"); }
            public void onActivityResume(Activity a) { steps.add("resume"); }
            public void onActivityPause(Activity a) { steps.add("pause"); }
            public void onActivityDestroy(Activity a) { steps.add("destroy"); }
            public void onActivityNewIntent(Activity a, Intent i) { steps.add("newIntent"); }
            public void onActivityResult(Activity a, int request, int result, Intent i) { steps.add("result"); }
        });
        start();
        controller.newIntent(new Intent()).pause().stop().restart().resume();
        Intent request = new Intent("ask");
        activity.startActivityForResult(request, 7);
        // Delivers a result for request code 7, which reaches the proxies through
        // onActivityResult.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        AdvertProxy ads = Pure.getAdvertProxy();
        // All five ads must be ready before destroy for the check after destroy to show that
        // destroy shuts them.
        assertTrue(ads.BannerReady() && ads.InterstitialReady() && ads.CustomReady() && ads.NativeReady()
                   && ads.RewardedVideoReady());
        controller.pause().stop().destroy();
        // containsAll checks only that each step arrived, not their order or how many times.
        assertTrue(steps.containsAll(Arrays.asList("create", "restart", "start", "stop", "resume", "pause",
                                                   "destroy", "newIntent", "result")));
        assertFalse(ads.BannerReady() || ads.InterstitialReady() || ads.CustomReady() || ads.NativeReady()
                    || ads.RewardedVideoReady());
    }
}
