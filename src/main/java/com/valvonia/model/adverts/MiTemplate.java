/*
 * Shows a Xiaomi mediation template ad, which the SDK renders itself into a container from an
 * inflated layout, over the activity's content. PerformInit inflates the layout and creates the
 * MMAdTemplate. PerformLoad hands the container to the SDK, and loadListener keeps the first
 * returned ad. PerformShow attaches the layout and starts the ad with showListener, whose dismiss
 * callback hides the ad on the UI thread. PerformHide detaches the layout and destroys the ad, so
 * each show needs a new load.
 */
package com.valvonia.model.adverts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cszs.zbdqqwbg.mi.R;
import com.valvonia.Pure;
import com.valvonia.abst.Advert0;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class MiTemplate extends Advert0
{
    private final String id_;
    private ViewGroup    container_;
    private MMAdTemplate api_ = null;
    private MMTemplateAd adv_ = null;
    private View         root_;

    public MiTemplate(String id) {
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

    /**
     * The container keeps the full width and its own height. This must be called after init,
     * because container_ is null until then.
     */
    public void SetMarginTop(int v)
    {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,v,0,0);
        container_.setLayoutParams(lp);
    }

    @Override
    protected void PerformInit()
    {
        // Not attached to the decor view here; each init replaces root_ with a fresh layout, and
        // only PerformShow adds it.
        root_ = Pure.inflate(R.layout.easy_mi_template, Pure.getDecorView(),false);
        container_ = root_.findViewById(R.id.template_container);
        // With padding cleared, the rendered template fills the container with no inset.
        container_.setPadding(0,0,0,0);

        api_ = new MMAdTemplate(Pure.getApplication(), id_);
        api_.onCreate();
    }
    @Override
    protected void PerformLoad() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // The SDK gets the container at load time, so the ad is rendered into it rather than into
        // a view built here.
        adConfig.setTemplateContainer(container_);
        api_.load(adConfig, loadListener);
    }
    @Override
    protected void PerformShow() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout goes in first, so the container is already on screen when the ad is shown
        // into it.
        Pure.getActivity().addContentView(root_, params);

        adv_.showAd(showListener);
    }
    @Override
    protected void PerformHide() {
        ViewGroup parent = (ViewGroup) root_.getParent();
        if (parent != null)
            parent.removeView(root_);
        if (adv_!=null)
            adv_.destroy();
        adv_ = null;
    }

    @Override
    protected void PerformShut() {
        if (adv_ != null)
            adv_.destroy();
        adv_ = null;
        api_ = null;
    }

    private final MMAdTemplate.TemplateAdListener loadListener = new MMAdTemplate.TemplateAdListener() {
        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> list) {
            if (list != null && !list.isEmpty()) {
                adv_ = list.get(0);    //just first child
                DoAdLoadSuccess();
            } else {
                // A null or empty list is a load failure with code -100 and no message.
                DoAdLoadFailure(-100);
            }
        }
        @Override
        public void onTemplateAdLoadError(MMAdError mmAdError) {
            DoAdLoadFailure(mmAdError.errorCode,mmAdError.errorMessage);
        }
    };


    private final MMTemplateAd.TemplateAdInteractionListener showListener = new MMTemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdRenderFailed() {
            // A render failure is reported without a code, unlike onError below.
            DoAdShowFailure();
        }

        @Override
        public void onError(MMAdError mmAdError) {
            DoAdShowFailure(mmAdError.errorCode, mmAdError.errorMessage);
        }

        @Override
        public void onAdShow() {
            DoAdShowSuccess();
        }

        @Override
        public void onAdClicked() {
            DoAdClicked();
        }

        @Override
        public void onAdDismissed() {
            // Hide detaches views, which Android allows only on the UI thread, so the dismiss
            // callback is routed there whatever thread it arrives on.
            Pure.RunOnUiThread(() -> {
                Hide();
            });

        }
    };
}
