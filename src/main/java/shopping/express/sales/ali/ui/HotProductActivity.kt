/*
 * Hosts a HotProductsFragment for the ProductCategories value passed in the intent, and may show a
 * MoPub interstitial when the user leaves. The activity registers for didMoPubConfigure, and when
 * that notification arrives, configureAdsStream loads an interstitial on every fifth call, using
 * the shared AdsSession counter. Back and up first check whether that ad is ready. If it is, they
 * show it and the activity finishes once the ad is dismissed; otherwise they leave at once.
 * onDestroy unregisters the observer and destroys the ad.
 */
package shopping.express.sales.ali.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.fragment.HotProductsFragment
import shopping.express.sales.ali.utilities.AdsSession

class HotProductActivity: AppCompatActivity(), NotificationCenter.NotificationCenterDelegate {

    private lateinit var category : ProductCategories

    private var backwardInterstitial: MoPubInterstitial? = null

    companion object {
        const val ParameterCategory = ":app:activity:category"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_products)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val obj =  intent?.getSerializableExtra(ParameterCategory) as? ProductCategories
        // An extra that is missing or is not a ProductCategories value falls back to
        // AutomobilesAndMotorcycles.
        category = obj ?: ProductCategories.AutomobilesAndMotorcycles

        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none exists.
        if (supportFragmentManager.findFragmentByTag("hot_products_fragment") == null) {
            val fragment = HotProductsFragment.newInstance(category)
            supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment, "hot_products_fragment").commit()
        }
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didMoPubConfigure)
    }

    private fun configureAdsStream() {
        if (!MoPub.isSdkInitialized()) {
            return
        }

        // The ad is created when the counter is a multiple of five, checked before the increment.
        // A value of 4 skips the ad and becomes 5, and the next call loads one and leaves 6. Calls
        // made before the SDK is initialized return early and do not count.
        if (AdsSession.PROMOTION_DETAILS_SESSION_COUNT % 5 == 0) {
            backwardInterstitial = MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID")
            backwardInterstitial?.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {

                override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                }

                override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
                }

                override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                }

                override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                }

                // Closing the ad completes the exit that back or up started.
                override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                    finish()
                }
            })
            backwardInterstitial?.load()
        }

        AdsSession.PROMOTION_DETAILS_SESSION_COUNT += 1
    }

    override fun didReceivedNotification(id: Int, vararg args: Any?) {
        if (id == NotificationCenter.didMoPubConfigure) {
            configureAdsStream()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (backwardInterstitial?.isReady == true) {
                backwardInterstitial?.show()
            } else {
                ActivityCompat.finishAfterTransition(this)
            }
        }
        // super is still called after home is handled, whichever path was taken.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (backwardInterstitial?.isReady == true) {
            backwardInterstitial?.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didMoPubConfigure)
        backwardInterstitial?.destroy()
        
        super.onDestroy()
    }
}
