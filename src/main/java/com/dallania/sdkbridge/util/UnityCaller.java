/*
 * Every message goes to the game object SdkBridge, where Unity calls the method of that name with
 * args.
 */
package com.dallania.sdkbridge.util;

import com.unity3d.player.UnityPlayer;

//向Unity游戏发送消息
public class UnityCaller {
    //接收消息的游戏对象名
    private static final String GAME_OBJECT = "SdkBridge";

    public static void sendMessage(String method, String args) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, args);
    }
}
