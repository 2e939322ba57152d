/*
 * Drives the hot-products flow through Robolectric. The main screen's second tab lists categories,
 * a tapped category starts HotProductActivity, and a tapped product starts
 * PromotionDetailsActivity, whose purchase button opens the store link. Each test first reads
 * server so its getter has run before any screen starts. It then reads the rows the hot list binds
 * through shown and compares their name, price and orders strings. The server's popularity
 * counters tell which kind of view a details screen reported, and the last test checks that
 * leaving a hot screen waits on an interstitial dialog.
 */
package shopping.express.sales.ali

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.HotProductActivity
import shopping.express.sales.ali.ui.PromotionDetailsActivity
import shopping.express.sales.ali.ui.widget.RisingImageView
import shopping.express.sales.ali.utilities.AdsSession
import java.net.URLEncoder

/** The hot products of a category, opened from the main screen, and their details. */
@RunWith(RobolectricTestRunner::class)
class HotProductsTest : ActivityTest() {
    private fun hotList(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /** Name, price and orders of every row the hot list shows. */
    private fun shown(activity: HotProductActivity): List<String> {
        val list = hotList(activity)
        // The adapter fills only after loading, so rows are read once it reports at least one
        // item; the !! below rests on this.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return (0 until list.adapter!!.itemCount).map { position ->
            row(list, position).let { row -> listOf(R.id.productName, R.id.priceView, R.id.ordersCount).joinToString(" | ") { row.findViewById<TextView>(it).text } }
        }
    }

    @Test
    fun categoriesShowTheirHotProductsAndOneOpensAsHot() {
        server
        val main = mainScreen()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val categories = main.findViewById<RecyclerView>(R.id.hotList)
        // Category rows are placed in ProductCategories order, so an entry's ordinal is its row
        // position; each click is followed by taking the intent it started and opening it.
        val opened = listOf(ProductCategories.ConsumerElectronics, ProductCategories.WomenClothes).map {
            row(categories, it.ordinal).findViewById<View>(R.id.cardView).performClick()
            open<HotProductActivity>(shadowOf(main).nextStartedActivity)
        }
        assertEquals(listOf("Wireless Bluetooth Earphones | 12.99 $ | 5120 orders", "USB C Fast Charger | 6.99 $ | 3400 orders",
            "Smart Watch Fitness Tracker | 21.99 $ | 2750 orders", "Noise Cancelling Headphones | 59.00 $ | 640 orders"), shown(opened[0]))
        assertEquals(listOf("Women Summer Floral Dress | 11.20 $ | 3900 orders"), shown(opened[1]))

        // Opening details from the hot list must add exactly one to product 1's hot count and
        // leave its promotion count as it was.
        val hotBefore = server.popularity("hot", 1)
        val promotionBefore = server.popularity("promotion", 1)
        row(hotList(opened[0]), 0).performClick()
        val details = open<PromotionDetailsActivity>(shadowOf(opened[0]).nextStartedActivity)
        idleUntil { server.popularity("hot", 1) == hotBefore + 1 }
        assertEquals(promotionBefore, server.popularity("promotion", 1))
        val header = row(details.findViewById(R.id.recyclerView), 0)
        assertEquals("Wireless Bluetooth Earphones", header.findViewById<TextView>(R.id.productName).text.toString())
        // A hot product is bought through the affiliate gateway whatever its shop.
        header.findViewById<View>(R.id.purchaseButton).performClick()
        var bought: Intent? = null
        // nextStartedActivity hands out each started intent once, so it is polled until the
        // purchase intent appears, and that intent is kept in bought.
        idleUntil { bought = shadowOf(details).nextStartedActivity; bought != null }
        // The item URL is form-encoded into dl_target_url after the gateway prefix.
        assertEquals("https://s.click.shop.example/deep_link?aff_id=YOUR_TRACKING_ID&dl_target_url=" +
                URLEncoder.encode("https://shop.example/item/4000100037.html", "UTF-8"), bought!!.dataString)
    }

    @Test
    fun categoryWithoutHotProductsStopsLoadingWithAnEmptyList() {
        server
        val automobiles = open<HotProductActivity>(Intent(app, HotProductActivity::class.java)
            .putExtra(HotProductActivity.ParameterCategory, ProductCategories.AutomobilesAndMotorcycles))
        val progress = automobiles.findViewById<RisingImageView>(R.id.progressBar)
        // The rising image stops animating when loading ends, even with nothing to show.
        idleUntil { !progress.isAllowedAnimating }
        assertEquals(0, hotList(automobiles).adapter!!.itemCount)
    }

    @Test
    fun openedAsTheAppStartsItShowsTheInterstitialOnTheWayOut() {
        server
        AdsSession.PROMOTION_DETAILS_SESSION_COUNT = 0
        // As from the daily reminder: the screen opens while the ad SDK is still starting.
        val hot = open<HotProductActivity>(Intent(app, HotProductActivity::class.java)
            .putExtra(HotProductActivity.ParameterCategory, ProductCategories.ConsumerElectronics))
        shadowOf(getMainLooper()).idle()
        // Back first shows the interstitial dialog; the activity finishes only after that dialog
        // is dismissed and the looper has run.
        hot.onBackPressed()
        assertFalse(hot.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(getMainLooper()).idle()
        assertTrue(hot.isFinishing)
    }
}
