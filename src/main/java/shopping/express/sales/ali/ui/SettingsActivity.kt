/*
 * Shows the settings list and keeps two of its rows current. onCreate injects the
 * LocaleController, builds a SettingsAdapter on the RecyclerView and subscribes to language and
 * currency notifications, and onDestroy unsubscribes from both. When a notification arrives,
 * didReceivedNotification redraws the matching row. The activity also serves as the adapter's
 * delegate: it holds a loading flag that the adapter sets and reads back, and it hands out the
 * list view.
 */
package shopping.express.sales.ali.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_settings.*
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.adapter.SettingsAdapter
import shopping.express.sales.ali.ui.adapter.SettingsAdapterDelegate
import shopping.express.sales.ali.utilities.LocaleController

class SettingsActivity: AppCompatActivity(), NotificationCenter.NotificationCenterDelegate, SettingsAdapterDelegate {
    // region Controllers
    @Inject lateinit var localeController: LocaleController
    // endregion

    private var mSharePreparing = false
    private lateinit var mSettingsAdapter: SettingsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as GoodsApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.Activity_Settings)

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Change animations are off, so the notifyItemChanged calls in didReceivedNotification
        // rebind a row in place without a cross-fade.
        recyclerView.itemAnimator = DefaultItemAnimator().also {
            it.supportsChangeAnimations = false
        }
        // The activity is passed twice; as a SettingsAdapterDelegate it gives the adapter access
        // to the loading flag and to getCoodinatorView.
        mSettingsAdapter = SettingsAdapter(this, this, localeController)
        recyclerView.adapter = mSettingsAdapter
        recyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))

        // register language and currency change notifications
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didLanguageChange)
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.diCurrencyChange)
    }

    override fun onDestroy() {
        // These mirror the two addObserver calls in onCreate, so the activity stops receiving
        // these notifications once it is destroyed.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didLanguageChange)
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.diCurrencyChange)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun didReceivedNotification(notificationId: Int, vararg args: Any?) {
        // Row positions are fixed here: a language change redraws position 1 and a currency change
        // redraws position 0. Any other id is ignored.
        if (NotificationCenter.didLanguageChange == notificationId)
            mSettingsAdapter.notifyItemChanged(1)
        else if (NotificationCenter.diCurrencyChange == notificationId)
            mSettingsAdapter.notifyItemChanged(0)
    }

    // Settings Adapter's Delegate
    override fun acceptLoadingStatus(value: Boolean) { mSharePreparing = value }
    /**
     * mSharePreparing starts false and lives only in this instance, so a recreated activity
     * reports that it is not loading.
     */
    override fun isLoading() = mSharePreparing
    /**
     * The synthetic recyclerView is nullable; if it is absent, a new RecyclerView that is not in
     * the layout is returned.
     */
    override fun getCoodinatorView(): RecyclerView = recyclerView ?: RecyclerView(this)
}
