/*
 * Robolectric tests of the search flow against the shared server. Each test opens SearchActivity
 * either from the main screen's SearchView or through an intent carrying the query, then polls
 * with idleUntil while Retrofit answers on other threads. shown lays the whole result list out to
 * read it, and server.searchedTerms tells which terms the server logged. The scheduler test builds
 * its activity by hand and destroys it before the io handler is reset, while tearDown destroys the
 * activities built by open.
 */
package shopping.express.sales.ali

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.NotFoundCategoryActivity
import shopping.express.sales.ali.ui.PromotionActivity
import shopping.express.sales.ali.ui.SearchActivity

/** Search as typed, translated, with nothing found (and the not-found screen opening a category), an empty submit and the sort header. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : ActivityTest() {
    private val watches = listOf("Smart Watch Fitness Tracker", "Men Quartz Watch", "Women Bracelet Watch", "Automatic Mechanical Watch")

    @Test
    fun mainScreenSearchShowsTheMatchingProducts() {
        // Reading the lazy server starts it before any activity is built.
        server
        val main = mainScreen()
        // Passing true submits the query; the screen then starts SearchActivity, and Robolectric
        // records that intent as nextStartedActivity.
        main.findViewById<SearchView>(R.id.searchView).setQuery("watch", true)
        val results = open<SearchActivity>(shadowOf(main).nextStartedActivity)
        idleUntil { shown(results) == watches }
        // The list's end asks for the next page; its emptiness neither leaves the results nor counts as unfound.
        idleUntil { !results.isLoading() }
        assertFalse(results.isFinishing)
        assertFalse(server.searchedTerms().contains("watch"))
        // The native ad above the results.
        val top = results.findViewById<FrameLayout>(R.id.topAdContainer)
        // The safe call keeps the condition false, instead of throwing, while the ad view is not
        // yet inside the container.
        idleUntil { top.findViewById<TextView>(R.id.titleLabel)?.text == "Placeholder ad" }
    }

    @Test
    fun upBeforeTheStoredFilterIsReadClosesTheResults() {
        server
        // Background work waits, so the stored filter is not read yet.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        try {
            val results = Robolectric.buildActivity(SearchActivity::class.java,
                Intent(app, SearchActivity::class.java).putExtra(SearchActivity.ParameterQuery, "watch")).setup()
            results.get().onOptionsItemSelected(RoboMenuItem(android.R.id.home))
            assertTrue(results.get().isFinishing)
            results.pause().stop().destroy()
        } finally {
            // This runs in finally so a failure cannot leave the handler set; null restores the
            // default scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
    }

    @Test
    fun queryInAnotherScriptShowsTheProductsOfItsTranslation() {
        server
        val results = search("无线耳机")
        idleUntil { shown(results) == listOf("Wireless Bluetooth Earphones") }
    }

    @Test
    fun queryMatchingNothingShowsNoResultsAndIsRecorded() {
        server
        val results = search("xyzzy")
        idleUntil { server.searchedTerms().contains("xyzzy") }
        val label = results.findViewById<TextView>(R.id.labelNoResults)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("No results for \"xyzzy\"", label.text.toString())
        // The not-found screen's list opens a category.
        val notFound = open<NotFoundCategoryActivity>(shadowOf(results).nextStartedActivity)
        // Category rows sit one position after their enum ordinal in this list.
        row(notFound.findViewById(R.id.recyclerView), ProductCategories.ConsumerElectronics.ordinal + 1).performClick()
        val products = open<PromotionActivity>(shadowOf(notFound).nextStartedActivity)
        assertEquals(app.getString(R.string.Category_Consumer_Electronics), products.title)
        // prices parses each price label, so a label that is not a number followed by " $" makes
        // the wait fail.
        idleUntil { prices(products).size == 13 }
    }

    @Test
    fun emptySubmitChangesNothingAndBestMatchRestoresTheOrder() {
        server
        val results = search("watch")
        // Waiting for loading to end keeps a page load from changing the list after the empty
        // submit.
        idleUntil { shown(results) == watches && !results.isLoading() }
        results.findViewById<SearchView>(R.id.searchView).setQuery("", true)
        // A condition that is already true gives exactly one looper pass, which is enough to run
        // what the submit posted.
        idleUntil { true }
        assertEquals(watches, shown(results))
        val spinner = results.findViewById<Spinner>(R.id.sortSpinner)
        spinner.setSelection(1)
        // Position 1 sorts by price, lowest first: 13.0, 29.97, 36.65, 238.0.
        idleUntil { shown(results, R.id.realPriceLabel) == listOf("13.0 $", "29.97 $", "36.65 $", "238.0 $") }
        spinner.setSelection(0)
        idleUntil { shown(results) == watches }
    }
}
