/*
 * Shows a Xiaomi mediation banner inside a container inflated onto the activity's decor view,
 * fitting the SDK into the Advert0 cycle of init, load, show, hide and shut. PerformInit must run
 * first, because it creates the container and the MMAdBanner that PerformLoad needs. loadListener
 * keeps the first returned banner in adv_, and PerformShow hands that banner the show listener.
 * apiShown_ lets repeated show and hide calls toggle the container's visibility without showing
 * the SDK banner again, while dismissal or shut destroys the banner and empties the container.
 */
package com.valvonia.model.adverts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cszs.zbdqqwbg.mi.R;
import com.valvonia.Pure;
import com.valvonia.abst.Advert0;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class MiBanner extends Advert0 
{
    private final String id_;
    private MMBannerAd  adv_;
    private MMAdBanner  api_;
    private ViewGroup   container_;
    /**
     * Set true once the SDK reports onAdShow and cleared on dismiss, reload or shut. While it is
     * set, a later show only makes the container visible again and never calls show a second time.
     */
    private boolean     apiShown_;

    public MiBanner(String id) {
        id_ = id;
    }

    @Override
    protected boolean isApiOk() {
        return (api_ != null);
    }


    @Override
    protected boolean isAdvOk() {
        return (adv_ != null);
    }

    @Override
    protected void PerformInit() {
        Activity act = Pure.getActivity();
        // Nothing later adds or removes this layout; show and hide only switch the container's
        // visibility.
        View root = Pure.inflate(R.layout.easy_mi_banner_ad, Pure.getDecorView(),true);
        container_ = root.findViewById(R.id.banner_ad_container);

        // The banner object is built from the application, and the activity is supplied on each
        // load through setBannerActivity.
        api_  = new MMAdBanner(act.getApplication(), id_);
        api_.onCreate();
    }


    @Override
    protected void PerformLoad() {
        // Clears any earlier banner view first, so a reload never stacks a second banner in the
        // same container, and the next show shows the new banner.
        container_.removeAllViews();
        apiShown_ = false;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight =  90;
        adConfig.setBannerContainer(container_);
        adConfig.setBannerActivity(Pure.getActivity());

        // The result arrives later in loadListener, which replaces adv_ only on success.
        api_.load(adConfig,loadListener);
    }

    MMAdBanner.BannerAdListener loadListener = new MMAdBanner.BannerAdListener()
    {
        @Override
        public void onBannerAdLoaded(List<MMBannerAd> list) {
            // A null list and an empty list both count as a failure with code -100 and differ only
            // in the message; adv_ keeps whatever it held before.
            if (list==null) {
                DoAdLoadFailure(-100,"no_ad");
                return;
            }
            if (list.size() == 0) {
                DoAdLoadFailure(-100, "no_ad size=0");
                return;
            }
            adv_ = list.get(0);    //just first child
            DoAdLoadSuccess();
        }

        @Override
        public void onBannerAdLoadError(MMAdError mmAdError) {
            DoAdLoadFailure(mmAdError.errorCode,mmAdError.errorMessage);
        }
    };


    @Override
    protected void PerformShow() {
        // apiShown_ true means the SDK already called onAdShow for this banner, which is still in
        // the container but hidden. Show is not called again, so no new onAdShow will report
        // success, and success is reported here before the container is made visible.
        if (apiShown_) {
            DoAdShowSuccess();
            container_.setVisibility(View.VISIBLE);
            return;
        }
        // Success is reported later by showListener.onAdShow, not here; the container becomes
        // visible at once so the banner rendered into it can appear.
        adv_.show(showListener);
        container_.setVisibility(View.VISIBLE);
    }


    MMBannerAd.AdBannerActionListener showListener = new MMBannerAd.AdBannerActionListener() {
        @Override
        public void onAdShow() {
            DoAdShowSuccess();
            apiShown_ = true;
        }

        @Override
        public void onAdClicked() {
            DoAdClicked();
        }

        @Override
        public void onAdDismissed() {
            // Teardown comes before Hide and DoAdClosed, so the banner is destroyed and adv_ is
            // null by the time the close is reported.
            log.info("Banner.onAdDismissed");
            apiShown_ = false;
            if (container_ != null)
                container_.removeAllViews();
            if (adv_ != null)
                adv_.destroy();
            adv_ = null;
            Hide();
            DoAdClosed();
        }

        @Override
        public void onAdRenderFail(int i, String s) {

        }
    };


    @Override
    protected void PerformHide() {
        container_.setVisibility(View.GONE);
    }

    @Override
    protected void PerformShut() {
        // Destroys the banner before emptying the container and drops api_, so isApiOk is false
        // until PerformInit runs again.
        if (adv_ != null)
            adv_.destroy();
        if (container_!=null)
            container_.removeAllViews();
        api_ = null;
        adv_ = null;
        apiShown_ = false;
    }

    /**
     * Returns early when there is no API, the ad is not shown, or a load is in progress. Only when
     * all three checks pass is shown_ cleared and the container set to GONE; the banner stays in
     * the container, which is why apiShown_ lets a later show skip the SDK call.
     */
    @Override
    public void Hide() {
        if (!this.isApiOk()) {
            log.info("hide> ad is null.");
            return;
        }
        if (!this.Shown()) {
            log.verb("hide> ad NOT showing.");
            return;
        }
        if (loading_){
            log.verb("hide> ad is loading.");
            return;
        }

        log.verb("hide");
        shown_ = false;
        PerformHide();
    }

}
