/*
 * Wraps the Xiaomi mediation full-screen interstitial for the Advert0 lifecycle, with the class
 * acting both as the load listener and as the loaded ad's interaction listener. PerformInit
 * creates the MMAdFullScreenInterstitial that PerformLoad uses. The loaded callback stores the ad
 * in adv_ and attaches this object for show-time events. Closing, hiding or shutting destroys
 * adv_, so each display needs a fresh load.
 */
package com.valvonia.model.adverts;

import com.valvonia.Pure;
import com.valvonia.abst.Advert0;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class MiInterstitial extends Advert0 implements
        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    private final String  id_;
    private MMAdFullScreenInterstitial api_ = null;
    private MMFullScreenInterstitialAd adv_ = null;

    public MiInterstitial(final String id) {
        id_ = id;
    }

    @Override
    protected boolean isApiOk() {
        return api_ != null;
    }
    @Override
    protected boolean isAdvOk() {
        return adv_ != null;
    }

    @Override protected void PerformInit() {
        api_ = new MMAdFullScreenInterstitial(Pure.getApplication(), id_);
        api_.onCreate();
    }
    @Override
    protected void PerformLoad() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(Pure.getActivity());

        // Passing this routes load success and failure to onFullScreenInterstitialAdLoaded and
        // onFullScreenInterstitialAdLoadError below.
        api_.load(adConfig, this);
    }
    @Override
    protected void PerformShow() {
        // Needs a loaded adv_; success is reported from onAdShown, not from this call.
        adv_.showAd(Pure.getActivity());
    }

    @Override
    protected void PerformHide() {
        // After a hide the ad is destroyed and adv_ cleared, so isAdvOk is false until the next
        // load.
        if (adv_!=null)
            adv_.onDestroy();
        adv_ = null;
    }

    @Override protected void PerformShut() {
        if (adv_ != null)
            adv_.onDestroy();
        api_ = null;
        adv_ = null;
    }


    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        adv_ = ad;
        if (adv_ != null) {
            // Without this listener the shown, clicked and closed callbacks would not reach this
            // object.
            adv_.setInteractionListener(this);
        }
        DoAdLoadSuccess();
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        DoAdLoadFailure(error.errorCode,error.errorMessage);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        DoAdShowSuccess();
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        DoAdClicked();
        SetCloseTime(0);
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        log.info("OnVideoComplete");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // The ad is destroyed before DoAdClosed is called, so anything reacting to the close
        // already sees adv_ as null and isAdvOk as false.
        if (adv_ != null)
            adv_.onDestroy();
        adv_ = null;
        DoAdClosed();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        log.info("Interstitial.onAdVideoSkipped");
    }

}
