/*
 * Loads a MoPub interstitial for an activity, reloads it once about an hour later, and tells a
 * delegate when the shown ad is dismissed. startLoading cancels any pending reload, stores the
 * activity and delegate, loads at once and schedules the reload through a Handler. isReady and
 * show act on the latest interstitial.
 */
package shopping.express.sales.ali.serve

import android.os.Handler
import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import shopping.express.sales.ali.connection.FlavorCompat

class OfferMoPubIntertitialManager : MoPubInterstitial.InterstitialAdListener, Runnable {

    private var activity: AppCompatActivity? = null
    var delegate: OfferMoPubIntertitialManagerDelegate? = null
    /**
     * Handler() binds to the looper of the thread that builds the instance, so MANAGER must first
     * be used from a looper thread such as the main thread.
     */
    private var handler: Handler = Handler()
    private var mInterstitial: MoPubInterstitial? = null
    var isOpened: Boolean = false


    fun startLoading(activity: AppCompatActivity, delegate: OfferMoPubIntertitialManagerDelegate) {
        this.destroy()
        this.delegate = delegate
        this.activity = activity
        this.isOpened = false
        this.internalLoad()
        this.handler.postDelayed(this, DateUtils.HOUR_IN_MILLIS + 1)
    }

    private fun internalLoad() {
        // No load happens if the activity was never set or is already destroyed.
        val activity = this.activity ?: return
        if (activity.isDestroyed) return
        // The interstitial it replaces is released first.
        this.mInterstitial?.destroy()
        this.mInterstitial = MoPubInterstitial(activity, FlavorCompat.MOPUB_OFFER_INTERSTITIAL)
        this.mInterstitial!!.interstitialAdListener = this
        this.mInterstitial!!.load()
    }

    override fun run() {
        this.internalLoad()
    }

    fun isReady(): Boolean {
        return this.mInterstitial?.isReady ?: false;
    }

    fun show() {
        this.mInterstitial?.show()
    }

    /**
     * This only cancels the scheduled reload; the loaded interstitial is kept.
     */
    fun destroy() {
        this.handler.removeCallbacks(this)
    }


    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {

    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {

    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
        this.isOpened = true
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {

    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
        this.delegate?.shouldTerminate()
    }


    companion object {
        val MANAGER: OfferMoPubIntertitialManager by lazy { OfferMoPubIntertitialManager() }
    }
}
