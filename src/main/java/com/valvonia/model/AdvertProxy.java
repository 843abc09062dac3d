/*
 * Starts the MiMo ad SDK and, once its config init succeeds, builds five ad units (banner,
 * interstitial, self-render, template and rewarded video) and forwards their events to Pure.
 * Construction triggers Initialize, but the units are created later on the UI thread from
 * initListener. Until then every Show and Hide call does nothing and every Ready check returns
 * false. onActivityDestroy shuts and clears all units, which puts the proxy back in that same
 * inert state.
 */
package com.valvonia.model;

import android.app.Activity;
import android.content.Intent;

import com.cszs.zbdqqwbg.mi.R;
import com.valvonia.Pure;
import com.valvonia.abst.Advert0;
import com.valvonia.abst.AdvertListener0;
import com.valvonia.abst.IActivityEvent;
import com.valvonia.abst.IAdvertListener;
import com.valvonia.etc;
import com.valvonia.model.adverts.MiBanner;
import com.valvonia.model.adverts.MiInterstitial;
import com.valvonia.model.adverts.MiRewardedVideo;
import com.valvonia.model.adverts.MiSelfRender;
import com.valvonia.model.adverts.MiTemplate;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class AdvertProxy implements IActivityEvent
{
    public static final String NAME = AdvertProxy.class.getSimpleName();

    public AdvertProxy()
    {
        // Each new proxy starts an SDK init of its own.
        Initialize();
    }

    public void Initialize()
    {
        Activity activity = Pure.getActivity();
        // Debug and staging mode both follow etc.TestParameters.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(etc.TestParameters     )
                .setStaging(etc.TestParameters   )
                .build();
        // Asynchronous: the result arrives on initListener. The app name comes from the activity's
        // string resources.
        MiMoNewSdk.init(Pure.getApplication(), etc.mi__app_id, activity.getString(R.string.app_name), config, initListener);
    }

    private final IMediationConfigInitListener initListener = new IMediationConfigInitListener()
    {
        @Override
        public void onSuccess() {
            MLog.d("mi_sdk_init", "mediation config init success");
            // Ad creation is posted to the UI thread rather than run on the callback's thread.
            Pure.RunOnUiThread(() -> {
                InitializeAdverts();
            });
        }

        @Override
        public void onFailed(int errorCode) {
            // Only logs, so the ad fields stay null and the public methods stay no-ops; nothing
            // here retries the init.
            MLog.d("mi_sdk_init", "mediation config init failed");
        }
    };

    /**
     * Null until InitializeAdverts runs, and null again after onActivityDestroy; every public
     * method checks for null first.
     */
    private Advert0 banner_;
    private Advert0 inters_;
    private Advert0 custom_;
    private Advert0 native_;
    private Advert0 reward_;

    private void InitializeAdverts()
    {
        // Each unit follows the same order: construct with its id, attach the listener, Init, then
        // Load. The listener is therefore in place before the first load result arrives.
        banner_ = new MiBanner(etc.mi__banner_id1);
        banner_.SetListener(bannerListener_);
        banner_.Init();
        banner_.Load();

        inters_ = new MiInterstitial(etc.mi__interstitial_id1);
        inters_.SetListener(intersListener_);
        inters_.Init();
        inters_.Load();

        custom_ = new MiSelfRender(etc.mi__custom_id1);
        custom_.SetListener(customListener_);
        custom_.Init();
        custom_.Load();

        native_ = new MiTemplate(etc.mi__native_id1);
        native_.SetListener(nativeListener_);
        native_.Init();
        native_.Load();

        reward_ = new MiRewardedVideo(etc.mi__rewarded_video_id1);
        reward_.SetListener(rewardListener_);
        reward_.Init();
        reward_.Load();
    }

    /**
     * Shows without checking Ready; callers can query BannerReady first.
     */
    public void BannerShow()
    {
        if(banner_ != null)
        {
            banner_.Show();
        }
    }
    public void BannerHide()
    {
        if(banner_ != null)
        {
            banner_.Hide();
        }
    }
    public boolean BannerReady()
    {
        return banner_ != null && banner_.Ready();
    }
    /**
     * Only load and show failure are forwarded for the banner. failedType is not passed on, so
     * Pure only learns that the show failed.
     */
    IAdvertListener bannerListener_ = new AdvertListener0() {
        @Override
        public void onShowFailed(int failedType)
        {
            Pure.OnBannerShowFailed();
        }
        @Override
        public void onLoaded()
        {
            Pure.OnBannerReady();
        }
    };

    public void InterstitialShow()
    {
        if(inters_ != null)
        {
            inters_.Show();
        }
    }
    public void InterstitialHide()
    {
        if(inters_ != null)
        {
            inters_.Hide();
        }
    }
    public boolean InterstitialReady()
    {
        return inters_ != null && inters_.Ready();
    }
    /**
     * Compared with the banner listener this adds onClosed, so Pure hears when the interstitial is
     * dismissed.
     */
    IAdvertListener intersListener_ = new AdvertListener0() {
        @Override
        public void onLoaded()
        {
            Pure.OnInterstitialReady();
        }
        @Override
        public void onShowFailed(int failedType)
        {
            Pure.OnInterstitialShowFailed();
        }
        @Override
        public void onClosed()
        {
            Pure.OnInterstitialClosed();
        }
    };

    public void CustomShow()
    {
        if(custom_ != null)
        {
            custom_.Show();
        }
    }
    public void CustomHide()
    {
        if(custom_ != null)
        {
            custom_.Hide();
        }
    }
    /**
     * The casts assume custom_ was built as MiSelfRender, which InitializeAdverts always does.
     */
    public void CustomTrick(boolean is_trick)
    {
        if(custom_ != null)
        {
            ((MiSelfRender) custom_).SetTrick(is_trick);
        }
    }
    /**
     * Passes the value unchanged to SetDelayShowClose; TestView calls this with 0 right before
     * CustomShow.
     */
    public void CustomDelay(int delay_time)
    {
        if(custom_ != null)
        {
            ((MiSelfRender) custom_).SetDelayShowClose(delay_time);
        }
    }
    public void CustomSkip(int skip_time)
    {
        if(custom_ != null)
        {
            ((MiSelfRender) custom_).SetSkipTime(skip_time);
        }
    }
    public boolean CustomReady()
    {
        return custom_ != null && custom_.Ready();
    }
    /**
     * Handles the same three events as the interstitial listener, routed to the custom callbacks.
     */
    IAdvertListener customListener_ = new AdvertListener0() {

        @Override
        public void onLoaded()
        {
            Pure.OnCustomReady();
        }
        @Override
        public void onShowFailed(int failedType)
        {
            Pure.OnCustomShowFailed();
        }
        @Override
        public void onClosed()
        {
            Pure.OnCustomClosed();
        }
    };

    public void NativeShow()
    {
        if(native_ != null)
        {
            native_.Show();
        }
    }
    public void NativeHide()
    {
        if(native_ != null)
        {
            native_.Hide();
        }
    }
    public boolean NativeReady()
    {
        return native_ != null && native_.Ready();
    }
    IAdvertListener nativeListener_ = new AdvertListener0() {

        @Override
        public void onLoaded()
        {
            Pure.OnNativeReady();
        }
        @Override
        public void onShowFailed(int failedType)
        {
            Pure.OnNativeShowFailed();
        }
        @Override
        public void onClosed()
        {
            Pure.OnNativeClosed();
        }
    };

    public void RewardedVideoShow()
    {
        if(reward_ != null)
        {
            reward_.Show();
        }
    }
    public boolean RewardedVideoReady() { return reward_ != null && reward_.Ready(); }
    /**
     * The only listener that overrides onRewarded. Pure gets the reward and the close as two
     * separate callbacks.
     */
    IAdvertListener rewardListener_ = new AdvertListener0() {

        @Override
        public void onLoaded()
        {
            Pure.OnRewardedVideoReady();
        }
        @Override
        public void onShowFailed(int failedType)
        {
            Pure.OnRewardedVideoShowFailed();
        }
        @Override
        public void onClosed()
        {
            Pure.OnRewardedVideoClose();
        }
        @Override
        public void onRewarded()
        {
            Pure.OnRewardedVideoRewarded();
        }
    };


    /**
     * Only onActivityDestroy acts; the other lifecycle hooks are left empty.
     */
    @Override
    public void onActivityCreate(Activity activity)
    {

    }
    @Override
    public void onActivityRestart(Activity activity)
    {

    }
    @Override
    public void onActivityStart(Activity activity)
    {

    }
    @Override
    public void onActivityResume(Activity activity)
    {

    }
    @Override
    public void onActivityPause(Activity activity)
    {

    }
    @Override
    public void onActivityStop(Activity activity)
    {

    }
    @Override
    public void onActivityDestroy(Activity activity)
    {
        // Each unit is shut before its field is cleared. The null checks cover a destroy that
        // arrives before the SDK init has finished.
        if(banner_ != null)
        {
            banner_.Shut();
        }
        if(inters_ != null)
        {
            inters_.Shut();
        }
        if(custom_ != null)
        {
            custom_.Shut();
        }
        if(native_ != null)
        {
            native_.Shut();
        }
        if(reward_ != null)
        {
            reward_.Shut();
        }
        // After this the proxy behaves as it did before init; a later Initialize call is the only
        // path here that rebuilds the units.
        banner_ = null;
        inters_ = null;
        custom_ = null;
        native_ = null;
        reward_ = null;
    }
    @Override
    public void onActivityNewIntent(Activity activity, Intent intent)
    {

    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {

    }
}
