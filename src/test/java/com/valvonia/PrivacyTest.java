/*
 * Checks the privacy screens in two forms: overlays placed in the activity and dialogs. It covers
 * their text and links, what agree and cancel store under "user_agreed", and which listener runs.
 * It also checks that a player who has already agreed is not asked again unless the last argument
 * forces it.
 */
package com.valvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cszs.zbdqqwbg.mi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyTest extends GameTest
{
    /**
     * Records which listener ran. JUnit makes a new instance for each test, so it starts empty
     * every time.
     */
    private final List<String> answers = new ArrayList<>();

    private SharedPreferences prefs()
    {
        // The preferences file named after the package, where the tests expect "user_agreed" to be
        // stored.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }
    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
    private static void clickLink(TextView links, int which)
    {
        Spanned text = (Spanned) links.getText();
        // Clicks the which-th clickable span: 0 opens the user agreement and 1 the policy, as the
        // titles checked after these clicks show.
        text.getSpans(0, text.length(), ClickableSpan.class)[which].onClick(links);
    }

    @Test
    public void privacyOverlayShowsTheTextAndLinksAndAgreeStoresAndCloses()
    {
        start();
        call("sendToNative_showPrivacy", "");
        assertTrue(text(R.id.privacy_content).contains("本应用"));
        assertEquals("请仔细阅读 《用户协议》、《隐私协议》。", text(R.id.privacy_read));

        clickLink(activity.findViewById(R.id.privacy_read), 0);
        assertEquals("用户协议", text(R.id.privacy_detail_title));
        activity.findViewById(R.id.privacy_ok).performClick();

        // Agree stores true and removes the overlay, so its button is no longer found.
        activity.findViewById(R.id.privacy_agree).performClick();
        assertTrue(prefs().getBoolean("user_agreed", false));
        assertNull(activity.findViewById(R.id.privacy_agree));
    }

    @Test
    public void privacyOverlayCancelStoresFalseAndLeavesClosingToItsListener()
    {
        start();
        prefs().edit().putBoolean("user_agreed", true).commit();
        // With true already stored and the last argument false, ok runs at once and no overlay is
        // added.
        Pure.showPrivacyOverlay(activity, view -> answers.add("ok"), view -> answers.add("cancel"), false);
        assertEquals(List.of("ok"), answers);
        assertNull(activity.findViewById(R.id.privacy_cancel));

        // Passing true shows the overlay even though the player agreed earlier.
        Pure.showPrivacyOverlay(activity, view -> answers.add("ok"), view -> answers.add("cancel"), true);
        activity.findViewById(R.id.privacy_cancel).performClick();
        assertEquals(List.of("ok", "cancel"), answers);
        assertFalse(prefs().getBoolean("user_agreed", true));
        // Cancel stores false and runs its listener but leaves the overlay shown, because closing
        // is the listener's part.
        assertTrue(activity.findViewById(R.id.privacy_cancel).isShown());
    }

    @Test
    public void policyAndAgreementOverlaysShowTitleAndTextAndOkCloses()
    {
        start();
        call("sendToNative_showPrivacyPolicy", "");
        assertEquals("隐私政策", text(R.id.privacy_detail_title));
        assertTrue(text(R.id.privacy_content).startsWith("隐私政策"));
        activity.findViewById(R.id.privacy_ok).performClick();
        assertNull(activity.findViewById(R.id.privacy_ok));

        call("sendToNative_showUserAgreement", "");
        assertEquals("用户协议", text(R.id.privacy_detail_title));
        assertTrue(text(R.id.privacy_content).startsWith("用户协议"));
    }

    @Test
    public void privacyDialogAgreeStoresAndCallsOkThenAnAgreedPlayerSkipsIt()
    {
        start();
        Pure.showPrivacy(activity, view -> answers.add("ok"), view -> answers.add("cancel"), false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.privacy_content)).getText().toString().contains("本应用"));
        // Cancel runs its listener and leaves the dialog open.
        dialog.findViewById(R.id.privacy_cancel).performClick();
        assertEquals(List.of("cancel"), answers);
        assertTrue(dialog.isShowing());

        // Agree dismisses the dialog, runs ok and stores true.
        dialog.findViewById(R.id.privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel", "ok"), answers);
        assertTrue(prefs().getBoolean("user_agreed", false));

        // An agreed player gets ok at once and no new dialog, which is why a null cancel listener
        // is accepted here.
        Pure.showPrivacy(activity, view -> answers.add("ok"), null, false);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(List.of("cancel", "ok", "ok"), answers);
    }

    @Test
    public void agreementAndPolicyDialogsShowTheirTextAndOkDismisses()
    {
        start();
        // Null listeners with the last argument true still show the dialog.
        Pure.showPrivacy(activity, null, null, true);
        clickLink((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.privacy_read), 1);
        Dialog policy = ShadowDialog.getLatestDialog();
        // The policy dialog has no title bar view.
        assertNull(policy.getWindow().getDecorView().findViewById(android.R.id.title));
        assertTrue(((TextView) policy.findViewById(R.id.privacy_content)).getText().toString().startsWith("隐私政策"));
        policy.findViewById(R.id.privacy_ok).performClick();
        assertFalse(policy.isShowing());

        Pure.showUserAgreement(activity);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) agreement.findViewById(R.id.privacy_content)).getText().toString().startsWith("用户协议"));
    }
}
