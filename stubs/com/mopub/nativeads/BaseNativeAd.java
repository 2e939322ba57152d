// Stand-in for the MoPub SDK (not the real SDK): base of a network's native ad; reports impressions and clicks to its NativeAd.
package com.mopub.nativeads;

import android.view.View;

public abstract class BaseNativeAd {
    NativeAd nativeAd;

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();

    protected final void notifyAdImpressed() {
        if (nativeAd != null) nativeAd.impressed();
    }

    protected final void notifyAdClicked() {
        if (nativeAd != null) nativeAd.clicked();
    }
}
