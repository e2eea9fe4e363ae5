/*
 * Ad contract: init with an extra string, tag-based load, check and show calls, plus four event
 * callbacks taking the tag.
 */
package com.dallania.sdkbridge.ad;

//广告接口
public interface IAdAgent {
    void initAd(String extra);

    void loadAd(String adTag, String extra);

    boolean canShowAd(String adTag, String extra);

    void showAd(String adTag, String extra);

    void onAdShow(String adTag);

    void onAdComplete(String adTag);

    void onAdClose(String adTag);

    void onAdClick(String adTag);
}
