/*
 * Runs the two offer screens, AliFeedOfferActivity and MoPubOfferActivity, through their
 * lifecycles and checks what they show and log. Each launch advances a counter in the offer_act
 * preferences. Static failRequests flags make ad requests fail, so the native ad falls back to a
 * banner, and when that fails too the screen closes at once. Assertions read the ad views in the
 * screen's containers, the latest dialog as the interstitial, and the Firebase event names logged
 * since start. Every test ends by pausing, stopping and destroying its controllers.
 */
package shopping.express.sales.ali

import android.app.Activity
import android.content.Context
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import shopping.express.sales.ali.flight.alifeed.StaticNativeLoader
import shopping.express.sales.ali.ui.AliFeedOfferActivity
import shopping.express.sales.ali.ui.MoPubOfferActivity

@RunWith(RobolectricTestRunner::class)
class OfferScreensTest : ActivityTest() {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("offer_act", Context.MODE_PRIVATE)
    /**
     * Number of events logged before the test, so that events can skip them.
     */
    private var logged = 0

    @Before
    fun start() {
        // Reading server and idling the looper before taking the count keeps events from start-up
        // work before the mark.
        server
        shadowOf(getMainLooper()).idle()
        logged = FirebaseAnalytics.getLoggedEvents().size
    }

    private fun events() = FirebaseAnalytics.getLoggedEvents().drop(logged).map { it.first }

