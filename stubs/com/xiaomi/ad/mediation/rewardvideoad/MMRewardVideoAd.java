// Stand-in for the Xiaomi mediation ads SDK: a loaded rewarded video. Showing it plays it through
// at once: shown, complete, rewarded, closed.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAds;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener value) {
        listener = value;
    }

    /**
     * The activity is ignored and no video plays; the SDK plays one on screen before these
     * callbacks.
     */
    public void showAd(Activity activity) {
        RewardVideoAdInteractionListener playing = listener;
        StubAds.later(() -> {
            playing.onAdShown(this);
            playing.onAdVideoComplete(this);
            playing.onAdReward(this, new MMAdReward());
            playing.onAdClosed(this);
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
