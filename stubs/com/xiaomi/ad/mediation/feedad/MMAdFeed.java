// Stand-in for the Xiaomi mediation ads SDK: loads one self-rendered feed ad for its id.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAds;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final String adId;

    public MMAdFeed(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * Any non-empty id loads here and config is ignored, unlike the SDK's network request.
     */
    public void load(MMAdConfig config, FeedAdListener listener) {
        StubAds.load(adId, listener::onFeedAdLoadError,
                () -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(adId))));
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
