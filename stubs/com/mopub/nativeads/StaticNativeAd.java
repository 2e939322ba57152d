// Stand-in for the MoPub SDK (not the real SDK): the plain native ad MoPubNative fills requests with.
package com.mopub.nativeads;

import android.view.View;

public class StaticNativeAd extends BaseNativeAd {
    private final String title;
    private final String text;
    private final String callToAction;
    private View preparedView;
    private boolean impressionRecorded;

    StaticNativeAd(String title, String text, String callToAction) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /** The impression counts once the view is attached to a window; a tap on it is a click. */
    @Override
    public void prepare(View view) {
        preparedView = view;
        view.setOnClickListener(v -> notifyAdClicked());
        view.post(() -> {
            if (!impressionRecorded && preparedView == view) {
                impressionRecorded = true;
                notifyAdImpressed();
            }
        });
    }

    @Override
    public void clear(View view) {
        view.setOnClickListener(null);
        if (preparedView == view) preparedView = null;
    }

    @Override
    public void destroy() {
        if (preparedView != null) clear(preparedView);
    }
}
