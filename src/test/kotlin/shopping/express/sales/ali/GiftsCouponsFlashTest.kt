/*
 * Follows the main screen's flash deals, gifts tab and coupons tab to the link each item opens,
 * and checks their prices, discounts and images. Gifts arrive in pages, with a native ad after the
 * first ten that takes two spans of the grid, and reaching the last loaded row asks for the next
 * three gifts. The last test steps the main looper one task at a time so it can scroll while the
 * first page still waits for its ad, then checks that the gifts stay in order. The helpers read
 * joined row texts, the view intent just started, or a tab fragment's list.
 */
package shopping.express.sales.ali

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mopub.common.MoPub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopping.express.sales.ali.ui.CategoryActivity
import shopping.express.sales.ali.ui.adapter.CategoryAdapter
import shopping.express.sales.ali.ui.datasource.CategoryWrapper
import shopping.express.sales.ali.ui.datasource.ClearData
import shopping.express.sales.ali.ui.datasource.FlashDealWrapper
import shopping.express.sales.ali.ui.datasource.GiftsDataSource
import shopping.express.sales.ali.ui.fragment.GiftsFragment

/** Flash deals, gifts and coupons from the main screen, with their images. */
@RunWith(RobolectricTestRunner::class)
class GiftsCouponsFlashTest : ActivityTest() {
    /**
     * Joins the texts of the given views with " | " so a row's fields compare as one string.
     */
    private fun texts(row: View, vararg ids: Int) = ids.joinToString(" | ") { row.findViewById<TextView>(it).text }

