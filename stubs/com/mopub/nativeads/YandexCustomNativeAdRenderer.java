// Stand-in for the MoPub Yandex mediation adapter (not the real adapter): its custom native ad renderer (the stand-in serves no Yandex ads).
package com.mopub.nativeads;

/** Yandex draws its own ad view into the binder's target view, so there are no text ids to fill. */
public class YandexCustomNativeAdRenderer extends BinderAdRenderer {
    public YandexCustomNativeAdRenderer() {
        this(new YandexCustomNativeViewBinder(0));
    }

    public YandexCustomNativeAdRenderer(YandexCustomNativeViewBinder binder) {
        super(binder.layoutId, 0, 0, 0);
    }

    public static class YandexCustomNativeViewBinder {
        final int layoutId;

        public YandexCustomNativeViewBinder(int layoutId) {
            this.layoutId = layoutId;
        }

        /** No Yandex view is ever drawn by the stand-in, so the target id is not kept. */
        public YandexCustomNativeViewBinder setTargetView(int id) {
            return this;
        }
    }
}
