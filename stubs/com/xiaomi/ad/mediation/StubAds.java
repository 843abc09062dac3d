// Part of the stand-in for the Xiaomi mediation ads SDK, not a class of the SDK itself: what its
// stand-in ad classes share. Answers come later on the main looper, as the real ones come from the
// network.
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StubAds {
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Loads one ad for adId: an empty or null id fails, any other id gives the ad. */
    public static void load(String adId, Consumer<MMAdError> failed, Runnable loaded) {
        later(() -> {
            if (TextUtils.isEmpty(adId)) {
                failed.accept(new MMAdError(-1, "empty ad id"));
            } else {
                loaded.run();
            }
        });
    }

    /** Puts a plain block with the word 广告 into the container, in place of the ad's creative. */
    public static TextView placeholder(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Drops a placeholder that placeholder() put in. */
    public static void remove(TextView view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
