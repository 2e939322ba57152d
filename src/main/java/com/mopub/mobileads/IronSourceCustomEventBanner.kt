/*
 * Adapts IronSource banners to MoPub's custom banner interface: loadBanner checks the context and
 * server extras, sets consent, initialises IronSource, picks a banner size and starts the load.
 * IronSource's BannerListener callbacks are forwarded to the MoPub listener, and the loaded layout
 * itself is handed over as the banner view. The created layout is kept in one field so that
 * onInvalidate, called by MoPub or by the lifecycle listener's onDestroy, can destroy it. The
 * lifecycle listener also forwards activity pause and resume to IronSource.
 */
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.mopub.common.LifecycleListener
import com.mopub.common.MoPub
import com.mopub.common.MoPubLifecycleManager

/**
 * The IronSource adapter to load banner ads using our CustomEvent class.
 */
class IronSourceCustomEventBanner : CustomEventBanner() {

    companion object {
        /**
         * Standard Banner String
         */
        private const val BANNER_TYPE = "type"

        /**
         * Application Key String
         */
        private const val APPLICATION_KEY = "applicationKey"

        /**
         * Placement String
         */
        private const val PLACEMENT_KEY = "placement"
    }

    private var ironSourceBannerLayout: IronSourceBannerLayout? = null

    /**
     * Registered with MoPub's lifecycle manager during loadBanner; only pause, resume and destroy
     * do anything.
     */
    private val lifecycleListener: LifecycleListener = object : LifecycleListener {
        override fun onCreate(activity: Activity) {}
        override fun onStart(activity: Activity) {}
        override fun onPause(activity: Activity) {
            IronSource.onPause(activity)
        }

        override fun onResume(activity: Activity) {
            IronSource.onResume(activity)
        }

        override fun onStop(activity: Activity) {}
        override fun onDestroy(activity: Activity) {
            // Tears down the banner when the hosting activity is destroyed, the same way MoPub
            // invalidation does.
            onInvalidate()
        }

        override fun onBackPressed(activity: Activity) {}
        override fun onRestart(activity: Activity) {}
    }

    /**
     * This method contains the code needed to execute when IronSource can request an ad.
     *
     * IronSource will handle if there is no Ad available with a request.
     */
    override fun loadBanner(
        context: Context?,
        customEventBannerListener: CustomEventBannerListener?,
        localExtras: Map<String, Any>?,
        serverExtras: Map<String, String>?
    ) {
        if (context !is Activity && context !is FragmentActivity) {
            customEventBannerListener?.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        // getting our required extras from the MoPub Dashboard
        if (serverExtras == null) {
            customEventBannerListener?.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        // The check above means a non-Activity context never reaches this cast.
        val activity = context as Activity
        // Registration happens before the key and size checks, so pause and resume are forwarded
        // even for a request that later fails.
        MoPubLifecycleManager.getInstance(activity).addLifecycleListener(lifecycleListener)

        // Passes MoPub's personal-information decision to IronSource before init.
        IronSource.setConsent(MoPub.canCollectPersonalInformation())

        val applicationKey = if (serverExtras[APPLICATION_KEY] != null) serverExtras[APPLICATION_KEY] else ""

        // A missing or empty application key fails with a configuration error before IronSource is
        // initialised.
        if (applicationKey == null || applicationKey.isEmpty()) {
            customEventBannerListener?.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        IronSource.init(activity, applicationKey, IronSource.AD_UNIT.BANNER)

        // An unknown or missing banner type fails the request
        var size: ISBannerSize? = null

        // Matching is exact and case-sensitive, so a type of "banner" or "Smart" leaves size null
        // and fails the request below.
        when (serverExtras[BANNER_TYPE]) {
            "BANNER" -> {
                size = ISBannerSize.BANNER
            }
            "SMART" -> {
                size = ISBannerSize.SMART
            }
            "RECTANGLE" -> {
                size = ISBannerSize.RECTANGLE
            }
            "LARGE" -> {
                size = ISBannerSize.LARGE
            }
        }

        if (size == null) {
            customEventBannerListener?.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        val layout = IronSource.createBanner(activity, size)
        // Kept so onInvalidate can destroy this layout later.
        ironSourceBannerLayout = layout
        // Full width, with height set by the banner content.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        layout.layoutParams = layoutParams
        layout.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() {
                // The IronSource layout is itself the view MoPub displays.
                customEventBannerListener?.onBannerLoaded(layout)
            }

            override fun onBannerAdLoadFailed(error: IronSourceError?) {
                // Every IronSource load error is reported as no fill, and the error detail is
                // dropped.
                customEventBannerListener?.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL)
            }

            override fun onBannerAdClicked() {
                customEventBannerListener?.onBannerClicked()
            }

            override fun onBannerAdScreenPresented() {
                customEventBannerListener?.onBannerImpression()
            }

            // Dismissal has no MoPub counterpart, so it is ignored.
            override fun onBannerAdScreenDismissed() {}

            override fun onBannerAdLeftApplication() {
                customEventBannerListener?.onLeaveApplication()
            }
        }

        // A named placement is used only when the key is present with a non-empty value; otherwise
        // IronSource's default placement loads.
        if (serverExtras.containsKey(PLACEMENT_KEY) &&
            serverExtras[PLACEMENT_KEY]?.isNotEmpty() == true) {
            IronSource.loadBanner(layout, serverExtras[PLACEMENT_KEY])
        } else {
            IronSource.loadBanner(layout)
        }
    }

    /**
     * This method contains the code needed to execute when the CustomEvent class gets invalidated.
     */
    override fun onInvalidate() {
        // Nulling the field after destroying makes a second invalidation, for example MoPub plus
        // activity destroy, a no-op.
        ironSourceBannerLayout?.let { layout ->
            IronSource.destroyBanner(layout)
            ironSourceBannerLayout = null
        }
    }
}
