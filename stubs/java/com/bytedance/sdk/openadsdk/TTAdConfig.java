// Stand-in for the ad SDK, which is not to be had here.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;

    // Only the app id matters to this stand-in; the other settings are taken and not used.
    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
