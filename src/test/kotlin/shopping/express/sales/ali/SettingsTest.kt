/*
 * Robolectric tests of SettingsActivity, whose list shows the currency in row 0, the language in
 * row 1 and sharing in row 2. choose taps a settings row, opens the activity that tap started and
 * taps a row there; picker rows follow enum order, so an ordinal is a row position. The currency
 * lives in the CurrencyController.controller singleton, which @After sets back to USD.
 */
package shopping.express.sales.ali

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shopping.express.sales.ali.dependencies.DaggerShoppingComponent
import shopping.express.sales.ali.dependencies.ShoppingModule
import shopping.express.sales.ali.ui.SettingsActivity
import shopping.express.sales.ali.utilities.CurrencyController
import shopping.express.sales.ali.utilities.LocalCurrency
import shopping.express.sales.ali.utilities.LocaleKit

/** Settings: currency, language and sharing the app. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : ActivityTest() {
    @After
    fun reset() {
        // The controller is a process-wide singleton; later tests expect the default.
        CurrencyController.controller.currency = LocalCurrency.USD
    }

    /**
     * A list 20000 px tall lays out every settings row, so any position has a holder without
     * scrolling; !! fails the test otherwise.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerView)
    private fun Activity.rowValue(position: Int) = list().row(position).findViewById<TextView>(R.id.supportName).text.toString()

    /** Taps a settings row and, in the picker it opens, the given row; the picker closes. */
    private fun Activity.choose(row: Int, choice: Int) {
        list().row(row).performClick()
        // The picker's class is not fixed here, so it is built as a plain Activity from whatever
        // intent the tap started.
        val intent = shadowOf(app).nextStartedActivity
        val picker = open<Activity>(intent)
        picker.list().row(choice).performClick()
        assertTrue(picker.isFinishing)
        // Runs the main thread's pending work, so whatever the closing picker posted has happened
        // before callers read the list.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Walks depth-first in child index order; any TextView subclass, such as Button, contributes
     * its text.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun euroAndFrenchAreShownAndSurviveARestart() {
        server
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // These are the values before any choice: USD, which @After restores, and English.
        assertEquals("USD", settings.get().rowValue(0))
        assertEquals(LocaleKit.ENGLISH.selfName, settings.get().rowValue(1))
        settings.get().choose(0, LocalCurrency.EUR.ordinal)
        settings.get().choose(1, LocaleKit.FRENCH.ordinal)
        assertEquals("EUR", settings.get().rowValue(0))
        assertEquals("Français", settings.get().rowValue(1))
        settings.pause().stop().destroy()

        // A restart: a new component and controllers read what was stored.
        app.appComponent = DaggerShoppingComponent.builder().shoppingModule(ShoppingModule(app)).build()
        // Reflection reaches the non-public constructor and makes a new CurrencyController beside
        // the singleton; that object can only know EUR by reading it from storage.
        val stored = CurrencyController::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        assertEquals(LocalCurrency.EUR, stored.currency)
        val restarted = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        assertEquals("EUR", restarted.get().rowValue(0))
        assertEquals("Français", restarted.get().rowValue(1))
        restarted.pause().stop().destroy()
    }

    @Test
    fun shareRowOffersALinkAndShowsAnErrorWhenTheLinkFails() {
        server
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        val share = settings.list().row(2)
        val loading = share.findViewById<ProgressBar>(R.id.loadingIndicator)

        FirebaseDynamicLinks.failRequests = true
        share.performClick()
        // The indicator is up right after the tap, before the looper has delivered the link
        // result.
        assertEquals(View.VISIBLE, loading.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, loading.visibility)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(settings.window.decorView.texts().contains(app.getString(R.string.Error_Link_Generate)))

        // After a failure the row works again.
        FirebaseDynamicLinks.failRequests = false
        share.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(app).nextStartedActivity
        // On success, a chooser wraps an ACTION_SEND intent that carries the link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The link must be a host followed by one path segment of letters, digits or underscores;
        // a second slash after the host fails the match.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.matches(Regex("https://[^/]+/\\w+")))
        assertEquals(View.INVISIBLE, loading.visibility)
        controller.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "es-rAR")
    fun firstStartWithoutAChoiceShowsTheDevicesLanguage() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        assertEquals(LocaleKit.SPANISH.selfName, settings.get().rowValue(1))
        settings.pause().stop().destroy()
    }
}
