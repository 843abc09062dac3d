// Stand-in for the Xiaomi mediation ads SDK: the settings of one ad request. The stand-in ads
// open no activity of their own, so the activity setters keep nothing.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public ViewGroup bannerContainer;
    public ViewGroup templateContainer;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public void setBannerActivity(Activity value) {
    }

    public void setInsertActivity(Activity value) {
    }

    public void setFeedActivity(Activity value) {
    }

    public void setRewardVideoActivity(Activity value) {
    }
}
