// Stand-in for the Xiaomi mediation ads SDK: a loaded banner, shown as a plain block in the
// banner container of its request.
package com.xiaomi.ad.mediation.bannermimo;

import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StubAds;

public class MMBannerAd {
    private final MMAdConfig config;
    private TextView view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        view = StubAds.placeholder(config.bannerContainer);
        StubAds.later(listener::onAdShow);
    }

    public void destroy() {
        StubAds.remove(view);
        view = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
