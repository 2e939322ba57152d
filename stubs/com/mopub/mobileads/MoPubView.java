// Stand-in for the MoPub SDK (not the real SDK): a banner view that loads one placeholder ad at once.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.common.MoPub;

import java.util.Map;

public class MoPubView extends FrameLayout {

    public enum MoPubAdSize {
        HEIGHT_250(250);

        final int heightDp;

        MoPubAdSize(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_250;
    private BannerAdListener bannerAdListener;
    private Map<String, ?> localExtras;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    public Map<String, ?> getLocalExtras() {
        return localExtras;
    }

    public void setLocalExtras(Map<String, ?> localExtras) {
        this.localExtras = localExtras;
    }

    public void loadAd() {
        boolean fail = MoPub.failRequests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (fail) {
                if (bannerAdListener != null) bannerAdListener.onBannerFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Placeholder ad");
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> {
                if (bannerAdListener != null) bannerAdListener.onBannerClicked(this);
            });
            removeAllViews();
            int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
            addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (bannerAdListener != null) bannerAdListener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
        bannerAdListener = null;
        removeAllViews();
    }
}
