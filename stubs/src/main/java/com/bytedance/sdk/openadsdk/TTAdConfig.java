/*
 * Stand-in for the TT ad SDK (not the SDK itself): only the members this project calls.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static class Builder {
        /**
         * Every setter here drops its argument, unlike the SDK, whose config keeps these settings.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder needClearTaskReset(String... activityNames) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
