/*
 * Checks a category's product list as the server feeds it. It covers which products appear and in
 * what order, paging, the sort spinner, a price filter stored ahead of time, and a filter that
 * leaves nothing. Screens are opened through the shared ActivityTest helpers. The expected lists
 * below are the server's electronics products in their default order and their prices ascending.
 * The last test builds PromotionDataSource directly around a ProductService whose interface fails
 * once, to show that a failed page can be asked for again.
 */
package shopping.express.sales.ali

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopping.express.sales.ali.connection.ProductInterface
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.PromotionActivity
import shopping.express.sales.ali.ui.PromotionDetailsActivity
import shopping.express.sales.ali.ui.adapter.CategoryAdapter
import shopping.express.sales.ali.dependencies.ShoppingModule
import shopping.express.sales.ali.ui.datasource.CategoryWrapper
import shopping.express.sales.ali.ui.datasource.DidReceiveErrorLoading
import shopping.express.sales.ali.ui.datasource.PromotionDataSource
import java.io.IOException
import java.lang.reflect.Proxy

/** A category's products from the server, paging, price sorts, the stored filter, and a filter that empties it. */
@RunWith(RobolectricTestRunner::class)
class CategoryProductsTest : ActivityTest() {
    /**
     * The thirteen electronics products in the server's default order, as they must appear once
     * every page has loaded.
     */
    private val electronics = listOf("Wireless Bluetooth Earphones", "Smart Phone Case Silicone", "USB C Fast Charger",
        "Portable Bluetooth Speaker", "Action Camera 4K Waterproof", "Wireless Charger Pad", "Noise Cancelling Headphones",
        "Phone Holder for Car", "Tablet 10 Inch Android", "Smart Watch Fitness Tracker", "Power Bank 20000mAh",
        "HDMI Cable 2m", "Drone with HD Camera")
    /**
     * The same thirteen products' prices in ascending order, which is what the low-to-high sort
     * must produce.
     */
    private val electronicsPrices = listOf(3.11, 3.98, 6.4, 11.65, 13.0, 22.0, 26.43, 36.65, 43.3, 73.75, 91.8, 199.99, 415.0)

    @Test
    fun categoryCardShowsItsOwnProductsPageByPage() {
        server
        val main = mainScreen()
        val categories = main.findViewById<RecyclerView>(R.id.categoryList)
        // Finds the electronics card by its wrapper in the adapter's data, so the position follows
        // whatever rows come before it.
        val position = (categories.adapter as CategoryAdapter).dataSet
            .indexOfFirst { (it as? CategoryWrapper)?.category == ProductCategories.ConsumerElectronics }
        // Scrolling does not bind the row at once, so the wait below polls until its holder exists
        // before it is clicked.
        categories.scrollToPosition(position)
        idleUntil { categories.findViewHolderForAdapterPosition(position) != null }
        categories.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        val products = open<PromotionActivity>(shadowOf(main).nextStartedActivity)
        // The product screen's title is the category's own label.
        assertEquals(app.getString(R.string.Category_Consumer_Electronics), products.title)
        // Pages hold ten products; the list's end, as it shows, asks for the next.
        idleUntil { shown(products) == electronics && !products.isLoading() }
        // The empty third page ends the list without the not-found screen.
        assertFalse(products.isFinishing)
        val cell = row(products.findViewById(R.id.recyclerView), 1)
        // Waits for the product image so the click lands on a fully bound row.
        idleUntil { cell.findViewById<ImageView>(R.id.imageReceiver).drawable != null }
        cell.performClick()
        // A product row opens its details screen.
        assertEquals(PromotionDetailsActivity::class.java.name, shadowOf(products).nextStartedActivity.component!!.className)

        // A second category shows only its own five products, with nothing of the electronics list
        // carried over.
        val women = category(ProductCategories.WomenClothes)
        idleUntil { shown(women) == listOf("Women Summer Floral Dress", "Women Knitted Sweater", "Women High Waist Jeans",
            "Women Leather Handbag Dress Bag", "Women Silk Scarf") }
    }

