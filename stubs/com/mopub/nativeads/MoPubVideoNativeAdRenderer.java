// Stand-in for the MoPub SDK (not the real SDK): the video native ad renderer (the stand-in serves no video ads).
package com.mopub.nativeads;

public class MoPubVideoNativeAdRenderer extends BinderAdRenderer {
    public MoPubVideoNativeAdRenderer(MediaViewBinder binder) {
        super(binder);
    }
}
