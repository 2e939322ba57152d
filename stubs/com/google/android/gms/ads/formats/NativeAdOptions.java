// Stand-in for Google Mobile Ads (not the real SDK): native ad options (the stand-in's defaults only).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
