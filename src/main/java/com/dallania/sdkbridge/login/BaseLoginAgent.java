/*
 * Relays login, logout and user-switch results to the game as messages of the same name with args
 * unchanged; the actions themselves are left to subclasses.
 */
package com.dallania.sdkbridge.login;

import com.dallania.sdkbridge.util.UnityCaller;

//登录回调通知游戏
public abstract class BaseLoginAgent implements ILoginAgent {
    @Override
    public void onLogin(String args) {
        UnityCaller.sendMessage("onLogin", args);
    }

    @Override
    public void onLogout(String args) {
        UnityCaller.sendMessage("onLogout", args);
    }

    @Override
    public void onSwitchUser(String args) {
        UnityCaller.sendMessage("onSwitchUser", args);
    }
}