    /**
     * Takes the next started intent, requires it to be a view intent and returns its URI; each
     * call consumes one intent.
     */
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }

    private fun tab(main: CategoryActivity, position: Int, tag: String): RecyclerView {
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
        // Fragments attach asynchronously after the tab is selected, so the wait is for the
        // fragment's view, not only its tag.
        idleUntil { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return main.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(R.id.recyclerView)
    }

    @Test
    fun mainScreenFlashDealsGiftsAndCouponsOpenTheirLinks() {
        server
        val main = mainScreen()
        val categories = main.findViewById<RecyclerView>(R.id.categoryList)
        val rows = (categories.adapter as CategoryAdapter).dataSet
        // Row 0 becomes the flash-deals wrapper once the deals arrive.
        idleUntil { rows[0] is FlashDealWrapper }
        val flash = row(categories, 0)
        // The server's placeholder image shows in each deal.
        idleUntil { listOf(R.id.firstDealImageView, R.id.secondDealImageView, R.id.thirdDealImageView, R.id.fourthDealImageView)
            .all { flash.findViewById<ImageView>(it).drawable != null } }
        // Each deal's price and discount, then the link its click opens, in deal order.
        assertEquals(listOf("12.99 $ | -70% | https://shop.example/item/4000100037.html", "18.50 $ | -30% | https://shop.example/item/4000100148.html",
            "21.99 $ | -40% | https://shop.example/item/4000100370.html", "14.99 $ | -50% | https://shop.example/item/4000100592.html"),
            listOf(Triple(R.id.firstDealView, R.id.firstDealPriceView, R.id.firstDealDiscountView),
                Triple(R.id.secondDealView, R.id.secondDealPriceView, R.id.secondDealDiscountView),
                Triple(R.id.thirdDealView, R.id.thirdDealPriceView, R.id.thirdDealDiscountView),
                Triple(R.id.fourthDealView, R.id.fourthDealPriceView, R.id.fourthDealDiscountView)).map { (deal, price, discount) ->
                flash.findViewById<View>(deal).performClick()
                texts(flash, price, discount) + " | " + opened(main)
            })

        // The gifts card lifts the gifts tab.
        row(categories, rows.indexOfFirst { it is CategoryWrapper && it.category == null }).findViewById<View>(R.id.cardView).performClick()
        idleUntil { main.supportFragmentManager.findFragmentByTag("gifts_fragment")?.view != null }
        val giftList = main.supportFragmentManager.findFragmentByTag("gifts_fragment")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { giftList.adapter!!.itemCount >= 11 }
        // Local price, original price and discount of the first gift.
        assertEquals("2.49$ | 3.11 $ | -20%", texts(row(giftList, 0), R.id.localPrice, R.id.realPriceLabel, R.id.discountValueView))
        // The gift's popularity on the server must rise by one after the click.
        val giftBefore = server.popularity("gifts", 2)
        row(giftList, 0).performClick()
        assertEquals("https://shop.example/item/4000100074.html", opened(main))
        idleUntil { server.popularity("gifts", 2) == giftBefore + 1 }
        // Scrolling to the end of the first page (ten gifts and an ad) brings the last three gifts.
        row(giftList, 10)
        idleUntil { giftList.adapter!!.itemCount == 14 }
        assertEquals("11.9$ | 19.83 $ | -40%", texts(row(giftList, 13), R.id.localPrice, R.id.realPriceLabel, R.id.discountValueView))

        val coupons = tab(main, 3, "coupons_fragment")
        idleUntil { coupons.adapter!!.itemCount == 3 }
        val couponRows = (0..2).map { row(coupons, it) }
        // The first two coupons share a row and the third starts the next one, so coupons are laid
        // out two across.
        assertEquals(couponRows[0].top, couponRows[1].top)
        assertTrue(couponRows[2].top > couponRows[0].top)
        idleUntil { couponRows.all { it.findViewById<ImageView>(R.id.imageView).drawable != null } }
        assertEquals(listOf("https://shop.example/coupons/new-user-3-off", "https://shop.example/coupons/electronics-5-off",
            "https://shop.example/coupons/fashion-10-percent"), couponRows.map {
            it.findViewById<View>(R.id.buttonOpen).performClick()
            opened(main)
        })
    }

    @Test
    fun giftAdSitsAfterTenGiftsAcrossTheRowAndAFailedAdLeavesOnlyGifts() {
        server
        val withAd = tab(mainScreen(), 2, "gifts_fragment")
        idleUntil { withAd.adapter!!.itemCount >= 11 }
        // Position 10, right after ten gifts, is the ad, and it takes two spans.
        assertEquals(GiftsFragment.TYPE_AD, withAd.adapter!!.getItemViewType(10))
        assertEquals(2, (withAd.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(10))
        row(withAd, 10)
        idleUntil { withAd.adapter!!.itemCount == 14 }
        // The second page's gifts follow the ad as content rows.
        assertEquals(GiftsFragment.TYPE_CONTENT, withAd.adapter!!.getItemViewType(11))

        // With ads failing, the first page is ten gifts only and row 9 is its end; the next page
        // brings the count to 13, with content at position 10.
        MoPub.failRequests = true
        val withoutAd = tab(mainScreen(), 2, "gifts_fragment")
        idleUntil { withoutAd.adapter!!.itemCount >= 10 }
        row(withoutAd, 9)
        idleUntil { withoutAd.adapter!!.itemCount == 13 }
        assertEquals(GiftsFragment.TYPE_CONTENT, withoutAd.adapter!!.getItemViewType(10))
    }

    @Test
    fun scrollingWhileTheFirstPageWaitsForItsAdKeepsTheGiftsInOrder() {
        server
        val main = mainScreen()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        // Runs the main looper task by task until the first ten gifts are in and only their ad is still loading.
        val looper = shadowOf(getMainLooper())
        var fragment: GiftsFragment? = null
        // done records the fragment on every round and is true only once the data source's status
        // is ClearData; idle runs at most one pending task per round.
        idleUntil(done = {
            fragment = main.supportFragmentManager.findFragmentByTag("gifts_fragment") as GiftsFragment?
            fragment?.view != null && ViewModelProvider(fragment!!)[GiftsDataSource::class.java].status.value is ClearData
        }, idle = { if (!looper.isIdle) looper.runOneTask() })
        val giftList = fragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The user reaches the (still empty) list's end: its scroll listener asks for the next page.
        @Suppress("UNCHECKED_CAST")
        (RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }.get(giftList) as List<RecyclerView.OnScrollListener>)
            .forEach { it.onScrolled(giftList, 0, 0) }
        // Sleeping the test thread gives background threads time to run while the main looper
        // stands still.
        Thread.sleep(1000)
        idleUntil { giftList.adapter!!.itemCount >= 11 }
        row(giftList, 10)
        idleUntil { giftList.adapter!!.itemCount == 14 }
        // The first and last gifts' prices show that the first page stayed first and the second
        // page came last.
        assertEquals(listOf("3.11 $", "19.83 $"), listOf(0, 13).map { row(giftList, it).findViewById<TextView>(R.id.realPriceLabel)?.text?.toString() })
        // The ad stays right after the first ten gifts.
        assertEquals(GiftsFragment.TYPE_AD, giftList.adapter!!.getItemViewType(10))
    }
}
