/*
 * Mutable holder for ad request parameters. Four public string fields hold the splash id, code id,
 * app id and app name; the remaining settings are private and reached through getters and setters.
 * Numeric fields start at -1 and strings at empty, and each keeps that value until its setter
 * replaces it. The static constants are independent of any instance, and no method here reads
 * them.
 */
package com.solsarex.yhdad.tt;

/**
 * 广告参数处理 Bean
 *
 */
public class TTConfig {
    /**
     * These four fields are public and also have getters and setters; both paths read and write
     * the same field.
     */
    public String ttSplashId = "";
    public String ttCodeId = "";
    public String ttAppId = "";
    public String ttAppName = "";
    //支持deeplink选项
    private boolean TT_SUPPORT_DEEP_LINK = false;
    // 请求广告数量
    private int TT_AD_COUNT = -1;
    /**
     * Requested image width and height, each -1 until set; nothing checks that both are set
     * together.
     */
    private int TT_IMAGE_ACCEPTED_WIDTH_SIZE = -1;
    private int TT_IMAGE_ACCEPTED_HEIGHT_SIZE = -1;
    // 奖励名称
    private String TT_REWARD_NAME = "";
    // 激励数量
    private int TT_REWARD_AMOUNT = -1;
    // 用户id
    private String TT_USERID = "";
    //横竖屏设置
    private int TT_ORIENTATION = -1;
    //扩展参数
    private String TT_MEDIA_EXTRA = "";
    //expressView宽高,单位dp
    private int TT_EXPRESS_VIEW_ACCEPT_HEIGHT = -1;
    /**
     * Pairs with the height above; each can be set on its own.
     */
    private int TT_EXPRESS_VIEW_ACCEPT_WIDTH = -1;
    /**
     * These constants are separate from the instance fields ttAppId, ttAppName and ttCodeId;
     * changing one does not change the other.
     */
    public static final String TT_APPID = "YOUR_TT_APP_ID"; //穿山甲app id
    public static final String TT_APPNAME = "APP测试媒体";
    public static final String TT_CODEID = "YOUR_TT_CODE_ID";

    /**
     * Getters return the stored value as is; setters store any argument, including null, which
     * replaces the empty default.
     */
    public String getTtCodeId() {
        return ttCodeId;
    }

    public void setTtCodeId(String ttCodeId) {
        this.ttCodeId = ttCodeId;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }


    public String getTtAppName() {
        return ttAppName;
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public String getTtSplashId() {
        return ttSplashId;
    }

    public void setTtSplashId(String ttSplashId) {
        this.ttSplashId = ttSplashId;
    }

    /**
     * The boolean getter uses the is prefix; the value stays false until the setter is called.
     */
    public boolean isTT_SUPPORT_DEEP_LINK() {
        return TT_SUPPORT_DEEP_LINK;
    }

    public void setTT_SUPPORT_DEEP_LINK(boolean TT_SUPPORT_DEEP_LINK) {
        this.TT_SUPPORT_DEEP_LINK = TT_SUPPORT_DEEP_LINK;
    }

    /**
     * Returns -1 if setTT_AD_COUNT was never called, so callers cannot tell an explicit -1 from
     * unset.
     */
    public int getTT_AD_COUNT() {
        return TT_AD_COUNT;
    }

    public void setTT_AD_COUNT(int TT_AD_COUNT) {
        this.TT_AD_COUNT = TT_AD_COUNT;
    }

    public int getTT_IMAGE_ACCEPTED_WIDTH_SIZE() {
        return TT_IMAGE_ACCEPTED_WIDTH_SIZE;
    }

    public void setTT_IMAGE_ACCEPTED_WIDTH_SIZE(int TT_IMAGE_ACCEPTED_WIDTH_SIZE) {
        this.TT_IMAGE_ACCEPTED_WIDTH_SIZE = TT_IMAGE_ACCEPTED_WIDTH_SIZE;
    }

    public int getTT_IMAGE_ACCEPTED_HEIGHT_SIZE() {
        return TT_IMAGE_ACCEPTED_HEIGHT_SIZE;
    }

    public void setTT_IMAGE_ACCEPTED_HEIGHT_SIZE(int TT_IMAGE_ACCEPTED_HEIGHT_SIZE) {
        this.TT_IMAGE_ACCEPTED_HEIGHT_SIZE = TT_IMAGE_ACCEPTED_HEIGHT_SIZE;
    }

    public String getTT_REWARD_NAME() {
        return TT_REWARD_NAME;
    }

    public void setTT_REWARD_NAME(String TT_REWARD_NAME) {
        this.TT_REWARD_NAME = TT_REWARD_NAME;
    }

    public int getTT_REWARD_AMOUNT() {
        return TT_REWARD_AMOUNT;
    }

    /**
     * Accepts zero or negative amounts; no range is enforced.
     */
    public void setTT_REWARD_AMOUNT(int TT_REWARD_AMOUNT) {
        this.TT_REWARD_AMOUNT = TT_REWARD_AMOUNT;
    }

    public String getTT_USERID() {
        return TT_USERID;
    }

    public void setTT_USERID(String TT_USERID) {
        this.TT_USERID = TT_USERID;
    }

    public int getTT_ORIENTATION() {
        return TT_ORIENTATION;
    }

    /**
     * Any int is stored; nothing maps or checks it against orientation values.
     */
    public void setTT_ORIENTATION(int TT_ORIENTATION) {
        this.TT_ORIENTATION = TT_ORIENTATION;
    }

    public String getTT_MEDIA_EXTRA() {
        return TT_MEDIA_EXTRA;
    }

    public void setTT_MEDIA_EXTRA(String TT_MEDIA_EXTRA) {
        this.TT_MEDIA_EXTRA = TT_MEDIA_EXTRA;
    }

    public int getTT_EXPRESS_VIEW_ACCEPT_HEIGHT() {
        return TT_EXPRESS_VIEW_ACCEPT_HEIGHT;
    }

    public void setTT_EXPRESS_VIEW_ACCEPT_HEIGHT(int TT_EXPRESS_VIEW_ACCEPT_HEIGHT) {
        this.TT_EXPRESS_VIEW_ACCEPT_HEIGHT = TT_EXPRESS_VIEW_ACCEPT_HEIGHT;
    }

    public int getTT_EXPRESS_VIEW_ACCEPT_WIDTH() {
        return TT_EXPRESS_VIEW_ACCEPT_WIDTH;
    }

    /**
     * Takes any int, including zero or negative; the dp unit is not checked.
     */
    public void setTT_EXPRESS_VIEW_ACCEPT_WIDTH(int TT_EXPRESS_VIEW_ACCEPT_WIDTH) {
        this.TT_EXPRESS_VIEW_ACCEPT_WIDTH = TT_EXPRESS_VIEW_ACCEPT_WIDTH;
    }
}
