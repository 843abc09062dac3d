/*
 * Builds a test panel of buttons over the current activity that drive the advert proxy and the
 * account proxy. The constructor inflates the layout and wires every button, and Show then
 * attaches it, so nothing appears until Show runs; CreateAndShow does both in one step. Ready
 * buttons report the proxy's readiness in a toast, while show and hide buttons forward straight to
 * the proxy.
 */
package com.valvonia.mediator;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cszs.zbdqqwbg.mi.R;
import com.valvonia.Pure;
import com.valvonia.etc;
import com.valvonia.model.AdvertProxy;

public class TestView
{
    private Activity activity;
    private ViewGroup view;
    private FrameLayout.LayoutParams layout;

    public static TestView CreateAndShow()
    {
        // Takes the activity from Pure, so the panel is placed over whatever activity Pure returns
        // at call time.
        TestView view = new TestView(Pure.getActivity());
        view.Show();
        return view;
    }
    public TestView(Activity activity)
    {
        this.activity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view is passed only so the layout's root attributes resolve; attachToRoot is
        // false, so the view stays detached until Show.
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.easy_test_view, decorView, false);
        layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.TOP;

        // Fetched once, so every handler below keeps this instance; its methods do nothing while
        // the adverts are not yet built.
        AdvertProxy advertProxy = Pure.getAdvertProxy();
        view.findViewById(R.id.id_show_banner ).setOnClickListener(i -> {advertProxy.BannerShow();});
        view.findViewById(R.id.id_hide_banner ).setOnClickListener(i -> {advertProxy.BannerHide();});
        view.findViewById(R.id.id_ready_banner).setOnClickListener(i -> {etc.Toast(String.format("Banner %s ready", advertProxy.BannerReady() ? "IS" : "NOT"));});

        view.findViewById(R.id.id_show_inters ).setOnClickListener(i -> {advertProxy.InterstitialShow();});
        view.findViewById(R.id.id_ready_inters       ).setOnClickListener(i -> {etc.Toast(String.format("Interstitial %s ready", advertProxy.InterstitialReady () ? "IS" : "NOT"));});


        // Sets the self-render options before showing, so each press shows with trick off, delay 0
        // and skip 9000 as passed to the proxy.
        view.findViewById(R.id.id_show_custom ).setOnClickListener(i -> {
            advertProxy.CustomTrick(false);
            advertProxy.CustomDelay(0);
            advertProxy.CustomSkip(9000);
            advertProxy.CustomShow();
        });
        view.findViewById(R.id.id_hide_custom ).setOnClickListener(i -> {advertProxy.CustomHide();});
        view.findViewById(R.id.id_ready_custom       ).setOnClickListener(i -> {etc.Toast(String.format("Custom %s ready", advertProxy.CustomReady      () ? "IS" : "NOT"));});

        view.findViewById(R.id.id_show_native ).setOnClickListener(i -> {advertProxy.NativeShow();});
        view.findViewById(R.id.id_hide_native ).setOnClickListener(i -> {advertProxy.NativeHide();});
        view.findViewById(R.id.id_ready_native       ).setOnClickListener(i -> {etc.Toast(String.format("Native %s ready"     , advertProxy.NativeReady      () ? "IS" : "NOT"));});
        view.findViewById(R.id.id_show_reward).setOnClickListener(i -> {advertProxy.RewardedVideoShow();});
        view.findViewById(R.id.id_ready_reward       ).setOnClickListener(i -> {etc.Toast(String.format("Reward %s ready"     , advertProxy.RewardedVideoReady() ? "IS" : "NOT"));});

        // Calls onUserAgreed before Login on every press.
        view.findViewById(R.id.id_login).setOnClickListener(i -> {

            Pure.getAccountProxy().onUserAgreed();
            Pure.getAccountProxy().Login();
        });

    }

    public void Show()
    {
        // Call once per instance: addContentView on a view that already has a parent throws
        // IllegalStateException.
        activity.addContentView(view, layout);
    }

}
