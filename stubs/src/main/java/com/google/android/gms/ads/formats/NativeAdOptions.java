// Stand-in for the Google Mobile Ads native options (com.google.android.gms.ads.formats.NativeAdOptions).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    private final boolean returnUrlsForImageAssets;

    private NativeAdOptions(boolean returnUrlsForImageAssets) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    }

    public static class Builder {
        private boolean returnUrls;

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrls = returnUrls;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(returnUrls);
        }
    }
}
