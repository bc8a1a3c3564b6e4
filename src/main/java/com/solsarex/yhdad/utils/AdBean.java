/*
 * Mutable holder for the ad configuration, one field per setting, with plain getters and setters
 * that store values as given. Utils reads it through ADManager: isNeedInitTT and isNeedInitGdt
 * check the two app ids, and getAdPlatform reads the six *PosPercent strings to pick a platform
 * per ad type. Every String field starts as "", so a value never set reads as empty rather than
 * null, and those TextUtils.isEmpty checks treat it as not configured. The two int flags start at
 * 0.
 */
package com.solsarex.yhdad.utils;

/**
 * 广告配置 Bean: app ids, percentages and ad ids parsed from the ad list. Strings start empty.
 */
public class AdBean {
    private String appName = "";
    private String splashUrl = "";
    private String fillVideoUrls = "";
    /**
     * Utils.isNeedInitTT returns true only when this is non-empty.
     */
    private String ttAppId = "";
    /**
     * Utils.isNeedInitGdt returns true only when this is non-empty.
     */
    private String gdtAppId = "";
    /**
     * Int flag. FillVideoTest describes a config with value 1 as one where a failed reward load
     * plays a fill video instead.
     */
    private int isNeedRetry;
    private int isGetAppList;
    /**
     * From here to dtxxlPosPercent, the six strings feed Utils.getAdPlatform for the types JL, KP,
     * CP, BANNER, XXLT and DTXXL in that order, each as comma-separated PLATFORM-WEIGHT pairs. An
     * empty string makes that type pick no platform.
     */
    private String jlPosPercent = "";
    private String kpPosPercent = "";
    private String cpPosPercent = "";
    private String bannerPosPercent = "";
    private String xxltPosPercent = "";
    private String dtxxlPosPercent = "";
    /**
     * getAdPlatform has no case reading this value, so it takes no part in the weighted platform
     * choice.
     */
    private String cphpPersent = "";
    /**
     * Placement ids for the TT platform, one per ad kind. ttAdBannerPos is the id that
     * AdViewsTest.ttBannerUsesTheBannerId expects a TT banner to load with, even when
     * ttSplashAdPos is blanked.
     */
    private String ttRewardAdPos = "";
    private String ttSplashAdPos = "";
    private String ttCPAdPos = "";
    private String ttAdBannerPos = "";
    private String ttAdLandingPagePos = "";
    private String ttAdNativePos = "";
    /**
     * Per-type TT ids whose prefixes match the DTXXL and XXLT type strings of getAdPlatform; cphp
     * matches the cphpPersent weight above.
     */
    private String dtxxlPosIdTT = "";
    private String xxltPosIdTT = "";
    private String cphpPosIdTT = "";
    /**
     * The gdt* ids are the counterparts of the tt* ids above, named per ad kind in the same way.
     */
    private String gdtRewardPosId = "";
    private String gdtSplashPosId = "";
    private String gdtCpAdPos = "";
    private String gdtBannerPosId = "";
    private String gdtLandingPagePosId = "";
    private String gdtNativePosId = "";
    /**
     * TX versions of the three ids above, so dtxxl, xxlt and cphp each have one id for each of the
     * TT and TX names that getAdPlatform returns.
     */
    private String dtxxlPosIdTX = "";
    private String xxltPosIdTX = "";
    private String cphpPosIdTX = "";

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    public String getFillVideoUrls() {
        return fillVideoUrls;
    }

