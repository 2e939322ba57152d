// Stand-in for Firebase Dynamic Links: the entry point that hands out link builders.
package com.google.firebase.dynamiclinks;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    /** Set only by tests: makes buildShortDynamicLink() fail with an exception. */
    public static boolean failRequests = false;

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
