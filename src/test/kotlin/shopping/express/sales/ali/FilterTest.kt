package shopping.express.sales.ali

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.FilterActivity
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.views.range.RangeBar

/** Issue 12: the filter screen's price range, stored per category in Room, re-querying the list it was opened from. */
@RunWith(RobolectricTestRunner::class)
class FilterTest : ActivityTest() {
    /** Taps the list's filter button and returns the filter screen once its range bar is laid out. */
    private fun openFilter(list: Activity): FilterActivity {
        list.findViewById<View>(R.id.filterButton).performClick()
        val filter = open<FilterActivity>(shadowOf(list).nextStartedActivity)
        idleUntil { filter.findViewById<RangeBar>(R.id.rangeBar)?.width ?: 0 > 0 }
        return filter
    }

    private fun shownRange(filter: FilterActivity) = filter.findViewById<TextView>(R.id.valueIndicatorView).text.toString()

    /** Drags the pin at tick [from] to tick [to]; the 201 ticks are 50 $ apart. */
    private fun drag(filter: FilterActivity, from: Int, to: Int) {
        val bar = filter.findViewById<RangeBar>(R.id.rangeBar)
        val left = bar.paddingLeft + AndroidUtilities.dp(24).toFloat()
        val right = bar.width - bar.paddingRight - AndroidUtilities.dp(24).toFloat()
        val time = SystemClock.uptimeMillis()
        for ((action, tick) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, left + (right - left) * tick / 200, 10f, 0))
        }
    }

    @Test
    fun movedPinsNarrowTheListAndStayAfterRestart() {
        server
        val products = category(ProductCategories.ConsumerElectronics)
        idleUntil { prices(products).size == 13 }
        val filter = openFilter(products)
        assertEquals("0 $ - 10000 $", shownRange(filter))
        drag(filter, 0, 1)
        drag(filter, 200, 4)
        assertEquals("50 $ - 200 $", shownRange(filter))
        filter.findViewById<View>(R.id.applyButton).performClick()
        idleUntil { filter.isFinishing && prices(products) == listOf(91.8, 73.75, 199.99) }

        // Restart: every screen gone, the database closed and the application built anew.
        controllers.forEach { it.pause().stop().destroy() }
        controllers.clear()
        app.settingsDatabase.terminate()
        app.onCreate()
        val again = category(ProductCategories.ConsumerElectronics)
        idleUntil { prices(again) == listOf(91.8, 73.75, 199.99) }
        assertEquals("50 $ - 200 $", shownRange(openFilter(again)))
    }

    @Test
    fun anotherCategoryKeepsItsOwnFilterAndClosingWithoutApplyChangesNothing() {
        server
        app.settingsDatabase.requestFilter(44).subscribeOn(Schedulers.io()).blockingGet()
        app.settingsDatabase.saveFilter(FilterObject(true, 50.0, 200.0, 44)).subscribeOn(Schedulers.io()).blockingGet()
        val products = category(ProductCategories.WomenClothes)
        idleUntil { prices(products).size == 5 }
        val filter = openFilter(products)
        assertEquals("0 $ - 10000 $", shownRange(filter))
        drag(filter, 0, 1)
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
        drag(filter, 200, 4)
        filter.findViewById<View>(R.id.applyButton).performClick()
        idleUntil { filter.isFinishing && prices(results) == listOf(36.65, 29.97, 13.0) }
    }
}
