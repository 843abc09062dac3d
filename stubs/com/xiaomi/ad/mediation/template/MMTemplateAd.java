// Stand-in for the Xiaomi mediation ads SDK: a loaded template ad, shown as a plain block in the
// template container of its request.
package com.xiaomi.ad.mediation.template;

import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAds;

public class MMTemplateAd {
    private final MMAdConfig config;
    private TextView view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        view = StubAds.placeholder(config.templateContainer);
        StubAds.later(listener::onAdShow);
    }

    public void destroy() {
        StubAds.remove(view);
        view = null;
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
