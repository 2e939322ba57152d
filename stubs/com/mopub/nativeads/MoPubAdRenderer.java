// Stand-in for the MoPub SDK (not the real SDK): builds and fills the view of the native ads it supports.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer<T extends BaseNativeAd> {
    View createAdView(Context context, ViewGroup parent);
    void renderAdView(View view, T ad);
    boolean supports(BaseNativeAd nativeAd);
}
