// Stand-in for the MoPub SDK (not the real SDK): a loaded native ad with the renderer chosen for it.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }

    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;
    private View preparedView;
    private boolean destroyed;

    NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
        baseNativeAd.nativeAd = this;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }

    public void prepare(View view) {
        if (destroyed) return;
        preparedView = view;
        baseNativeAd.prepare(view);
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        baseNativeAd.destroy();
    }

    void impressed() {
        if (eventListener != null && preparedView != null) eventListener.onImpression(preparedView);
    }

    void clicked() {
        if (eventListener != null && preparedView != null) eventListener.onClick(preparedView);
    }
}
