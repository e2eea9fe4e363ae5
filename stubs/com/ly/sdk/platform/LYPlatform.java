// Stand-in for the LY channel SDK's LYPlatform (stubs/, not shipped): no sign-in or billing service is reached.
// init succeeds (1), login succeeds (4), every payment answers unpaid (11), exit succeeds (36).
package com.ly.sdk.platform;

import android.app.Activity;

import com.ly.sdk.PayParams;
import com.ly.sdk.verify.UToken;

public class LYPlatform {
    private static final LYPlatform instance = new LYPlatform();
    private LYInitListener listener;

    public static LYPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, LYInitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        listener.onLoginResult(4, new UToken());
    }

    public void pay(Activity activity, PayParams params) {
        listener.onPayResult(11, "unpaid");
    }

    public void exitSDK() {
        listener.onExit(36);
    }
}
