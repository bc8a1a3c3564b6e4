/*
 * Stand-in for the TX ad SDK (not the SDK itself): only the members this project calls.
 */
package com.qq.e.ads.nativ;

/** One loaded self-rendered ad; the host renders it. */
public class NativeUnifiedADData {
    NativeUnifiedADData() {
    }
}
