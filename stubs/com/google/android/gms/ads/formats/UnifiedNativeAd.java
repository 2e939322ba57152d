// Stand-in for Google Mobile Ads (not the real SDK): the one placeholder native ad, with blank images.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public static class Image {
        private final Drawable drawable = new ColorDrawable(Color.TRANSPARENT);

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final AdListener adListener;
    private final Image icon = new Image();
    private final List<Image> images = Collections.singletonList(new Image());

    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Every ad gives the same fixed headline, body and call to action, where ads from the SDK
     * carry the advertiser's own texts.
     */
    public String getHeadline() {
        return "Placeholder ad";
    }

    public String getBody() {
        return "This is a placeholder ad.";
    }

    public String getCallToAction() {
        return "Install";
    }

    /** The placeholder ad names no advertiser. */
    public String getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    void recordClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    void recordImpression() {
        if (adListener != null) adListener.onAdImpression();
    }
}
