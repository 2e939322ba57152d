/*
 * Opens the product details screen in two ways: from a product row, and from a link whose id query
 * parameter names the product. It then checks the header texts, the popularity counter the server
 * keeps, where Buy leads, and the share link that both the share button and the menu offer.
 * Invalid links and failing ad and link services must leave the screen usable but starting
 * nothing. The helpers lay the details list out, read header texts and poll for the next started
 * intent, because purchases and shares start activities only after asynchronous work.
 */
package shopping.express.sales.ali

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.mopub.common.MoPub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopping.express.sales.ali.connection.ShareLinkBuilder
import shopping.express.sales.ali.data.CompanionLinkResultCode
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.dependencies.ShoppingModule
import shopping.express.sales.ali.ui.PromotionDetailsActivity
import java.net.URLEncoder

/** Product details from a list and from a link, popularity, purchase and share links. */
@RunWith(RobolectricTestRunner::class)
class DetailsTest : ActivityTest() {
    /**
     * Opens details as a link would, with the product id in the id query parameter.
     */
    private fun link(id: String) =
        open<PromotionDetailsActivity>(Intent(app, PromotionDetailsActivity::class.java).setData(Uri.parse("https://shop.example/product/?id=$id")))

    /** Lays the list out and returns the view of the row at [position]. */
    private fun row(list: RecyclerView, position: Int): View {
        // A fixed 480 by 4000 layout binds the first rows so the holder at position is present;
        // the !! throws if it is not.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun header(details: Activity) = row(details.findViewById(R.id.recyclerView), 0)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun nextStarted(activity: Activity): Intent {
        var started: Intent? = null
        // nextStartedActivity removes what it returns, so the first non-null intent is kept in
        // started at the moment the loop stops.
        idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    /**
     * The list's adapter is attached only once the product has loaded, so its presence marks a
     * loaded screen.
     */
    private fun loaded(details: PromotionDetailsActivity) = idleUntil { details.findViewById<RecyclerView>(R.id.recyclerView).adapter != null }

    @Test
    fun detailsFromListAndLinkCountPopularityAndBuyInTheirShop() {
        server
        val electronics = category(ProductCategories.ConsumerElectronics)
        val products = electronics.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least one product row after the list's first row.
        idleUntil { (products.adapter?.itemCount ?: 0) > 1 }
        // The server counts opens per product; reading the count first lets the check below
        // require an increase of exactly one.
        val promotionBefore = server.popularity("promotion", 1)
        row(products, 1).performClick()
        val fromList = open<PromotionDetailsActivity>(shadowOf(electronics).nextStartedActivity)
        loaded(fromList)
        idleUntil { server.popularity("promotion", 1) == promotionBefore + 1 }
        header(fromList).let {
            assertEquals("Wireless Bluetooth Earphones", text(it, R.id.productName))
            assertEquals("12.99 $", text(it, R.id.salePriceView))
            assertEquals("5120", text(it, R.id.soldValueView))
        }
        // The title carries the product's discount rather than its name.
        assertEquals("Discount - 70%", fromList.title)
        // A header bound again keeps one cart icon before its label.
        fromList.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyItemChanged(0)
        assertEquals("i Buy", text(header(fromList), R.id.purchaseButton))
        // The native ad row follows the header.
        assertEquals(2, fromList.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        header(fromList).findViewById<View>(R.id.purchaseButton).performClick()
        // This product's Buy opens its shop URL directly.
        assertEquals("https://shop.example/item/4000100037.html", nextStarted(fromList).dataString)

        val speakerBefore = server.popularity("promotion", 4)
        val fromLink = link("4")
        loaded(fromLink)
        idleUntil { server.popularity("promotion", 4) == speakerBefore + 1 }
        assertEquals("Portable Bluetooth Speaker", text(header(fromLink), R.id.productName))
        // The details price drops the trailing zero that the flash deals show for this same
        // product as 18.50.
        assertEquals("18.5 $", text(header(fromLink), R.id.salePriceView))
        header(fromLink).findViewById<View>(R.id.purchaseButton).performClick()
        // A shop-2 product opens the gateway's affiliate link for its product URL.
        assertEquals("https://s.click.shop.example/deep_link?aff_id=YOUR_TRACKING_ID&dl_target_url=" +
                URLEncoder.encode("https://shop.example/item/4000100148.html", "UTF-8"), nextStarted(fromLink).dataString)
    }

    @Test
    fun shareButtonAndMenuOfferTheLinkOfThatProduct() {
        server
        // For each product, the expected link is built separately with ShareLinkBuilder from the
        // same id, title and image, then compared with what the screen offers.
        val shared = listOf(Triple("1", "Wireless Bluetooth Earphones", server.baseUrl + "img/1.png"),
            Triple("4", "Portable Bluetooth Speaker", server.baseUrl + "img/4.png")).map { (id, title, image) ->
            var expected: Uri? = null
            ShareLinkBuilder().build(id.toInt(), app.getString(R.string.Share_Title), title, image).subscribe { it -> expected = it }
            // The build completes asynchronously, so the test waits for expected to be set.
            idleUntil { expected != null }
            val details = link(id)
            loaded(details)
            header(details).findViewById<View>(R.id.shareButton).performClick()
            val byButton = nextStarted(details)
            // Share goes through a chooser whose wrapped intent holds the link as its text.
            assertEquals(Intent.ACTION_CHOOSER, byButton.action)
            assertEquals(expected.toString(), (byButton.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
            // The menu item with id menu_purchase offers the same link through a chooser.
            assertTrue(shadowOf(details).clickMenuItem(R.id.menu_purchase))
            assertEquals(expected.toString(), nextStarted(details).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
            expected.toString()
        }
        // Each product gets its own link.
        assertTrue(shared[0].startsWith("https://links.example/"))
        assertNotEquals(shared[0], shared[1])
    }

    @Test
    fun linkWithoutValidIdStaysLoadingAndShareDoesNothing() {
        server
        // Three links: one without an id, one with a non-numeric id, and one with a numeric id
        // that loads no product.
        for (data in listOf("https://shop.example/product/", "https://shop.example/product/?id=abc", "https://shop.example/product/?id=999")) {
            val details = open<PromotionDetailsActivity>(Intent(app, PromotionDetailsActivity::class.java).setData(Uri.parse(data)))
            // Waits until the data source has posted a value, so the checks below see the settled
            // state.
            idleUntil { details.dataSource.dataSet.value != null }
            // The adapter stays unset and the loading indicator stays visible.
            assertNull(data, details.findViewById<RecyclerView>(R.id.recyclerView).adapter)
            assertEquals(data, View.VISIBLE, details.findViewById<View>(R.id.loadingIndicator).visibility)
            shadowOf(details).clickMenuItem(R.id.menu_purchase)
            // Idling lets any share work finish; nothing may be started because no product was
            // loaded.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertNull(data, shadowOf(details).nextStartedActivity)
        }
    }

    @Test
    fun failedAdFailedShareLinkAndGatewayErrorLeaveTheProductUsable() {
        server
        // Ads and dynamic links fail for the rest of this test.
        MoPub.failRequests = true
        FirebaseDynamicLinks.failRequests = true
        val details = link("2")
        loaded(details)
        // Without an ad only the header row is shown.
        assertEquals(1, details.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals("Smart Phone Case Silicone", text(header(details), R.id.productName))
        header(details).findViewById<View>(R.id.shareButton).performClick()
        shadowOf(details).clickMenuItem(R.id.menu_purchase)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // With the share link failing, neither the button nor the menu starts anything.
        assertNull(shadowOf(details).nextStartedActivity)

        // A gateway error code is read as such, with no link to open.
        val module = ShoppingModule(app)
        // The gateway answers a malformed URL with an error code inside an ordinary result, not a
        // failed stream, so blockingFirst returns it.
        val refused = module.providesAliBabaService(module.providesAliBabaInterface()).getCompanionLink("not a url").blockingFirst()
        assertEquals(CompanionLinkResultCode.UrlInputParameterError, refused.errorCode)
        assertTrue(refused.result.promotionUrls.isEmpty())
    }
}
