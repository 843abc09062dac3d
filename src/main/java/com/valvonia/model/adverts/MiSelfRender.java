/*
 * Builds a self-rendered feed ad: the SDK supplies title, brand, image and click tracking, and
 * this class fills its own inflated layout and lays it over the activity with a timed close
 * button. PerformInit inflates the layout once and creates the MMAdFeed. The load listener keeps
 * the first ad only if it has at least one image. PerformShow fills the views, arranges the close
 * button and registers the click area. PerformHide cancels both the countdown timer and the
 * delayed reveal posted on etc.handler_, then detaches the layout and destroys the ad.
 */
package com.valvonia.model.adverts;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cszs.zbdqqwbg.mi.R;
import com.valvonia.Pure;
import com.valvonia.abst.Advert0;
import com.valvonia.etc;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MiSelfRender extends Advert0
{
    private final String id_;
    private MMFeedAd     adv_;
    private MMAdFeed     api_;
    /**
     * Non-null only while a countdown runs; CountdownClean cancels it and clears it.
     */
    private CountDownTimer _closeTimer;
    private View         root_;
    private Button       ad_close_cd;

    /**
     * Milliseconds before the close button appears; zero or less shows it at once.
     */
    private int delayShowClose_;

    public MiSelfRender(String id) {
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

    @Override
    protected void PerformInit()
    {
        // root_ is inflated only once, so a later init returns here and leaves the existing layout
        // and API object as they are.
        if (null != root_)
            return;
        // Not attached here; PerformShow adds the layout to the activity and PerformHide removes
        // it.
        root_ = Pure.inflate(R.layout.easy_mi_feed_ad,Pure.getDecorView(),false);
        api_  = new MMAdFeed(Pure.getApplication(),id_);
        api_.onCreate();
    }

    @Override
    protected void PerformLoad()
    {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // Only one ad is requested, and the load listener uses only the first in any case.
        adConfig.adCount = 1 ;
        adConfig.setFeedActivity(Pure.getActivity());

        api_.load(adConfig, loadListener);
    }

    MMAdFeed.FeedAdListener loadListener = new MMAdFeed.FeedAdListener() {

        @Override
        public void onFeedAdLoaded(List<MMFeedAd> list) {
            if (list == null || list.size() == 0) {
                DoAdLoadFailure(-100, "no ad");
                return;
            }
            MMFeedAd ad = list.get(0);
            // An ad with an empty image list is rejected, because PerformShow takes its main
            // picture from the first image.
            if (ad.getImageList().size() == 0) {
                DoAdLoadFailure(-100, "no ad");
                return;
            }
            adv_ = ad;
            DoAdLoadSuccess();
        }

        @Override
        public void onFeedAdLoadError(MMAdError mmAdError) {
            DoAdLoadFailure(mmAdError.errorCode,mmAdError.errorMessage);
        }
    };

    MMFeedAd.FeedAdInteractionListener showListener = new MMFeedAd.FeedAdInteractionListener() {
        @Override
        public void onAdShown(MMFeedAd mmFeedAd) {
            DoAdShowSuccess();
        }
        @Override
        public void onAdClicked(MMFeedAd mmFeedAd) {
            DoAdClicked();
        }
        @Override
        public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {}
    };


    @Override
    protected void PerformShow()
    {
        Activity act = Pure.getActivity();
        MMFeedAd ad  = adv_;
        ad.getAdLogo();
        String title = ad.getTitle();
        String desc = ad.getDescription();
        String brand = ad.getBrand();
        List<MMAdImage> listImg = ad.getImageList();
        MMAdImage imgImage = (listImg.size() > 0) ? listImg.get(0) : null;
        String image = (imgImage != null) ? imgImage.getUrl() : null;
        String icon = ad.getIcon().getUrl();

        // The log block is wrapped because PatternTypeList.get and InteractTypeList.get throw for
        // a type outside their range. For example, a pattern type of 6 against six names indexed 0
        // to 5 would throw; the summary is then skipped and the show carries on.
        try {
            int adType = adv_.getPatternType();
            int interactType = ad.getInteractionType();
            String sAdType = PatternTypeList.get(adType);
            String sInteractionType = InteractTypeList.get(interactType);
            String adInfo =
                    "广告标题:" + title + "\n" +
                            "广告描述:" + desc + "\n" +
                            "广告标识:" + brand + "\n" +
                            "广告主图:" + image + "\n" +
                            "操作按钮:" + ad.getCTAText() + "\n" +
                            "广告图标:" + icon + "\n" +
                            "广告类别:" + adType + " " + sAdType + "\n" +
                            "广告类型:" + sInteractionType + "\n";
            log.info(adInfo);
        } catch (Exception ignored) {}

        ViewGroup viewClick = root_.findViewById(R.id.view_ad_container);
        TextView  signView =     root_.findViewById(R.id.ad_sign);
        ImageView imageView =    root_.findViewById(R.id.view_large_image);
        ad_close_cd =            root_.findViewById(R.id.ad_close_cd);
        // A manual close ends the ad, which cancels the timer in PerformHide. CountdownEnded then
        // calls onAdDismissed a second time, and Hide returns early because the ad is no longer
        // shown.
        ad_close_cd.setOnClickListener(v -> {
            onAdDismissed();
            CountdownEnded();
        });
        // With the default delayShowClose_ of 0, the button appears at once and a 3100 ms
        // countdown starts from skipTime_. A delay of 2000 keeps the button hidden for 2 s and
        // then starts the same countdown.
        if (delayShowClose_ <= 0) {
            ad_close_cd.setVisibility(View.VISIBLE);
            CountdownStart(skipTime_);
        }
        else {
            ad_close_cd.setVisibility(View.GONE);
            // Posted with this ad as its token, so PerformHide can cancel it if the ad is hidden
            // before it fires.
            etc.handler_.postAtTime(() -> {
                ad_close_cd.setVisibility(View.VISIBLE);
                CountdownStart(skipTime_);
            }, this, SystemClock.uptimeMillis() + delayShowClose_);
        }

        if (!TextUtils.isEmpty(brand))
            signView.setText(brand);
        if (image != null)
            Glide.with(act).load(image).into(imageView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        // viewClick is passed as the single clickable view in the list, and showListener receives
        // the shown and clicked events.
        ad.registerView(
                Pure.getApplication(),
                viewClick,
                viewClick,
                Collections.singletonList(viewClick), //点击区域
                Collections.emptyList(),
                params, showListener, null);

        // Added last, filling the activity on top of its content, once the views are filled and
        // registered.
        act.addContentView(root_, params);
    }

    public void SetDelayShowClose(int ms) {
        delayShowClose_ = ms;
    }

    @Override
    protected void PerformHide() {
        // Callbacks posted with this as the token are removed first, so a pending delayed reveal
        // cannot start a new countdown after the ad is gone.
        etc.handler_.removeCallbacksAndMessages(this);
        CountdownClean();
        // root_ is kept for the next show and only detached from the activity; the null parent
        // check skips removal when it is already detached.
        ViewGroup parent = (ViewGroup) root_.getParent();
        if (parent != null)
            parent.removeView(root_);
        if (adv_ != null)
            adv_.destroy();
        // Hiding uses up the ad, so a new load is needed before another show.
        adv_ = null;
    }

    @Override
    protected void PerformShut()
    {
        if (adv_ != null)
            adv_.destroy();
        api_ = null;
        adv_ = null;
    }

    private void onAdDismissed() {
        Hide();
    }


    /**
     * Indexed directly by the SDK's interaction type when logging, so the order of names matters.
     */
    private final List<String> InteractTypeList = Arrays.asList(
            "UNKNOWN",
            "APP_DOWNLOAD",
            "WEB_PAGE",
            "APP_DEEPLINK",
            "MAKE_CALL"
    );

    private final List<String> PatternTypeList = Arrays.asList(
            "UNKNOWN",
            "LARGE_1_IMAGE",
            "SMALL_1_IMAGE",
            "SMALL_1_LARGE_1_IMAGE",
            "MULTIPLE_IMAGES",
            "VIDEO"
    );

    private void CountdownStart(int millisInFuture)
    {
        // Ticks every 100 ms, and the label shows whole seconds rounded down: a 3100 ms countdown
        // reads 3s until under 3000 ms remain, then 2s, and 0s in its last second.
        _closeTimer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                int remain_s = (int) (millisUntilFinished / 1000);
                CountdownRemain(remain_s);
            }
            @Override
            public void onFinish() {
                // Reaching zero closes the ad the same way the button does, through
                // CountdownEnded.
                CountdownEnded();
            }
        };
        _closeTimer.start();
    }
    private void CountdownRemain(int remain)
    {
        if (null != ad_close_cd)
            ad_close_cd.setText(String.format("%ds 关闭", remain));
    }
    private void CountdownEnded()
    {
        // The timer is cleared first, so a call from onFinish or from the button leaves no running
        // timer behind when Hide runs.
        CountdownClean();
        onAdDismissed();
    }
    private void CountdownClean()
    {
        if (null != _closeTimer)
            _closeTimer.cancel();
        _closeTimer = null;
    }


    /**
     * Countdown length in milliseconds for every show, until SetSkipTime changes it.
     */
    private int skipTime_ = 3100;
    private boolean trick_;
    public void SetTrick(boolean trick) {
        trick_ = trick;
    }
    public void SetSkipTime(int v) {
        skipTime_ = v;
    }

}