    public void setFillVideoUrls(String fillVideoUrls) {
        this.fillVideoUrls = fillVideoUrls;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public int getIsNeedRetry() {
        return isNeedRetry;
    }

    public void setIsNeedRetry(int isNeedRetry) {
        this.isNeedRetry = isNeedRetry;
    }

    public void setIsGetAppList(int isGetAppList) {
        this.isGetAppList = isGetAppList;
    }

    public String getJlPosPercent() {
        return jlPosPercent;
    }

    public void setJlPosPercent(String jlPosPercent) {
        this.jlPosPercent = jlPosPercent;
    }

    public String getKpPosPercent() {
        return kpPosPercent;
    }

    public void setKpPosPercent(String kpPosPercent) {
        this.kpPosPercent = kpPosPercent;
    }

    public String getCpPosPercent() {
        return cpPosPercent;
    }

    public void setCpPosPercent(String cpPosPercent) {
        this.cpPosPercent = cpPosPercent;
    }

    public String getBannerPosPercent() {
        return bannerPosPercent;
    }

    public void setBannerPosPercent(String bannerPosPercent) {
        this.bannerPosPercent = bannerPosPercent;
    }

    public String getXxltPosPercent() {
        return xxltPosPercent;
    }

    public void setXxltPosPercent(String xxltPosPercent) {
        this.xxltPosPercent = xxltPosPercent;
    }

    public String getDtxxlPosPercent() {
        return dtxxlPosPercent;
    }

    public void setDtxxlPosPercent(String dtxxlPosPercent) {
        this.dtxxlPosPercent = dtxxlPosPercent;
    }

    public void setCphpPersent(String cphpPersent) {
        this.cphpPersent = cphpPersent;
    }

    public String getTtRewardAdPos() {
        return ttRewardAdPos;
    }

    public void setTtRewardAdPos(String ttRewardAdPos) {
        this.ttRewardAdPos = ttRewardAdPos;
    }

    public String getTtSplashAdPos() {
        return ttSplashAdPos;
    }

    public void setTtSplashAdPos(String ttSplashAdPos) {
        this.ttSplashAdPos = ttSplashAdPos;
    }

    public String getTtCPAdPos() {
        return ttCPAdPos;
    }

    public void setTtCPAdPos(String ttCPAdPos) {
        this.ttCPAdPos = ttCPAdPos;
    }

    public String getTtAdBannerPos() {
        return ttAdBannerPos;
    }

    public void setTtAdBannerPos(String ttAdBannerPos) {
        this.ttAdBannerPos = ttAdBannerPos;
    }

    public void setTtAdLandingPagePos(String ttAdLandingPagePos) {
        this.ttAdLandingPagePos = ttAdLandingPagePos;
    }

    public void setTtAdNativePos(String ttAdNativePos) {
        this.ttAdNativePos = ttAdNativePos;
    }

    public String getDtxxlPosIdTT() {
        return dtxxlPosIdTT;
    }

    public void setDtxxlPosIdTT(String dtxxlPosIdTT) {
        this.dtxxlPosIdTT = dtxxlPosIdTT;
    }

    public String getXxltPosIdTT() {
        return xxltPosIdTT;
    }

    public void setXxltPosIdTT(String xxltPosIdTT) {
        this.xxltPosIdTT = xxltPosIdTT;
    }

    public String getCphpPosIdTT() {
        return cphpPosIdTT;
    }

    public void setCphpPosIdTT(String cphpPosIdTT) {
        this.cphpPosIdTT = cphpPosIdTT;
    }

    public String getGdtRewardPosId() {
        return gdtRewardPosId;
    }

    public void setGdtRewardPosId(String gdtRewardPosId) {
        this.gdtRewardPosId = gdtRewardPosId;
    }

    public String getGdtSplashPosId() {
        return gdtSplashPosId;
    }

    public void setGdtSplashPosId(String gdtSplashPosId) {
        this.gdtSplashPosId = gdtSplashPosId;
    }

    public String getGdtCpAdPos() {
        return gdtCpAdPos;
    }

    public void setGdtCpAdPos(String gdtCpAdPos) {
        this.gdtCpAdPos = gdtCpAdPos;
    }

    public String getGdtBannerPosId() {
        return gdtBannerPosId;
    }

    public void setGdtBannerPosId(String gdtBannerPosId) {
        this.gdtBannerPosId = gdtBannerPosId;
    }

    public void setGdtLandingPagePosId(String gdtLandingPagePosId) {
        this.gdtLandingPagePosId = gdtLandingPagePosId;
    }

    public void setGdtNativePosId(String gdtNativePosId) {
        this.gdtNativePosId = gdtNativePosId;
    }

    public String getDtxxlPosIdTX() {
        return dtxxlPosIdTX;
    }

    public void setDtxxlPosIdTX(String dtxxlPosIdTX) {
        this.dtxxlPosIdTX = dtxxlPosIdTX;
    }

    public String getXxltPosIdTX() {
        return xxltPosIdTX;
    }

    public void setXxltPosIdTX(String xxltPosIdTX) {
        this.xxltPosIdTX = xxltPosIdTX;
    }

    public String getCphpPosIdTX() {
        return cphpPosIdTX;
    }

    public void setCphpPosIdTX(String cphpPosIdTX) {
        this.cphpPosIdTX = cphpPosIdTX;
    }
}
