// Stand-in for the MoPub Google mediation adapter (not the real adapter): its native ad renderer (the stand-in serves no Google ads through MoPub).
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer extends BinderAdRenderer {
    public GooglePlayServicesAdRenderer(MediaViewBinder binder) {
        super(binder);
    }
}
