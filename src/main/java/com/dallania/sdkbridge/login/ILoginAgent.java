/*
 * Login contract: four actions the game calls and three result callbacks, each taking one string.
 */
package com.dallania.sdkbridge.login;

//登录接口
public interface ILoginAgent {
    void initLogin(String args);

    void login(String args);

    void switchUser(String args);

    void logout(String args);

    void onLogin(String args);

    void onLogout(String args);

    void onSwitchUser(String args);
}
