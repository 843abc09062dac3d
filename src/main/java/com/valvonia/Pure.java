/*
 * Connects an Egret native game runtime to Android-side ad, account and analytics proxies, and to
 * consent screens. Startup builds the three proxies and adds the ones that implement
 * IActivityEvent to a shared listener list, which the onActivity* methods walk. It then binds
 * named external-interface handlers on the game object, so a script message such as
 * sendToNative_showBannerAd calls the matching proxy method. Results go back to the script through
 * Emit as sendToJS_* messages on the same game object. The activity and game object are always
 * fetched through MainActivity's static getters, so both must exist before Startup runs.
 */
package com.valvonia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cszs.zbdqqwbg.mi.MainActivity;
import com.cszs.zbdqqwbg.mi.R;
import com.valvonia.abst.IActivityEvent;
import com.valvonia.abst.Logger;
import com.valvonia.mediator.TestView;
import com.valvonia.model.AccountProxy;
import com.valvonia.model.AdvertProxy;
import com.valvonia.model.AnalyticsProxy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class Pure
{
    private static final Logger log = etc.NewLogger(Pure.class.getCanonicalName());

    /**
     * Runs a fixed startup order. The proxies are created first because the registration calls and
     * callback handlers below read these static fields. The order of registration here (advert,
     * account, analytics) is the order in which every onActivity* broadcast visits them.
     * RegisterCallbacks calls setExternalInterface on getGameObject() straight away, so the
     * runtime must already exist at this point.
     */
    public static void Startup()
    {
        // region 启动
        advertProxy = new AdvertProxy();
        accountProxy = new AccountProxy();
        analyticsProxy = new AnalyticsProxy();

        // 注册并缓存所有代理
        RegisterAndCacheProxy(advertProxy);
        RegisterAndCacheProxy(accountProxy);
        RegisterAndCacheProxy(analyticsProxy);

        // 尝试打开Debug窗口 (TestView)
        etc.TryOpenTestView();

        // 注册游戏回调函数
        RegisterCallbacks();

        // 不弹隐私窗口，直接视为已同意
        accountProxy.onUserAgreed();
        // The sendToNative_userAgreed handler runs this same onUserAgreed-then-Initialize pair, so
        // the proxies can receive it twice in one session if the script also sends that message.
        analyticsProxy.Initialize();

        // endregion
    }
    public static void ShowTestView()
    {
        // TestView is built on whatever activity MainActivity currently reports, and shown at
        // once.
        new TestView(getActivity()).Show();
    }
    // region 应用状态
    public static Activity getActivity()
    {
        // Every activity-bound helper below resolves through this getter on each call. They follow
        // the instance MainActivity reports at that moment rather than a cached one.
        return MainActivity.getInstance();
    }
    public static Application getApplication()
    {
        return MainActivity.getInstance().getApplication();
    }
    public static ViewGroup getDecorView()
    {
        // The cast relies on the window's decor view being a ViewGroup, which holds for standard
        // Android windows.
        return (ViewGroup)getActivity().getWindow().getDecorView();
    }
    public static void RunOnUiThread(Runnable runnable)
    {
        getActivity().runOnUiThread(runnable);
    }
    public static View inflate(int view, ViewGroup parent, boolean attachToRoot)
    {
        return getActivity().getLayoutInflater().inflate(view, parent, attachToRoot);
    }
    /**
     * Finishes the activity, tells the game runtime to exit, then ends the whole process with
     * System.exit(0). Code placed after a call to this method therefore does not run.
     */
    public static void finishActivity(Activity activity)
    {
        activity.finish();
        getGameObject().exitGame();
        System.exit(0);
    }
    // endregion

    // region 代理
    private static final List<IActivityEvent> activityListeners = new ArrayList<>();
    /**
     * Adds the object to the broadcast list when it implements IActivityEvent. Any other type
     * makes the cast throw ClassCastException, which is swallowed, so non-listeners are skipped
     * without notice. A null argument casts without error and is then dropped by the null check.
     * Duplicates are not checked: registering one proxy twice makes it receive every lifecycle
     * event twice.
     */
    public static void RegisterAndCacheProxy(Object proxy)
    {
        try
        {
            IActivityEvent listener = (IActivityEvent)proxy;
            if (listener != null)
            {
                activityListeners.add(listener);
            }
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Set only by Startup and null before it. The getter and every ad handler in RegisterCallbacks
     * read it at call time.
     */
    private static AdvertProxy advertProxy;
    public static AdvertProxy getAdvertProxy()
    {
        return advertProxy;
    }
    private static AccountProxy accountProxy;
    public static AccountProxy getAccountProxy()
    {
        return accountProxy;
    }
    /**
     * Has no getter. It is used only by Startup and by the trackEvent and userAgreed handlers.
     */
    private static AnalyticsProxy analyticsProxy;
    /**
     * Shows the consent dialog when force is true or the stored kUserAgreed flag is false;
     * otherwise it calls okListener at once. The flag lives in a preferences file named after the
     * package, the same store showPrivacyOverlay reads. Both listeners are called with a null
     * View.
     */
    public static void showPrivacy(
            Context context,
            View.OnClickListener okListener,
            View.OnClickListener cancelListener,
            boolean force)
    {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (force || !sharedPrefs.getBoolean(etc.kUserAgreed, false))
        {
            final Dialog privacy = newDialog(context, R.layout.easy_privacy);
            TextView content = privacy.findViewById(R.id.privacy_content);
            TextView cancel = privacy.findViewById(R.id.privacy_cancel);
            TextView agree = privacy.findViewById(R.id.privacy_agree);
            TextView privacyAndAgree = privacy.findViewById(R.id.privacy_read);
            // Cancel stores false but leaves the dialog open, since newDialog made it
            // non-cancelable. What follows is up to cancelListener.
            cancel.setOnClickListener(view -> {
                sharedPrefs.edit().putBoolean(etc.kUserAgreed, false).apply();
                if (cancelListener != null)
                {
                    cancelListener.onClick(null);
                }
            });
            // Agree stores true before dismissing, so a later call with force false skips the
            // dialog and goes straight to okListener.
            agree.setOnClickListener(view -> {
                sharedPrefs.edit().putBoolean(etc.kUserAgreed, true).apply();
                privacy.dismiss();
                if (okListener != null)
                {
                    okListener.onClick(null);
                }
            });
            // The link line is a plain prefix, then two clickable titles joined by punctuation.
            // The span range 0..6 covers each title exactly: 《用户协议》 is two brackets plus four
            // characters, so the whole title, brackets included, is tinted and tappable.
            final SpannableStringBuilder ssb = new SpannableStringBuilder("请仔细阅读 ");
            SpannableString privacyAgreement = new SpannableString("《用户协议》");
            privacyAgreement.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View view)
                {
                    showUserAgreement(context);
                }
            }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#D1894A")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(privacyAgreement);
            ssb.append("、");
            SpannableString privacyPolicy = new SpannableString("《隐私协议》");
            privacyPolicy.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget)
                {
                    showPrivacyPolicy(context);
                }
            }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#D1894A")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(privacyPolicy);
            ssb.append("。");
            // ClickableSpan.onClick only fires on taps when the TextView has LinkMovementMethod.
            // Without it the titles are colored but inert.
            privacyAndAgree.setMovementMethod(LinkMovementMethod.getInstance());
            privacyAndAgree.setText(ssb);
            // The body comes from the privacy.txt asset via etc.loadAsset and is parsed as HTML,
            // so markup in the asset controls its formatting.
            content.setText(new SpannedString(Html.fromHtml(etc.loadAsset(context, "privacy.txt"))));
        }
        else
        {
            if (okListener != null)
            {
                okListener.onClick(null);
            }
        }
    }
    /**
     * Opens a second full-screen dialog above the consent dialog. Its OK button only dismisses
     * this detail dialog, which leaves the consent dialog underneath.
     */
    public static void showUserAgreement(Context context)
    {
        final Dialog privacy = newDialog(context, R.layout.easy_privacy_detail);
        TextView content = privacy.findViewById(R.id.privacy_content);
        TextView ok = privacy.findViewById(R.id.privacy_ok);
        ok.setOnClickListener(view -> privacy.dismiss());
        content.setText(new SpannedString(Html.fromHtml(etc.loadAsset(context, "privacy_agreement.txt"))));
    }
    /**
     * Same as showUserAgreement, but the body comes from the privacy_policy.txt asset.
     */
    public static void showPrivacyPolicy(Context context)
    {
        final Dialog privacy = newDialog(context, R.layout.easy_privacy_detail);
        TextView content = privacy.findViewById(R.id.privacy_content);
        TextView ok = privacy.findViewById(R.id.privacy_ok);
        ok.setOnClickListener(view -> privacy.dismiss());
        content.setText(new SpannedString(Html.fromHtml(etc.loadAsset(context, "privacy_policy.txt"))));
    }
    /**
     * Returns a dialog that is already showing, so callers only look up views and attach
     * listeners.
     */
    public static Dialog newDialog(Context context, int layoutId)
    {
        Dialog dialog = new Dialog(context);
        // The feature is requested before show(), which installs the window's decor. show() comes
        // before setContentView, so the window exists when findViewById runs on the returned
        // dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(layoutId);
        // Non-cancelable, so the back key and outside taps do not close it. Only the layout's own
        // buttons can.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The transparent background lets the layout draw its own panel. The window is then
        // stretched to full screen with a 50% dim behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adjustViewFlag(window.getDecorView());
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces every flag already on the window, rather than adding these two
        // to them.
        attrs.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attrs.dimAmount = 0.5f;
        window.setAttributes(attrs);
        return  dialog;
    }

    /**
     * Makes the same show-or-skip decision as showPrivacy. Here the screen is a view added over
     * the activity's content instead of a Dialog, so it is closed by removing it from its parent.
     * The force value and the stored flag are logged first for tracing.
     */
    public static void showPrivacyOverlay(
            Activity activity,
            View.OnClickListener okListener,
            View.OnClickListener cancelListener,
            boolean force)
    {
        SharedPreferences sharedPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        log.verb("showPrivacyOverlay: force: " + force);
        log.verb("showPrivacyOverlay: kUserAgreed: " + sharedPrefs.getBoolean(etc.kUserAgreed, false));

        if (force || !sharedPrefs.getBoolean(etc.kUserAgreed, false))
        {
            final View privacy = newView(activity, R.layout.easy_privacy);
            TextView content = privacy.findViewById(R.id.privacy_content);
            TextView cancel = privacy.findViewById(R.id.privacy_cancel);
            TextView agree = privacy.findViewById(R.id.privacy_agree);
            TextView privacyAndAgree = privacy.findViewById(R.id.privacy_read);
            // Cancel writes false through apply(), then commits an editor with no changes. The
            // overlay stays attached and cancelListener decides what follows.
            cancel.setOnClickListener(view -> {
                sharedPrefs.edit().putBoolean(etc.kUserAgreed, false).apply();
                sharedPrefs.edit().commit();
                if (cancelListener != null)
                {
                    cancelListener.onClick(null);
                }
            });
            // Agree stores true, detaches this overlay from its parent, and only then calls
            // okListener.
            agree.setOnClickListener(view -> {
                sharedPrefs.edit().putBoolean(etc.kUserAgreed, true).apply();
                ((ViewGroup)privacy.getParent()).removeView(privacy);
                if (okListener != null)
                {
                    okListener.onClick(null);
                }
            });
            final SpannableStringBuilder ssb = new SpannableStringBuilder("请仔细阅读 ");
            SpannableString privacyAgreement = new SpannableString("《用户协议》");
            privacyAgreement.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View view)
                {
                    // The detail overlay is added after the consent overlay, so it stacks above it
                    // in the content area.
                    showUserAgreementOverlay(activity);
                }
            }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#D1894A")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(privacyAgreement);
            ssb.append("、");
            SpannableString privacyPolicy = new SpannableString("《隐私协议》");
            privacyPolicy.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget)
                {
                    showPrivacyPolicyOverlay(activity);
                }
            }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#D1894A")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(privacyPolicy);
            ssb.append("。");
            privacyAndAgree.setMovementMethod(LinkMovementMethod.getInstance());
            privacyAndAgree.setText(ssb);

            // The body is loaded from the same privacy.txt asset as the dialog version.
            content.setText(new SpannedString(Html.fromHtml(etc.loadAsset(activity, "privacy.txt"))));
        }
        else
        {
            if (okListener != null)
            {
                okListener.onClick(null);
            }
        }
    }
    
    /**
     * Both detail overlays share the easy_privacy_detail layout. The title is set in code, which
     * is the only visible difference between this screen and the policy screen apart from the
     * asset loaded. OK removes just this overlay.
     */
    public static void showUserAgreementOverlay(Activity activity)
    {
        final View privacy = newView(activity, R.layout.easy_privacy_detail);
        TextView tv = privacy.findViewById(R.id.privacy_detail_title);
        tv.setText("用户协议");
        TextView content = privacy.findViewById(R.id.privacy_content);
        TextView ok = privacy.findViewById(R.id.privacy_ok);
        ok.setOnClickListener(view -> ((ViewGroup)privacy.getParent()).removeView(privacy));
        content.setText(new SpannedString(Html.fromHtml(etc.loadAsset(activity, "privacy_agreement.txt"))));
    }
    /**
     * Same as showUserAgreementOverlay, with the policy title and the privacy_policy.txt asset.
     */
    public static void showPrivacyPolicyOverlay(Activity activity)
    {
        final View privacy = newView(activity, R.layout.easy_privacy_detail);
        TextView tv = privacy.findViewById(R.id.privacy_detail_title);
        tv.setText("隐私政策");
        TextView content = privacy.findViewById(R.id.privacy_content);
        TextView ok = privacy.findViewById(R.id.privacy_ok);
        ok.setOnClickListener(view -> ((ViewGroup)privacy.getParent()).removeView(privacy));
        content.setText(new SpannedString(Html.fromHtml(etc.loadAsset(activity, "privacy_policy.txt"))));
    }
    /**
     * Inflates with the decor view as parent only so layout params resolve (attachToRoot is
     * false). addContentView then adds the view full size to the activity's content area. Each
     * call stacks a new view over the earlier ones, and the returned view is already attached.
     */
    public static View newView(Activity activity, int layoutId)
    {
        final ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        final View view = activity.getLayoutInflater().inflate(layoutId, decorView, false);
        activity.addContentView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return  view;
    }
    // endregion

    public static void adjustViewFlag(View decor)
    {
        // Sticky immersive full screen. The layout flags let content draw under the system bars,
        // the hide flags remove the bars, and IMMERSIVE_STICKY lets them reappear only briefly
        // after an edge swipe. In this class it is applied only to dialog windows from newDialog.
        decor.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * Each onActivity* method forwards one lifecycle event to the listeners in registration order.
     * Events sent before Startup find an empty list and reach no proxy. An exception from one
     * listener ends the loop, so later listeners miss that event.
     */
    public static void onActivityCreate(Activity activity)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityCreate(activity);
        }
    }
    public static void onActivityStart(Activity activity)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityStart(activity);
        }
    }
    public static void onActivityResume(Activity activity)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityResume(activity);
        }
    }
    public static void onActivityPause(Activity activity)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityPause(activity);
        }
    }
    public static void onActivityStop(Activity activity)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityStop(activity);
        }
    }
    public static void onActivityDestroy(Activity activity)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityDestroy(activity);
        }
    }
    public static void onActivityRestart(Activity activity)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityRestart(activity);
        }
    }
    /**
     * The intent is passed to every listener unchanged.
     */
    public static void onActivityNewIntent(Activity activity, Intent intent)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityNewIntent(activity, intent);
        }
    }
    /**
     * Every listener gets every result. Each must check requestCode itself to pick out its own
     * requests.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        for (IActivityEvent listener : activityListeners)
        {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    // region 玩家应用
    public static EgretNativeAndroid getGameObject()
    {
        return MainActivity.getGameObject();
    }

    /**
     * Each setExternalInterface binds a message name the script sends to a handler that receives
     * the message's string payload. Most handlers only log the payload and then call a proxy
     * method with no arguments. The advert handlers read advertProxy when the message arrives, not
     * when they are registered.
     */
    public static void RegisterCallbacks()
    {
        EgretNativeAndroid egret = getGameObject();

        egret.setExternalInterface("sendToNative_showBannerAd", data -> {
            log.verb("sendToNative_showBannerAd: %s", data);
            advertProxy.BannerShow();
        });
        egret.setExternalInterface("sendToNative_hideBannerAd", data -> {
            log.verb("sendToNative_hideBannerAd: %s", data);
            advertProxy.BannerHide();
        });
        egret.setExternalInterface("sendToNative_showInterstitialAd", data -> {
            log.verb("sendToNative_showInterstitialAd: %s", data);
            advertProxy.InterstitialShow();
        });
        egret.setExternalInterface("sendToNative_hideInterstitialAd", data -> {
            log.verb("sendToNative_hideInterstitialAd: %s", data);
            advertProxy.InterstitialHide();
        });
        // The payload must be a JSON object with a __name key. The name is taken out so only the
        // remaining keys go to analytics as parameters. For example,
        // {"__name":"level_up","level":3} becomes OnEvent("level_up", {"level":3}). A missing
        // __name is logged as an error, and malformed JSON only prints a stack trace, so no event
        // is sent either way.
        egret.setExternalInterface("sendToNative_trackEvent", data -> {
            log.verb("sendToNative_trackEvent: " + data);
            try
            {
                JSONObject jj = new JSONObject(data);
                if (!jj.has("__name"))
                {
                    etc.LogError("sendToNative_trackEvent: NO __name:\n " + data);
                }
                else
                {
                    String eventId = jj.getString("__name");
                    jj.remove("__name");
                    analyticsProxy.OnEvent(eventId, jj);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        });

        // Missing keys default to a delay of 0 and a skip time of 3100. For example,
        // {"delayShow":500} gives a delay of 500 and a skip of 3100. If the JSON fails to parse,
        // both stay at their initial 0 and the ad is still shown with a skip time of 0. The
        // setters run before CustomShow so the proxy has the values when it shows the ad.
        egret.setExternalInterface("sendToNative_showCustomAd", data -> {
            log.verb("sendToNative_showCustomAd: %s", data);
            int delayShow = 0;
            int skipTime = 0;
            try
            {
                JSONObject jo = new JSONObject(data);
                boolean generalCustomAdTrick = false;
                delayShow = jo.optInt("delayShow", 0);
                skipTime = jo.optInt("skipTime", 3100);
                log.verb("sendToNative_showCustomAd: %s %s %s", generalCustomAdTrick, delayShow, skipTime);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // The trick flag is always false: the local generalCustomAdTrick is only ever false
            // and is only logged.
            advertProxy.CustomTrick(false);
            advertProxy.CustomDelay(delayShow);
            advertProxy.CustomSkip(skipTime);
            advertProxy.CustomShow();
        });
        egret.setExternalInterface("sendToNative_hideCustomAd", data -> {
            log.verb("sendToNative_hideCustomAd: %s", data);
            advertProxy.CustomHide();
        });

        egret.setExternalInterface("sendToNative_showNativeAd", data -> {
            log.verb("sendToNative_showNativeAd: %s", data);
            advertProxy.NativeShow();
        });
        egret.setExternalInterface("sendToNative_hideNativeAd", data -> {
            log.verb("sendToNative_hideNativeAd: %s", data);
            advertProxy.NativeHide();
        });
        egret.setExternalInterface("sendToNative_showRewardedVideoAd", data -> {
            log.verb("sendToNative_showRewardedVideoAd: %s", data);
            advertProxy.RewardedVideoShow();
        });
        // The reply is a separate sendToJS_getLocaleCodeResult message carrying the locale string,
        // so the script must listen for it rather than expect a return value.
        egret.setExternalInterface("sendToNative_getLocaleCode", data -> {
            log.verb("sendToNative_getLocaleCode: %s", data);
            egret.callExternalInterface("sendToJS_getLocaleCodeResult", etc.GetSystemLocaleCode());
        });
        egret.setExternalInterface("sendToNative_login", data -> {
            log.verb("sendToNative_login: %s", data);
            accountProxy.Login();
        });
        /* 玩家已同意用户协议和隐私政策 */
        egret.setExternalInterface("sendToNative_userAgreed", data -> {
            log.verb("sendToNative_userAgreed: %s", data);
            accountProxy.onUserAgreed();
            analyticsProxy.Initialize();
        });
        egret.setExternalInterface("sendToNative_requestPermission", data -> {
            log.verb("sendToNative_requestPermission: %s", data);
            // Permission requests go to the platform SDK singleton, using the current activity.
            MiCommplatform.getInstance().requestPermission(getActivity());
        });
        // Shows the consent overlay even if the user has already agreed. Agree does nothing beyond
        // storing the flag and removing the overlay. Cancel ends the game and the process through
        // finishActivity.
        egret.setExternalInterface("sendToNative_showPrivacy", data -> {
            log.verb("sendToNative_showPrivacy: %s", data);
            Activity activity = getActivity();
            showPrivacyOverlay(activity,
                         view -> {
            },
                         view -> { finishActivity(activity); },
                         true);
        });
        egret.setExternalInterface("sendToNative_showPrivacyPolicy", data -> {
            log.verb("sendToNative_showPrivacyPolicy: %s", data);
            showPrivacyPolicyOverlay(getActivity());
        });
        egret.setExternalInterface("sendToNative_showUserAgreement", data -> {
            log.verb("sendToNative_showUserAgreement: %s", data);
            showUserAgreementOverlay(getActivity());
        });
    }
    // endregion

    // region APP 发送事件

    public static void Emit(String event)
    {
        // The one-argument form sends an empty string as the payload, so the script handler still
        // receives a string.
        log.verb("Emit1: " + event);
        getGameObject().callExternalInterface(event, "");
    }
    public static void Emit(String event, String data)
    {
        // Sends the event through the game object's callExternalInterface with the given string as
        // payload.
        log.verb("Emit2: " + event + " -- " + data);
        getGameObject().callExternalInterface(event, data);
    }

    // region 平台事件

    // region 登录
    public static void OnLoginSuccess(String resp)
    {
        // The login response or error string is passed through to the script unchanged as the
        // payload.
        Emit("sendToJS_loginSuccess", resp);
    }
    public static void OnLoginFailure(String error)
    {
        Emit("sendToJS_loginFailure", error);
    }
    // endregion

    // region Banner 广告
    public static void OnBannerReady()
    {
        // Banner ads report ready and show-failed only; no closed message is sent for them.
        Emit("sendToJS_banner_ready");
    }
    public static void OnBannerShowFailed()
    {
        Emit("sendToJS_banner_showFailed");
    }
    // endregion

    // region IntersititialAd 广告
    public static void OnInterstitialReady()
    {
        // Interstitial results each use their own message name with an empty payload.
        Emit("sendToJS_inters_ready");
    }
    public static void OnInterstitialShowFailed()
    {
        Emit("sendToJS_inters_showFailed");
    }
    public static void OnInterstitialClosed()
    {
        Emit("sendToJS_inters_closed");
    }
    // endregion

    // region CustomAd 广告
    public static void OnCustomReady()
    {
        // Custom-ad results follow the same pattern as interstitials: one message name per
        // outcome.
        Emit("sendToJS_custom_ready");
    }
    public static void OnCustomShowFailed()
    {
        Emit("sendToJS_custom_showFailed");
    }
    public static void OnCustomClosed()
    {
        Emit("sendToJS_custom_closed");
    }
    // endregion

    // region 原生广告
    public static void OnNativeReady()
    {
        // Native-ad results also use one message name per outcome.
        Emit("sendToJS_native_ready");
    }
    public static void OnNativeShowFailed()
    {
        Emit("sendToJS_native_showFailed");
    }
    public static void OnNativeClosed()
    {
        Emit("sendToJS_native_closed");
    }
    // endregion

    // region 激励视频广告
    public static void OnRewardedVideoReady()
    {
        // Only the ready signal has its own message name. Every other rewarded-video outcome
        // shares one name.
        Emit("sendToJS_rewardedVideo_ready");
    }
    public static void OnRewardedVideoShowFailed()
    {
        // Rewarded-video outcomes all use sendToJS_rewardedVideo and put the outcome in the
        // payload ("showFailed", "rewarded" or "close"), so the script must switch on the data
        // string rather than on the event name.
        Emit("sendToJS_rewardedVideo", "showFailed");
    }
    public static void OnRewardedVideoRewarded()
    {
        Emit("sendToJS_rewardedVideo", "rewarded");
    }
    public static void OnRewardedVideoClose()
    {
        Emit("sendToJS_rewardedVideo", "close");
    }
    // endregion

    // endregion

    // endregion
}
