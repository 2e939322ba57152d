// Stand-in for the MoPub SDK (not the real SDK): renders MoPub's own static native ads through a ViewBinder.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer extends BinderAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        super(binder);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }
}
