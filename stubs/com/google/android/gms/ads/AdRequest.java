// Stand-in for Google Mobile Ads (not the real SDK): an ad request; its switch makes every Google request fail.
package com.google.android.gms.ads;

public class AdRequest {
    /** Set only by tests: Google banner, interstitial and native requests then fail with no fill. */
    public static boolean failRequests = false;

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * Builds an empty request, unlike Google's builder, which carries keywords.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
