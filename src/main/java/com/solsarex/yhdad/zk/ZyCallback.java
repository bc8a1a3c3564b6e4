/*
 * Neither method is abstract, so a subclass overrides only the outcomes it cares about.
 */
package com.solsarex.yhdad.zk;

/**
 * 下载、播放结果回调；两个方法默认什么都不做。
 */
public abstract class ZyCallback {
    public void onSuccess(String msg) {
    }

    public void onFailed(int code, String msg) {
    }
}
