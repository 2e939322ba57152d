/*
 * Loads a native ad through the Google Mobile Ads AdLoader and keeps the latest one on a single
 * shared instance, so screens can read its parts later. loadAd builds a loader for the given
 * placement and stores each delivered ad in unifiedNativeAd. It then calls completion when the ad
 * loads, or failingCallback when it fails. Every getter checks isInitialized first and returns a
 * fallback value until an ad has arrived. Callers should wait for completion, or check
 * isNativeLoaded, before reading ad content.
 */
package shopping.express.sales.ali.flight.alifeed

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import shopping.express.sales.ali.connection.FlavorCompat

class StaticNativeLoader {


    /**
     * Private, so SHARED, which is created lazily on first access, is the only instance.
     */
    private constructor()

    companion object{
        val SHARED: StaticNativeLoader by lazy {
            StaticNativeLoader()
        }
    }

    lateinit var unifiedNativeAd: UnifiedNativeAd

    fun loadAd(context: Context, completion: () -> Unit, failingCallback: () -> Unit, placement: String = FlavorCompat.ADMOB_OFFER_NATIVE) {
        val builder = AdLoader.Builder(context, placement)

        // Each delivered ad replaces the previous one, so the getters read the most recent load.
        val call = builder.forUnifiedNativeAd { ad -> unifiedNativeAd = ad }

        val adLoader: AdLoader = call.withAdListener (object :AdListener(){
            override fun onAdFailedToLoad(errorCode: Int) {
                failingCallback.invoke()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                completion.invoke()
            }
        }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()

        adLoader.loadAd(AdRequest.Builder().build())

    }

    val isNativeLoaded: Boolean
        get() = this::unifiedNativeAd.isInitialized

    val CTA: String
        get() {
            if (!this::unifiedNativeAd.isInitialized) return ""
            return unifiedNativeAd.callToAction ?: ""

        }

    val adTitle: String
        get() {
            if (!this::unifiedNativeAd.isInitialized) return ""

            return unifiedNativeAd.headline ?: ""

        }

    val adBody: String
        get() {
            if (!this::unifiedNativeAd.isInitialized) return ""

            return unifiedNativeAd.body ?: ""

        }

    val adIcon: Drawable?
        get() {
            if (!this::unifiedNativeAd.isInitialized) return null

            return unifiedNativeAd.icon?.drawable

        }

    val advertiser: String?
        get() {
            if (!this::unifiedNativeAd.isInitialized) return null

            // An empty advertiser string is reported as null, the same as a missing one.
            return if (unifiedNativeAd.advertiser == null || unifiedNativeAd.advertiser.isEmpty())
                null
            else
                unifiedNativeAd.advertiser

        }


    val adDrawable: Drawable?
        get() {
            // Before any load this returns an empty BitmapDrawable rather than null; after a load
            // only the first image is used.
            if (!this::unifiedNativeAd.isInitialized) return BitmapDrawable()

            return unifiedNativeAd.images[0]?.drawable
        }

}
