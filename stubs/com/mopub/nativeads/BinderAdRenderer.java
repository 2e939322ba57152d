// Stand-in for the MoPub SDK (not the real SDK): the rendering all stand-in renderers share: inflate the binder's layout and set the ad's texts on the binder's ids (images stay blank).
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BinderAdRenderer implements MoPubAdRenderer<StaticNativeAd> {
    private final int layoutId;
    private final int titleId;
    private final int textId;
    private final int callToActionId;

    BinderAdRenderer(TextViewBinder binder) {
        this(binder.layoutId, binder.titleId, binder.textId, binder.callToActionId);
    }

    BinderAdRenderer(int layoutId, int titleId, int textId, int callToActionId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        setText(view, titleId, ad.getTitle());
        setText(view, textId, ad.getText());
        setText(view, callToActionId, ad.getCallToAction());
    }

    /** The other networks' ads are never served by the stand-in MoPub, so only MoPub's own renderer accepts its ad. */
    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return false;
    }

    private static void setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        if (textView != null) textView.setText(text);
    }
}
