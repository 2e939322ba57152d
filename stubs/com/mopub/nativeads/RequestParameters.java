// Stand-in for the MoPub SDK (not the real SDK): targeting of a native request (the stand-in uses none).
package com.mopub.nativeads;

public class RequestParameters {

    public static class Builder {
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
