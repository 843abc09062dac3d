/*
 * Wraps the Xiaomi mediation reward video for the Advert0 lifecycle; the class serves as the load
 * listener and, once an ad loads, as that ad's interaction listener. PerformLoad asks for a
 * full-screen video that carries a reward of 5 units and the current account's user id. The loaded
 * ad stays in adv_ until it closes or the object shuts down. Reward, show, click and error
 * callbacks are forwarded to the matching Do methods.
 */
package com.valvonia.model.adverts;

import com.valvonia.Pure;
import com.valvonia.abst.Advert0;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class MiRewardedVideo extends Advert0 implements
        MMAdRewardVideo.RewardVideoAdListener, MMRewardVideoAd.RewardVideoAdInteractionListener {

    private final String id_;
    private MMRewardVideoAd adv_;
    private MMAdRewardVideo api_;

    public MiRewardedVideo(String id) {
        id_ = id;
    }

    @Override
    public boolean isApiOk() {
        return api_ != null;
    }
    @Override
    protected boolean isAdvOk() {
        return adv_ != null;
    }

    @Override
    protected void PerformInit() {
        // Unlike the other formats here, this API object is created from the activity rather than
        // the application.
        api_ = new MMAdRewardVideo(Pure.getActivity(),id_);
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
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        // The user id is read fresh on every load, so it follows whichever account is current at
        // that moment.
        adConfig.userId = Pure.getAccountProxy().getUserId();

        adConfig.setRewardVideoActivity(Pure.getActivity());
        api_.load(adConfig,this);
    }

    @Override
    protected void PerformShow() {
        // Needs a loaded adv_; the outcome is reported through onAdShown or onAdError.
        adv_.showAd(Pure.getActivity());
    }


    @Override
    protected void PerformHide() {
    }

    @Override
    protected void PerformShut() {
        if (adv_ != null)
            adv_.destroy();
        adv_ = null;
        api_ = null;
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        this.adv_ = ad;
        if (adv_ != null) {
            adv_.setInteractionListener(this);
        }
        DoAdLoadSuccess();
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError error) {
        DoAdLoadFailure(error.errorCode, error.errorMessage);
    }

    @Override
    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
        DoAdShowSuccess();
    }

    @Override
    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
        DoAdClicked();
    }

    @Override
    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
        log.info("OnAdError %d - %s",mmAdError.errorCode, mmAdError.errorMessage);
        // An error during playback is reported as a show failure, not a load failure.
        DoAdShowFailure(mmAdError.errorCode, mmAdError.errorMessage);
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd ad) {
    }

    @Override
    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
        // The ad is destroyed on close, so isAdvOk turns false and a new load is needed before
        // another show.
        if (adv_ != null)
            adv_.destroy();
        adv_ = null;
        DoAdClosed();
    }

    @Override
    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
        // The reward is reported from this callback alone, whether or not the video completed or
        // was skipped, since both of those callbacks do nothing.
        DoAdRewarded();
    }

}
