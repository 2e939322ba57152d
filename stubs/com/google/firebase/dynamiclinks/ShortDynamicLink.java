// Stand-in for Firebase Dynamic Links' ShortDynamicLink: the short link a builder produced.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class ShortDynamicLink {
    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    /** Length of the path after the domain: SHORT gives 4 characters, UNGUESSABLE 17. */
    public static final class Suffix {
        public static final int UNGUESSABLE = 1;
        public static final int SHORT = 2;

        private Suffix() {
        }
    }
}
