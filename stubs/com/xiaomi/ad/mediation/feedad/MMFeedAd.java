// Stand-in for the Xiaomi mediation ads SDK: a loaded self-rendered feed ad. Its texts are made
// from its id; its icon and image are the placeholder PNG in stubs/ (a local file, never the
// network). registerView reports it shown, and a click on any of its click views reports a click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StubAds;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private static final int PATTERN_LARGE_1_IMAGE = 1;
    private static final int INTERACTION_WEB_PAGE = 2;

    private final String adId;
    private final MMAdImage image = new MMAdImage(new File("stubs/feed_ad.png").getAbsolutePath());
    private List<View> clickViews = Collections.emptyList();

    MMFeedAd(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "标题 " + adId;
    }

    public String getDescription() {
        return "描述 " + adId;
    }

    public String getBrand() {
        return "品牌 " + adId;
    }

    public String getCTAText() {
        return "查看 " + adId;
    }

    public MMAdImage getAdLogo() {
        return image;
    }

    public MMAdImage getIcon() {
        return image;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(image);
    }

    public int getPatternType() {
        return PATTERN_LARGE_1_IMAGE;
    }

    public int getInteractionType() {
        return INTERACTION_WEB_PAGE;
    }

    public void registerView(Context context, ViewGroup adContainer, View customRootView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             FeedAdInteractionListener listener, Object videoListener) {
        this.clickViews = clickViews;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        StubAds.later(() -> listener.onAdShown(this));
    }

    public void destroy() {
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = Collections.emptyList();
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
