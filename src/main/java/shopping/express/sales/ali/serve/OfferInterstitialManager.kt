/*
 * Loads and shows a Google Mobile Ads interstitial for the offer screen and reports its load,
 * failure and impression events as statistics. Callers call startLoading, check isReady, then call
 * show. isOpened tells whether the ad was opened since the last load.
 */
package shopping.express.sales.ali.serve

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import shopping.express.sales.ali.connection.FlavorCompat
import shopping.express.sales.ali.ui.AliFeedOfferActivity as OfferActivity

class OfferInterstitialManager : AdListener() {

    var interstitialAd: InterstitialAd? = null
    var isOpened: Boolean = false

    /**
     * Each call builds a new ad, drops the previous reference and resets isOpened.
     */
    fun startLoading(activity: AppCompatActivity) {
        this.isOpened = false
        this.interstitialAd = InterstitialAd(activity)
        this.interstitialAd!!.adUnitId = FlavorCompat.ADMOB_OFFER_INTERSTITIAL
        this.interstitialAd!!.adListener = this
        this.interstitialAd!!.loadAd(AdRequest.Builder().build())

    }

    fun isReady(): Boolean =
        if (this.interstitialAd != null) this.interstitialAd!!.isLoaded else false

    fun show() {
        this.interstitialAd?.show()
    }

    override fun onAdOpened() {
        super.onAdOpened()
        isOpened = true
    }

    override fun onAdLoaded() {
        // A successful load goes through sendStatistics; the other events go through
        // sendStatisticsInterstitial.
        OfferActivity.sendStatistics("interstitial_ready")
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        OfferActivity.sendStatisticsInterstitial("interstitial_failed")
    }

    override fun onAdImpression() {
        OfferActivity.sendStatisticsInterstitial("interstitial_impress")
    }


    companion object {
        /**
         * One shared instance, created on first use.
         */
        val MANAGER: OfferInterstitialManager by lazy { OfferInterstitialManager() }
    }
}
