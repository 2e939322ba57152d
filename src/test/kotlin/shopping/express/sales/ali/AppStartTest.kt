/*
 * Drives the app through Robolectric from the launcher activity. A first start hands off to
 * onboarding, whose two pages end by starting the main screen. The main screen is then checked for
 * what its list shows and which activity each card, tab, search submit and menu item starts. Each
 * step reads the intent the previous screen queued on the shadow application and builds the next
 * activity from it, and nextStartedActivity removes the intent it returns, so the order of reads
 * matters. The helpers lay a RecyclerView out large enough that every row is bound, so holders can
 * be read by adapter position.
 */
package shopping.express.sales.ali

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import shopping.express.sales.ali.connection.ConfigManager
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.CategoryActivity
import shopping.express.sales.ali.ui.HotProductActivity
import shopping.express.sales.ali.ui.OnboardingActivity
import shopping.express.sales.ali.ui.PromotionActivity
import shopping.express.sales.ali.ui.SearchActivity
import shopping.express.sales.ali.ui.SettingsActivity
import shopping.express.sales.ali.ui.fragment.CouponsFragment
import shopping.express.sales.ali.ui.fragment.GiftsFragment
import shopping.express.sales.ali.ui.fragment.onboarding.OnboardingFirstFragment
import shopping.express.sales.ali.ui.fragment.onboarding.OnboardingSecondFragment
import shopping.express.sales.ali.ui.holder.CategoryHolder
import shopping.express.sales.ali.ui.holder.WidgetFlashDeals
import shopping.express.sales.ali.utilities.MoPubViewHolder

