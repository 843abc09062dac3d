/*
 * Wraps the MiCommplatform login. Login starts the SDK login for the current activity, and
 * loginListener maps the result code to Pure's success or failure callbacks, storing the uid on
 * success so getUserId can return it.
 */
package com.valvonia.model;

import com.valvonia.Pure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class AccountProxy
{
    public static final String NAME = AccountProxy.class.getSimpleName();

    public void onUserAgreed()
    {
        MiCommplatform.getInstance().onUserAgreed(Pure.getActivity());
    }

    public void Login()
    {
        MiCommplatform.getInstance().miLogin(Pure.getActivity(), loginListener);
    }

    // Callback
    private String userId_ = "";

    OnLoginProcessListener loginListener = (int resultCode, MiAccountInfo miAccountInfo) ->
    {
        // Result codes not listed here are ignored, so neither Pure callback fires for them.
        switch (resultCode) {
            case -18006: // 重复请求登录
                Pure.OnLoginFailure("operating");
                break;
            case -102: // 登录错误（程序异常等）
                Pure.OnLoginFailure("error");
                break;
            case -12: // 登录取消
                Pure.OnLoginFailure("cancel");
                break;
            case 0: // 登录成功
                userId_ = miAccountInfo.getUid(); // 小米 uid
                String sessionId = miAccountInfo.getSessionId(); // session
                Pure.OnLoginSuccess(userId_);
                break;
        }
    };

    public String getUserId() { return userId_; }
}