    private fun <T : Activity> launch(type: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(type).setup().also { shadowOf(getMainLooper()).idle() }

    /** Checks the bound ad: the phrase of the loading text beside the ad's texts. */
    private fun assertAdBound(offer: Activity) {
        // The screen logs the phrase it picked as phrase_shown_N, and N indexes the names below.
        // So phrase_shown_2 means the strings Sale_Progress_Three and Sale_Phrase_Three, looked up
        // by reflection on R.string.
        val n = events().last { it.startsWith("phrase_shown_") }.removePrefix("phrase_shown_").toInt()
        val name = listOf("One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven")[n]
        fun string(kind: String) = offer.getString(R.string::class.java.getField("Sale_${kind}_$name").getInt(null))
        assertEquals(string("Progress"), offer.findViewById<TextView>(R.id.loadingLabel).text.toString())
        val ad = offer.findViewById<FrameLayout>(R.id.containerView).getChildAt(0)
        assertEquals(listOf(string("Phrase"), "Placeholder ad", "This is a placeholder ad.", "Install"),
            listOf(R.id.labelSale, R.id.promo_action_name, R.id.promo_action_message, R.id.install)
                .map { ad.findViewById<TextView>(it).text.toString() })
        assertEquals(View.GONE, offer.findViewById<View>(R.id.progressLayout).visibility)
    }

    @Test
    fun aliFeedOfferShowsTheAdAndClosesOnCancelWithTheInterstitial() {
        val controller = launch(AliFeedOfferActivity::class.java)
        val offer = controller.get()
        // With no counter saved, the first launch stores 1.
        assertEquals(1, prefs.getInt("counter", -1))
        assertAdBound(offer)

        // Cancel shows the interstitial and finishes the screen at once, without waiting for the
        // dialog to close.
        offer.findViewById<View>(R.id.buttonCancel).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(offer.isFinishing)
        // The cancel path logs the launch, the loaded native ad, the ready interstitial, the
        // cancel, and the interstitial's show and impression.
        assertTrue(events().containsAll(listOf("shop_1_launched", "loaded_event", "shop_1_interstitial_ready",
            "shop_1_user_cancelled", "shop1_int_will_show_cancel", "shop1_int_interstitial_impress")))
        controller.pause().stop().destroy()
    }

    @Test
    fun aliFeedOfferRotatesLayoutsFallsBackToTheBannerAndClosesOnBack() {
        prefs.edit().putInt("counter", 4).commit()
        // No native ad: the medium rectangle banner takes its place.
        StaticNativeLoader::class.java.getDeclaredField("unifiedNativeAd").apply { isAccessible = true }
            .set(StaticNativeLoader.SHARED, null)
        // Requests made during create fail; the flag is cleared before start, so the banner that
        // then shows has loaded.
        AdRequest.failRequests = true
        val controller = Robolectric.buildActivity(AliFeedOfferActivity::class.java).create()
        AdRequest.failRequests = false
        val offer = controller.start().resume().visible().get()
        // Launched with the counter at 4, the screen stores 0; the next two launches store 1 and
        // 2.
        assertEquals(0, prefs.getInt("counter", -1))
        val banner = offer.findViewById<FrameLayout>(R.id.bannerLayout)
        assertEquals(View.VISIBLE, banner.visibility)
        // A loaded banner is an AdView holding one child view.
        assertEquals(1, (banner.getChildAt(0) as AdView).childCount)
        assertTrue(events().containsAll(listOf("error_load_event", "shop1_int_interstitial_failed")))
        assertFalse(offer.isFinishing)
        offer.findViewById<View>(R.id.buttonClose).performClick()
        assertTrue(offer.isFinishing)
        controller.pause().stop().destroy()

        // The banner fails too: the screen closes.
        AdRequest.failRequests = true
        // With the banner also failing, the screen finishes during launch and logs
        // shop1_int_banner_fail.
        val failed = launch(AliFeedOfferActivity::class.java)
        assertEquals(1, prefs.getInt("counter", -1))
        assertTrue(failed.get().isFinishing)
        assertTrue("shop1_int_banner_fail" in events())
        failed.pause().stop().destroy()

        AdRequest.failRequests = false
        val third = launch(AliFeedOfferActivity::class.java)
        assertEquals(2, prefs.getInt("counter", -1))
        third.get().onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(third.get().isFinishing)
        assertTrue(events().containsAll(listOf("shop1_int_will_show_back", "shop_1_back_pressed")))
        third.pause().stop().destroy()
    }

    @Test
    fun moPubOfferShowsTheAdAndClosesWhenItsInterstitialIsDismissed() {
        val controller = launch(MoPubOfferActivity::class.java)
        val offer = controller.get()
        assertEquals(1, prefs.getInt("counter", -1))
        assertAdBound(offer)

        // Unlike the AliFeed screen, this one stays open while the interstitial shows and finishes
        // only after the dialog is dismissed and the looper runs.
        offer.onBackPressed()
        val interstitial = ShadowDialog.getLatestDialog()
        assertTrue(interstitial.isShowing)
        assertFalse(offer.isFinishing)
        interstitial.dismiss()
        shadowOf(getMainLooper()).idle()
        assertTrue(offer.isFinishing)
        assertTrue(events().containsAll(listOf("shop_1_launched", "shop_1_native_requested", "shop_1_back_pressed",
            "shop1_int_will_show_cancel")))
        controller.pause().stop().destroy()
    }

    @Test
    fun moPubOfferFallsBackToTheBannerAndClosesWhenThatFails() {
        prefs.edit().putInt("counter", 4).commit()
        MoPub.failRequests = true
        val controller = Robolectric.buildActivity(MoPubOfferActivity::class.java).create()
        MoPub.failRequests = false
        val offer = controller.start().resume().visible().get()
        assertEquals(0, prefs.getInt("counter", -1))
        val banner = offer.findViewById<FrameLayout>(R.id.bannerLayout)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(1, (banner.getChildAt(0) as MoPubView).childCount)
        val cancel = offer.findViewById<View>(R.id.buttonCancel)
        assertEquals(View.VISIBLE, cancel.visibility)
        // The interstitial failed too, so cancel closes at once.
        assertFalse(offer.isFinishing)
        cancel.performClick()
        assertTrue(offer.isFinishing)
        controller.pause().stop().destroy()

        MoPub.failRequests = true
        // With all MoPub requests failing from create on, the screen finishes as soon as it
        // launches.
        val failed = launch(MoPubOfferActivity::class.java)
        assertTrue(failed.get().isFinishing)
        failed.pause().stop().destroy()
    }
}
