/*
 * Forwards each ad event to the game as a message named after the callback, with the ad tag as its
 * argument; init, load, check and show are left to subclasses.
 */
package com.dallania.sdkbridge.ad;

import com.dallania.sdkbridge.util.UnityCaller;

//广告回调通知游戏
public abstract class BaseAdAgent implements IAdAgent {
    @Override
    public void onAdShow(String adTag) {
        UnityCaller.sendMessage("onAdShow", adTag);
    }

    @Override
    public void onAdComplete(String adTag) {
        UnityCaller.sendMessage("onAdComplete", adTag);
    }

    @Override
    public void onAdClose(String adTag) {
        UnityCaller.sendMessage("onAdClose", adTag);
    }

    @Override
    public void onAdClick(String adTag) {
        UnityCaller.sendMessage("onAdClick", adTag);
    }
}
