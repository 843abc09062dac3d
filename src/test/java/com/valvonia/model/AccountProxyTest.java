/*
 * Checks the login messages the account proxy sends the game: success with the stub uid, a refusal
 * as operating while another login is unanswered, and which failure codes are reported.
 */
package com.valvonia.model;

import static org.junit.Assert.assertEquals;

import com.cszs.zbdqqwbg.mi.MainActivity;
import com.valvonia.GameTest;
import com.valvonia.Pure;

import java.util.List;

import org.junit.Test;

public class AccountProxyTest extends GameTest
{
    /**
     * Skips the first five sent messages so assertions see only what this test's calls add;
     * subList throws if fewer than five were sent.
     */
    private List<String> sentAfterStart()
    {
        return sent().subList(5, sent().size());
    }

    @Test
    public void loginReportsTheUidAndARepeatedRequestAsOperating()
    {
        start();
        call("sendToNative_login", "");
        assertEquals(List.of("sendToJS_loginSuccess 1000001"), sentAfterStart());
        assertEquals("1000001", Pure.getAccountProxy().getUserId());

        // This login, made straight on the game object, is still unanswered when the next one
        // arrives, so the sign-in stub refuses that one with -18006.
        MainActivity.getGameObject().callFromGame("sendToNative_login", "");
        call("sendToNative_login", "");
        assertEquals(List.of("sendToJS_loginSuccess 1000001", "sendToJS_loginSuccess 1000001",
                             "sendToJS_loginFailure operating"), sentAfterStart());
    }

    @Test
    public void loginErrorAndCancelAreReportedAndOtherCodesAreNot()
    {
        start();
        AccountProxy account = Pure.getAccountProxy();
        // Only -102 and -12 produce messages, and no success means the user id stays empty.
        account.loginListener.finishLoginProcess(-102, null);
        account.loginListener.finishLoginProcess(-12, null);
        account.loginListener.finishLoginProcess(-1, null);
        assertEquals(List.of("sendToJS_loginFailure error", "sendToJS_loginFailure cancel"), sentAfterStart());
        assertEquals("", account.getUserId());
    }
}
