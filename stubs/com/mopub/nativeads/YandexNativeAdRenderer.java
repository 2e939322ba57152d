// Stand-in for the MoPub Yandex mediation adapter (not the real adapter): its native ad renderer (the stand-in serves no Yandex ads).
package com.mopub.nativeads;

public class YandexNativeAdRenderer extends BinderAdRenderer {
    public YandexNativeAdRenderer(YandexViewBinder binder) {
        super(binder.layoutId, binder.titleId, binder.bodyId, binder.callToActionId);
    }
}
