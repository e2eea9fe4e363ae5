// Stand-in for the LY channel SDK's LYInitListener (stubs/, not shipped): the callbacks the SDK answers through.
package com.ly.sdk.platform;

import com.ly.sdk.verify.UToken;

public interface LYInitListener {
    void onInitResult(int code, String msg);

    void onSwitchAccount(UToken uToken);

    void onLogout();

    void onLoginResult(int code, UToken token);

    void onRealNameRegister(int i);

    void onPayResult(int code, String msg);

    void onExit(int code);
}