/** App start, onboarding and the main screen, as a new user meets them, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The Robolectric application that every activity, shadow and ConfigManager here shares, so
     * state written by one screen is seen by the next.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the launcher screen with an explicit intent and runs setup(), which takes it through
     * create, start, resume and visible; the controller is returned so tests can end its
     * lifecycle.
     */
    private fun startMain(): ActivityController<CategoryActivity> =
        Robolectric.buildActivity(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java)).setup()

    /** Lays the list out tall enough to bind every row. */
    private fun RecyclerView.laidOut() = apply {
        // Exact specs of 1080 by 40000 pixels leave room for all 28 rows, so no row is left
        // unbound off screen; a shorter height would make some positions in holders() null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 40000)
    }

    /**
     * One entry per adapter position, null where no holder is bound; the adapter must already be
     * attached or the !! throws.
     */
    private fun RecyclerView.holders() = (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it) }

    @Test
    fun firstStartOnboardsThenShowsMainScreenAndLaterStartsSkipIt() {
        // Evaluating server runs its getter before any activity starts; the value itself is
        // discarded.
        server
        val launcher = startMain()
        // On a first start the main screen finishes at once and queues the onboarding intent
        // instead.
        assertTrue(launcher.get().isFinishing)
        val toOnboarding = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.component!!.className)
        // Startup also initialises the ad SDK and schedules an alarm, even though the main screen
        // does not stay open.
        assertTrue("SDKs initialised", com.mopub.common.MoPub.isSdkInitialized())
        assertNotNull("daily reminder", shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding).setup().get()
        val button = onboarding.findViewById<Button>(R.id.buttonContinue)
        val left = onboarding.findViewById<ImageView>(R.id.leftImageView)
        assertEquals(app.getString(R.string.Button_Continue), button.text)
        assertEquals(R.drawable.fragment_select_on, shadowOf(left.drawable).createdFromResId)
        assertTrue(onboarding.supportFragmentManager.fragments.any { it is OnboardingFirstFragment })
        button.performClick()
        // Idling the main looper lets the page change and its fragment settle before the button
        // text and the left indicator are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, onboarding.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals(app.getString(R.string.Button_Get_Started), button.text)
        assertEquals(R.drawable.fragment_select_off, shadowOf(left.drawable).createdFromResId)
        assertTrue(onboarding.supportFragmentManager.fragments.any { it is OnboardingSecondFragment })
        // Only the second page's button starts an activity, so the first click must leave the
        // start queue empty.
        assertNull("nothing opened before Get Started", shadowOf(app).nextStartedActivity)
        button.performClick()
        // The Get Started click finishes onboarding and queues the main screen, which is then
        // built from that very intent.
        assertTrue(onboarding.isFinishing)
        val toMain = shadowOf(app).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(CategoryActivity::class.java, toMain).setup()
        val list = main.get().findViewById<RecyclerView>(R.id.categoryList)
        // The list fills asynchronously, so the count is polled rather than read once; 28 rows
        // means all of the data has arrived.
        idleUntil { list.adapter!!.itemCount == 2 + 24 + 2 } // flash deals, header, gifts + 23 categories, 2 ads
        val holders = list.laidOut().holders()
        // Row 0 is the flash-deals widget, and its four prices appear in the server's order.
        val flash = holders[0] as WidgetFlashDeals
        assertEquals(listOf("12.99 $", "18.50 $", "21.99 $", "14.99 $"),
            listOf(R.id.firstDealPriceView, R.id.secondDealPriceView, R.id.thirdDealPriceView, R.id.fourthDealPriceView)
                .map { flash.itemView.findViewById<TextView>(it).text.toString() })
        // Category cards run gifts first, then one card per ProductCategories value in declaration
        // order, each named by its string resource.
        assertEquals(listOf(app.getString(R.string.Label_Christmas_Gifts)) + ProductCategories.values().map { app.getString(it.named) },
            holders.filterIsInstance<CategoryHolder>().map { it.itemView.findViewById<TextView>(R.id.categoryName).text.toString() })
        assertEquals(2, holders.count { it is MoPubViewHolder })
        // The reminder popup appears on this first visit to the main screen.
        val reminder = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.Popup_Label), reminder.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Ending this screen's lifecycle leaves the next start with a fresh instance, while the
        // finished onboarding is still remembered by the application.
        main.pause().stop().destroy()

        // A second start goes straight to the main screen, without onboarding or the reminder.
        val again = startMain()
        assertFalse(again.get().isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        // The count stays at one: the dialog from the first visit, with no new reminder added.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        again.pause().stop().destroy()
    }

    @Test
    fun eachEntryOfTheMainScreenOpensItsPart() {
        server
        // Marking onboarding as passed keeps the launcher open as the main screen instead of
        // finishing into onboarding.
        ConfigManager(app).isOnboardingPassed = true
        val controller = startMain()
        val main = controller.get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        val list = main.findViewById<RecyclerView>(R.id.categoryList)
        // The same 28 rows as after onboarding.
        idleUntil { list.adapter!!.itemCount == 28 }
        val cards = list.laidOut().holders().filterIsInstance<CategoryHolder>()

        // Category card -> that category's products; gifts card -> the gifts tab.
        cards[1 + ProductCategories.values().indexOf(ProductCategories.Shoes)].cardView.performClick()
        val toCategory = shadowOf(app).nextStartedActivity
        assertEquals(PromotionActivity::class.java.name, toCategory.component!!.className)
        // The category travels as a Serializable extra under this key.
        assertEquals(ProductCategories.Shoes, toCategory.getSerializableExtra(":was:sent:category"))
        cards[0].cardView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Position 2 is the gifts tab; the gifts card selects it and puts GiftsFragment into the
        // container, which becomes visible.
        assertEquals(2, tabs.selectedTabPosition)
        assertTrue(main.supportFragmentManager.findFragmentByTag("gifts_fragment") is GiftsFragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.fragmentContainer).visibility)

        // Tab 3 swaps in the coupons fragment under its own tag.
        tabs.getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("coupons_fragment") is CouponsFragment)

        // Hot tab -> a category's hot products.
        tabs.getTabAt(1)!!.select()
        // The hot tab shows a list that belongs to the activity itself, not a fragment.
        val hot = main.findViewById<RecyclerView>(R.id.hotList)
        assertEquals(View.VISIBLE, hot.visibility)
        (hot.laidOut().findViewHolderForAdapterPosition(0) as CategoryHolder).cardView.performClick()
        val toHot = shadowOf(app).nextStartedActivity
        assertEquals(HotProductActivity::class.java.name, toHot.component!!.className)
        // The first hot row carries the first ProductCategories value, under a different extra key
        // from the one the category card uses.
        assertEquals(ProductCategories.values()[0], toHot.getSerializableExtra(":app:activity:category"))

        // Search submit -> search with the query; settings menu -> settings.
        main.findViewById<SearchView>(R.id.searchView).setQuery("watch", true)
        // setQuery with submit set to true fires the submit listener, which starts the search
        // screen with the query as an extra.
        val toSearch = shadowOf(app).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, toSearch.component!!.className)
        assertEquals("watch", toSearch.getStringExtra(SearchActivity.ParameterQuery))
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        // The settings item is found by its title; single() fails if no item or more than one item
        // carries it.
        val settings = (0 until menu.size()).map { menu.getItem(it) }.single { it.title == app.getString(R.string.Activity_Settings) }
        // performIdentifierAction returns true only when the item's action was handled, here by
        // starting settings.
        assertTrue(menu.performIdentifierAction(settings.itemId, 0))
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
