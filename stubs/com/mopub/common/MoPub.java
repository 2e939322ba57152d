// Stand-in for the MoPub SDK (not the real SDK): initialisation completes at once on the main Looper.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    /** Set only by tests: MoPub native, banner and interstitial requests then fail. */
    public static boolean failRequests = false;

    private static boolean sdkInitialized = false;

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
        // Finishes one main-loop message later without any network work, and the configuration is
        // never read.
        new Handler(Looper.getMainLooper()).post(() -> {
            sdkInitialized = true;
            if (listener != null) listener.onInitializationFinished();
        });
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /** Like the real SDK: no before initialisation; after it yes, as no consent rules apply here. */
    public static boolean canCollectPersonalInformation() {
        return sdkInitialized;
    }
}
