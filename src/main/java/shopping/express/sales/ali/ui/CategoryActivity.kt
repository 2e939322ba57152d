/*
 * Main screen. Users who have not finished onboarding are sent away before any setup; everyone
 * else gets toolbar search, a settings menu entry and four tabs. Tabs 0 and 1 toggle two lists
 * that are already in the layout, while tabs 2 and 3 show fragments created on demand. The
 * activity listens for shouldLiftToGifts so other code can switch it to the gifts tab. On a fresh
 * launch it also counts launches, may open the rating screen and calls the recommendations
 * reminder.
 */
package shopping.express.sales.ali.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.ConfigManager
import shopping.express.sales.ali.dependencies.DefaultViewModelFactory
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.serve.RecommendsReminder
import shopping.express.sales.ali.ui.adapter.CategoryAdapter
import shopping.express.sales.ali.ui.adapter.CategoryHotProductsAdapter
import shopping.express.sales.ali.ui.datasource.CategoryDataSource
import shopping.express.sales.ali.ui.datasource.NotifyAdapterChanged
import shopping.express.sales.ali.ui.fragment.CouponsFragment
import shopping.express.sales.ali.ui.fragment.GiftsFragment
import shopping.express.sales.ali.ui.widget.RecyclerListView
import shopping.express.sales.ali.ui.widget.RisingImageView

/**
 * The launcher and main screen: a search field and settings in the toolbar, and four tabs
 * (categories, hot, gifts, coupons) switching the content area.
 */
class CategoryActivity : AppCompatActivity(), NotificationCenter.NotificationCenterDelegate,
    SearchView.OnQueryTextListener {

    @Inject
    lateinit var configManager: ConfigManager

    /**
     * Created on first access by DefaultViewModelFactory and kept across configuration changes, so
     * the category adapter gets the same data source after rotation.
     */
    private val viewModel: CategoryDataSource by viewModels { DefaultViewModelFactory() }
    private lateinit var tabLayout: TabLayout

    companion object {
        /**
         * Bundle key for the selected tab position, read back in onCreate.
         */
        private const val STATE_TAB = ":category:tab"
        /**
         * Index of the gifts tab. Every index from here up uses the fragment container.
         */
        private const val TAB_GIFTS = 2
        /**
         * Id of the settings menu item, compared in onOptionsItemSelected.
         */
        private const val MENU_SETTINGS = 1
        // No rule in the code: the rating prompt comes on every fifth launch until a rating is sent.
        private const val RATING_LAUNCH_INTERVAL = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as GoodsApplication).appComponent.inject(this)
        // Runs after the inject call above, so configManager is ready for the onboarding check and
        // for any fragments that super.onCreate recreates.
        super.onCreate(savedInstanceState)

        // Finishing here skips all the setup below, including observer registration. onDestroy
        // still calls removeObserver, which ignores an observer that was never added.
        if (!configManager.isOnboardingPassed) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
            return
        }

        setContentView(R.layout.activity_category)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(this)

        val categoryList = findViewById<RecyclerListView>(R.id.categoryList)
        // The adapter receives the data once. Later changes reach it only as notifyDataSetChanged
        // on a NotifyAdapterChanged status, and other status values are ignored.
        val categoryAdapter = CategoryAdapter(this, categoryList, viewModel.get())
        categoryList.layoutManager = LinearLayoutManager(this)
        categoryList.adapter = categoryAdapter
        viewModel.status.observe(this, Observer {
            if (it is NotifyAdapterChanged) categoryAdapter.notifyDataSetChanged()
        })

        val hotList = findViewById<RecyclerView>(R.id.hotList)
        hotList.layoutManager = LinearLayoutManager(this)
        hotList.adapter = CategoryHotProductsAdapter(this, RisingImageView(this))

        tabLayout = findViewById(R.id.tabLayout)
        // Added before the tabs, so the first tab's automatic selection shows its content.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The order defines the positions showTab relies on: 0 categories, 1 hot, 2 gifts
        // (TAB_GIFTS), 3 coupons.
        for (title in arrayOf(R.string.Tab_Categories, R.string.Tab_Hot, R.string.Tab_Gifts, R.string.Tab_Coupons)) {
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }
        // Runs after the first tab was selected automatically. Selecting a different saved tab
        // fires the listener again with that position. A missing key reads as 0, which is already
        // selected, and an out-of-range index gives null, so the first tab stays.
        savedInstanceState?.let { tabLayout.getTabAt(it.getInt(STATE_TAB))?.select() }

        NotificationCenter.getInstance().addObserver(this, NotificationCenter.shouldLiftToGifts)

        // Only a real launch counts, not a recreation.
        if (savedInstanceState == null) {
            // The counter is kept in configManager, so it grows across launches rather than
            // restarting at zero.
            configManager.launcherCounter += 1
            // With an interval of 5, a counter going from 4 to 5 gives 5 % 5 == 0 and opens the
            // rating screen. At 6 it gives 1 and nothing opens. This repeats at 10, 15 and so on
            // until isRatingSent is true.
            if (!configManager.isRatingSent && configManager.launcherCounter % RATING_LAUNCH_INTERVAL == 0) {
                startActivity(Intent(this, AppRatingActivity::class.java))
            }
            // Runs on every fresh launch, after the rating screen may have been started.
            RecommendsReminder.remind(this)
        }
    }

    /**
     * Positions 0 and 1 are the category lists; gifts and coupons are fragments in the container.
     */
    private fun showTab(position: Int) {
        // All three visibilities are set every time, so going from tab 3 back to tab 0 hides the
        // fragment container as well.
        findViewById<View>(R.id.categoryList).isVisible = position == 0
        findViewById<View>(R.id.hotList).isVisible = position == 1
        findViewById<View>(R.id.fragmentContainer).isVisible = position >= TAB_GIFTS
        if (position < TAB_GIFTS) return

        // Each tab has its own tag. replace removes the other tab's fragment, so switching from
        // gifts to coupons and back creates a new gifts fragment.
        val tag = if (position == TAB_GIFTS) "gifts_fragment" else "coupons_fragment"
        // A fragment restored after recreation is kept.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = if (position == TAB_GIFTS) GiftsFragment() else CouponsFragment()
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, tag).commit()
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // query may be null and is passed on as the extra unchanged.
        startActivity(Intent(this, SearchActivity::class.java).putExtra(SearchActivity.ParameterQuery, query))
        // Returning true marks the submit as handled, so SearchView does not run its own search
        // action.
        return true
    }

    /**
     * Returning false leaves text changes to SearchView's default handling. Nothing filters while
     * typing.
     */
    override fun onQueryTextChange(newText: String?): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Added in code, without a menu resource. MENU_SETTINGS is its only identifier.
        menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.Activity_Settings)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SETTINGS) {
            startActivity(Intent(this, SettingsActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun didReceivedNotification(id: Int, vararg args: Any?) {
        if (id == NotificationCenter.shouldLiftToGifts) {
            // Selecting the tab fires the listener, which shows the gifts fragment. If gifts is
            // already selected, nothing changes.
            tabLayout.getTabAt(TAB_GIFTS)?.select()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to reselect the same tab after recreation.
        outState.putInt(STATE_TAB, tabLayout.selectedTabPosition)
    }

    override fun onDestroy() {
        // Stops the center from calling into a destroyed activity, because its list keeps a strong
        // reference to this one.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.shouldLiftToGifts)
        super.onDestroy()
    }
}
