// Stand-in for the MoPub SDK (not the real SDK): base class of mediation banner adapters.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class CustomEventBanner {

    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);
        void onBannerFailed(MoPubErrorCode errorCode);
        void onBannerClicked();
        void onBannerImpression();
        void onLeaveApplication();
    }

    public abstract void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract void onInvalidate();
}
