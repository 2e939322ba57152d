/*
 * Drives the filter screen opened from a product list or from search results. Dragging its pins
 * sets a price range, Apply saves it for that category and reloads the list, and leaving by Up
 * saves nothing. The range is read back after a full restart and from another category, to show
 * that it is stored per category and survives the application being rebuilt. Drags use the shared
 * ActivityTest helpers.
 */
package shopping.express.sales.ali

import android.view.View
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.ProductCategories

/** The filter screen's price range, stored per category in Room, re-querying the list it was opened from. */
@RunWith(RobolectricTestRunner::class)
class FilterTest : ActivityTest() {
    @Test
    fun movedPinsNarrowTheListAndStayAfterRestart() {
        server
        val products = category(ProductCategories.ConsumerElectronics)
        idleUntil { prices(products).size == 13 }
        val filter = openFilter(products)
        // A category with nothing stored opens at the full 0 to 10000 range.
        assertEquals("0 $ - 10000 $", shownRange(filter))
        drag(filter, 0, 1)
        drag(filter, 200, 4)
        assertEquals("50 $ - 200 $", shownRange(filter))
        filter.findViewById<View>(R.id.applyButton).performClick()
        // Of the thirteen electronics prices, only 73.75, 91.8 and 199.99 lie within 50 to 200,
        // and they keep the list's own order.
        idleUntil { filter.isFinishing && prices(products) == listOf(91.8, 73.75, 199.99) }

        // Restart: every screen gone, the database closed and the application built anew.
        controllers.forEach { it.pause().stop().destroy() }
        controllers.clear()
        // The database is closed before onCreate runs again, so the restarted application reads
        // the filter back from storage.
        app.settingsDatabase.terminate()
        app.onCreate()
        val again = category(ProductCategories.ConsumerElectronics)
        idleUntil { prices(again) == listOf(91.8, 73.75, 199.99) }
        assertEquals("50 $ - 200 $", shownRange(openFilter(again)))
    }

    @Test
    fun anotherCategoryKeepsItsOwnFilterAndClosingWithoutApplyChangesNothing() {
        server
        // A filter stored under another id must not reach the women's clothes list.
        app.settingsDatabase.requestFilter(44).subscribeOn(Schedulers.io()).blockingGet()
        app.settingsDatabase.saveFilter(FilterObject(true, 50.0, 200.0, 44)).subscribeOn(Schedulers.io()).blockingGet()
        val products = category(ProductCategories.WomenClothes)
        idleUntil { prices(products).size == 5 }
        val filter = openFilter(products)
        assertEquals("0 $ - 10000 $", shownRange(filter))
        drag(filter, 0, 1)
        // Up leaves without Apply: the moved pin is dropped, the list keeps all five products, and
        // reopening shows the full range.
        filter.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idleUntil { filter.isFinishing }
        assertEquals(5, prices(products).size)
        assertEquals("0 $ - 10000 $", shownRange(openFilter(products)))
    }

    @Test
    fun filterOpenedFromSearchResultsNarrowsThem() {
        server
        val results = search("watch")
        idleUntil { prices(results).size == 4 }
        val filter = openFilter(results)
        // Only the upper pin moves, to 200, so one of the four results drops out.
        drag(filter, 200, 4)
        filter.findViewById<View>(R.id.applyButton).performClick()
        idleUntil { filter.isFinishing && prices(results) == listOf(36.65, 29.97, 13.0) }
    }
}