    @Test
    fun priceSortsGiveTheServersOrderAndBestMatchRestoresIt() {
        server
        val products = category(ProductCategories.ConsumerElectronics)
        idleUntil { shown(products) == electronics }
        val spinner = products.findViewById<Spinner>(R.id.sortSpinner)
        // Spinner position 1 sorts by price upwards and position 2 downwards, and position 0
        // brings back the default order.
        spinner.setSelection(1)
        idleUntil { prices(products) == electronicsPrices }
        spinner.setSelection(2)
        idleUntil { prices(products) == electronicsPrices.reversed() }
        spinner.setSelection(0)
        idleUntil { shown(products) == electronics }
    }

    @Test
    fun storedPriceFilterNarrowsTheList() {
        server
        val settings = app.settingsDatabase
        // Both database calls run on the io scheduler and block, so the stored filter is in place
        // before the screen opens and no query runs on the main thread.
        settings.requestFilter(44).subscribeOn(Schedulers.io()).blockingGet()
        // An enabled range of 10 to 50: of the thirteen prices, 3.11, 3.98 and 6.4 fall below it
        // and 73.75 and up fall above it, which leaves the six checked below.
        settings.saveFilter(FilterObject(true, 10.0, 50.0, 44)).subscribeOn(Schedulers.io()).blockingGet()
        val products = category(ProductCategories.ConsumerElectronics)
        // The list is sorted before comparing because only which products remain is checked here,
        // not their order.
        idleUntil { prices(products).sorted() == listOf(11.65, 13.0, 22.0, 26.43, 36.65, 43.3) }
    }

    @Test
    fun filterThatEmptiesTheCategoryKeepsTheHeaderSoAWiderFilterBringsTheProductsBack() {
        server
        val watches = category(ProductCategories.Watches)
        // The watches category holds three products.
        idleUntil { prices(watches).size == 3 }
        val narrow = openFilter(watches)
        // These two drags set the range to 50 to 200 dollars, and none of the watch prices 13.0,
        // 29.97 and 238.0 lies inside it.
        drag(narrow, 0, 1)
        drag(narrow, 200, 4)
        narrow.findViewById<View>(R.id.applyButton).performClick()
        // Waits for the filter to close and for the reload to end with no products.
        idleUntil { narrow.isFinishing && prices(watches).isEmpty() && !watches.isLoading() }
        // An empty result keeps the list screen open, starts no not-found screen and keeps the
        // filter button shown, so the user can still widen the range.
        assertFalse(watches.isFinishing)
        assertNull(shadowOf(watches).nextStartedActivity)
        assertTrue(watches.findViewById<View>(R.id.filterButton).isShown)

        val wide = openFilter(watches)
        // The same drags in reverse restore the full range, and all three watches come back.
        drag(wide, 1, 0)
        drag(wide, 4, 200)
        wide.findViewById<View>(R.id.applyButton).performClick()
        idleUntil { wide.isFinishing && prices(watches).sorted() == listOf(13.0, 29.97, 238.0) }
    }

    @Test
    fun pageThatFailsToArriveIsAskedForAgainByTheNextScroll() {
        server
        val backend = ShoppingModule(app).providerProductInterface()
        // One counter covers every method of the interface, so exactly the first request fails,
        // whichever method it calls.
        var calls = 0
        // A dynamic proxy for ProductInterface: the first call returns an IOException error
        // stream, and every later call is passed unchanged to the interface from ShoppingModule.
        val offlineOnce = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProductInterface::class.java)) { _, method, args ->
            if (calls++ == 0) Observable.error<Any>(IOException("offline")) else method.invoke(backend, *(args ?: arrayOf()))
        } as ProductInterface
        // The data source is built directly, without an activity, so its status and list can be
        // watched as it pages.
        val list = PromotionDataSource(ProductCategories.ConsumerElectronics, null, FilterObject(productCategory = 44), ProductService(offlineOnce))
        var failed = false
        // Records only that an error status arrived; other statuses are ignored.
        list.status.subscribe { if (it is DidReceiveErrorLoading) failed = true }
        idleUntil { failed }
        // The repeated request goes through the proxy's delegating path and fills the list.
        list.fetchPage()
        idleUntil { list.get().size == 11 }
    }
}
