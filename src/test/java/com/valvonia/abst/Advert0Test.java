/*
 * Tests the checks in Advert0 through Probe, whose SDK and ad state are plain flags. These tests
 * also set loading_, ready_ and shown_ directly. Each test reads two records: the lines Advert0
 * logs under Probe's canonical name, and Probe.did, which holds the Perform calls and listener
 * events in the order they happened.
 */
package com.valvonia.abst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvonia.GameTest;
import com.valvonia.etc;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class Advert0Test extends GameTest
{
    /** An ad whose SDK state the test sets; it records what Advert0 asks of it and tells its listener. */
    static class Probe extends Advert0
    {
        /**
         * The answer for isApiOk; set it to false to act as an SDK that has not started.
         */
        boolean api = true;
        /**
         * The answer for isAdvOk; set it to false to act as an ad that does not exist.
         */
        boolean adv = true;
        final List<String> did = new ArrayList<>();

        Probe()
        {
            // Set in the constructor, so failures and closes are recorded among the Perform calls
            // in the same list.
            SetListener(new AdvertListener0()
            {
                @Override public void onShowFailed(int errCode) { did.add("showFailed"); }
                @Override public void onClosed() { did.add("closed"); }
            });
        }
        @Override protected boolean isApiOk() { return api; }
        @Override protected boolean isAdvOk() { return adv; }
        @Override protected void PerformInit() { did.add("init"); }
        @Override protected void PerformLoad() { did.add("load"); }
        @Override protected void PerformShow() { did.add("show"); }
        @Override protected void PerformHide() { did.add("hide"); }
        @Override protected void PerformShut() { did.add("shut"); }
    }

    private static List<String> said()
    {
        // Advert0 logs under the class name of the subclass, so Probe's lines have their own tag.
        return logs(Probe.class.getCanonicalName());
    }

    /**
     * The checks come one after another. No SDK and no ad each fail. Load adds "load". A close
     * time that was just set blocks while the limit is on, and then the ad is still loading. Once
     * loading is cleared it is not ready, and a reload is expected after ReloadDelayWhenFail.
     * After load success it shows, and a second show fails because it is already showing.
     */
    @Test
    public void showChecksSdkThenAdThenFrequencyThenLoadingThenReadyThenShown()
    {
        Probe ad = new Probe();
        ad.api = false;
        ad.Show();
        ad.api = true;
        ad.adv = false;
        ad.Show();
        ad.adv = true;
        ad.Load();
        ad.SetCloseTime();
        // LimitShowFreq is static, so it is reset in finally.
        Advert0.Settings.LimitShowFreq = true;
        try
        {
            ad.Show();
        }
        finally
        {
            Advert0.Settings.LimitShowFreq = false;
        }
        ad.Show();
        ad.loading_ = false;
        ad.Show();
        advance(Advert0.Settings.ReloadDelayWhenFail);
        ad.DoAdLoadSuccess();
        ad.Show();
        ad.Show();
        assertEquals(List.of("show> advert not initialize.", "show> ad is null.", "show> time block.",
                             "show> ad is loading.", "show> ad NOT Ready.", "show", "show> ad is showing."),
                     said().stream().filter(line -> line.startsWith("show")).collect(Collectors.toList()));
        assertEquals(List.of("showFailed", "showFailed", "load", "showFailed", "showFailed", "showFailed", "load",
                             "show", "showFailed"), ad.did);
    }

    /**
     * Hide does nothing while the SDK is not ready, while nothing is shown or while the ad is
     * loading. Otherwise it hides and reports the close, clears ready, starts the time block and
     * reloads after AutoLoadDelay.
     */
    @Test
    public void hideChecksSdkThenShownThenLoadingAndClosesThenReloads()
    {
        Probe ad = new Probe();
        ad.api = false;
        ad.shown_ = true;
        ad.Hide();
        ad.api = true;
        ad.shown_ = false;
        ad.Hide();
        ad.shown_ = true;
        ad.loading_ = true;
        ad.Hide();
        assertEquals(List.of(), ad.did);

        ad.loading_ = false;
        ad.ready_ = true;
        ad.Hide();
        assertEquals(List.of("hide", "closed"), ad.did);
        assertFalse(ad.Ready());
        assertTrue(ad.TimeBlock());
        advance(Advert0.Settings.AutoLoadDelay);
        assertEquals(List.of("hide", "closed", "load"), ad.did);
    }

    /**
     * An empty banner id makes the load at start fail with -1 and sends no ready line. The same
     * failure is logged again after ReloadDelayWhenFail. The id is restored in finally because it
     * is a static field.
     */
    @Test
    public void aFailedLoadIsTriedAgainLater()
    {
        String id = etc.mi__banner_id1;
        etc.mi__banner_id1 = "";
        try
        {
            start();
        }
        finally
        {
            etc.mi__banner_id1 = id;
        }
        String banner = "com.valvonia.model.adverts.MiBanner";
        assertEquals(List.of("ad load failure. err=[-1] msg=empty ad id"),
                     logs(banner).stream().filter(line -> line.startsWith("ad load")).collect(Collectors.toList()));
        assertFalse(sent().contains("sendToJS_banner_ready"));
        advance(Advert0.Settings.ReloadDelayWhenFail);
        assertEquals(2, logs(banner).stream().filter(line -> line.startsWith("ad load failure")).count());
    }

    @Test
    public void withTheFrequencyLimitAnAdShowsAgainOnlyAfterTheIntervalSinceItsLastClose()
    {
        Probe ad = new Probe();
        ad.ready_ = true;
        Advert0.Settings.LimitShowFreq = true;
        try
        {
            // A close 10000 ms short of the interval still blocks the show, while one 1 ms past it
            // lets the ad show.
            ad.SetCloseTime(System.currentTimeMillis() - Advert0.Settings.LimitShowInterval + 10000);
            ad.Show();
            ad.SetCloseTime(System.currentTimeMillis() - Advert0.Settings.LimitShowInterval - 1);
            ad.Show();
        }
        finally
        {
            Advert0.Settings.LimitShowFreq = false;
        }
        assertEquals(List.of("showFailed", "show"), ad.did);
    }
}
