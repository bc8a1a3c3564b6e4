/*
 * Plain holder for one ZK ad that ZkMananger.getZkInfo fills from the server reply. Because the
 * fields start as "", a reply without downloadUrl (read with optString) still leaves an empty
 * string, not null.
 */
package com.solsarex.yhdad.zk;

/**
 * ZK 激励视频广告：广告ID、视频地址、下载地址
 */
public class ZkBean {
    private String adId = "";
    private String videoUrl = "";
    private String downloadUrl = "";

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
