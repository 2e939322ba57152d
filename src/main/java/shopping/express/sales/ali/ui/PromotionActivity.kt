/*
 * Grid of one category's products. It reads the category from the intent and loads that category's
 * stored filter. Only then does it build the adapter, the grid and the PromotionDataSource,
 * because the data source's factory needs the filter. Status events from the data source become
 * adapter range changes and toggle the full-screen first-page indicator, and
 * EndlessRecyclerScrollListener requests later pages through onLoadMore. Sort and filter changes
 * arrive through NotificationCenter and go to the data source; the filter is first reloaded from
 * SettingsDatabase.
 */
package shopping.express.sales.ali.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.TranslationService
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.data.PromotionProductsSortCriteria
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.adapter.PromotionAdapter
import shopping.express.sales.ali.ui.adapter.PromotionAdapterDelegate
import shopping.express.sales.ali.ui.datasource.DidFetchLoading
import shopping.express.sales.ali.ui.datasource.NotifyAdapterChanged
import shopping.express.sales.ali.ui.datasource.PromotionDataSource
import shopping.express.sales.ali.ui.datasource.PromotionDataSourceFactory
import shopping.express.sales.ali.ui.datasource.ShouldRemoveDataLoading
import shopping.express.sales.ali.ui.datasource.WillAddLoading
import shopping.express.sales.ali.ui.datasource.WillRemoveLoading
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.utilities.SettingsDatabase
import shopping.express.sales.ali.views.EndlessRecyclerScrollListener
import shopping.express.sales.ali.views.EndlessnessScrollDelegate

/**
 * The products of one category: SearchActivity's list without a query, on the activity_search
 * layout with its search field hidden.
 */
class PromotionActivity : AppCompatActivity(), PromotionAdapterDelegate,
    EndlessnessScrollDelegate,
    NotificationCenter.NotificationCenterDelegate {

    companion object {
        /**
         * Intent extra key for a ProductCategories value.
         */
        const val ParameterCategory = ":was:sent:category"
    }

    /**
     * Created on first access, which setup makes only after mFilterObject has loaded.
     */
    private val dataSource by viewModels<PromotionDataSource> {
        // The lambda captures the current fields at first access. Later sort and filter changes go
        // through changeSortCriteria and changeFilter, not a new factory. After recreation, the
        // retained data source is reused and this factory is not called.
        PromotionDataSourceFactory(promotionCategory, sortCriteria, mFilterObject)
    }

    @Inject
    lateinit var translationService: TranslationService
    @Inject
    lateinit var settingsDatabase: SettingsDatabase

    private lateinit var promotionCategory: ProductCategories
    private lateinit var mFilterObject: FilterObject
    private lateinit var adapter: PromotionAdapter
    /**
     * null is the default order, and also what a sort notification without valid criteria sets.
     */
    private var sortCriteria: PromotionProductsSortCriteria? = null

    /**
     * Holds the filter loads and the status subscription. Cleared in onDestroy.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as GoodsApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.searchView).visibility = View.GONE

        // as? makes a missing or differently typed extra fall back to the default category instead
        // of throwing.
        promotionCategory = intent.getSerializableExtra(ParameterCategory) as? ProductCategories
            ?: ProductCategories.AutomobilesAndMotorcycles
        // named is a string resource id.
        title = getString(promotionCategory.named)

        // The data source factory needs the filter stored for this category.
        disposable += settingsDatabase.requestFilter(promotionCategory.value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                mFilterObject = it
                // Runs once per successful load. If the load fails, the empty error consumer
                // leaves setup uncalled, and the screen has no adapter.
                setup()
            }, Consumer<Throwable> {})
    }

    private fun setup() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Built here rather than in onCreate, because its delegate calls reach dataSource, which
        // cannot be created before mFilterObject is set.
        adapter = PromotionAdapter(this, this, recyclerView)

        // Ads fill the row in portrait, type 2 (a product) takes one column, the rest fill the row.
        val layoutManager = GridLayoutManager(this, 2)
        // Example in portrait: position 0 is the header, 1 and 2 are products, 3 is an ad. The
        // header spans 2, the two products take 1 each and share a row, and the ad spans 2 on a
        // row of its own. In landscape that ad takes 1 column. Ads are checked before view types.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isAd(position)) {
                    if (AndroidUtilities.isPortrait(this@PromotionActivity)) 2 else 1
                } else {
                    if (adapter.getItemViewType(position) == PromotionAdapter.ItemTypeContent) 1 else 2
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator().also { it.supportsChangeAnimations = false }
        recyclerView.adapter = adapter
        // The first-page spinner is a third of the screen width, for example 360 px on a display
        // 1080 px wide.
        findViewById<ProgressBar>(R.id.firstIndicator).layoutParams.width =
            resources.displayMetrics.widthPixels / 3
        // The listener reads the page and loading state through currentPageNumber and isLoading,
        // and calls onLoadMore to fetch the next page.
        recyclerView.addOnScrollListener(EndlessRecyclerScrollListener(layoutManager, this))

        // Data rows start at adapter position 1, after the sort header.
        disposable += dataSource.status.subscribe(Consumer {
            // Example: a first fetch with oldSize 0 and newSize 20 hides the spinner and inserts
            // 20 rows starting at position 1. The next fetch, with oldSize 20 and newSize 20,
            // inserts from position 21.
            when (it) {
                is DidFetchLoading -> {
                    if (it.oldSize == 0) firstIndicator().visibility = View.GONE
                    if (it.newSize > 0) adapter.notifyItemRangeInserted(it.oldSize + 1, it.newSize)
                }
                is WillAddLoading -> {
                    // With an empty list the large first indicator shows. Otherwise the adapter
                    // shows its own loading indicator.
                    if (dataSource.get().isEmpty()) firstIndicator().visibility = View.VISIBLE
                    else adapter.startLoadingWithIndicator()
                }
                is WillRemoveLoading -> {
                    if (dataSource.get().isEmpty()) firstIndicator().visibility = View.GONE
                    else adapter.finishedLoadingWithIndicator()
                }
                is ShouldRemoveDataLoading -> {
                    // Removes count rows starting at position 1, leaving the header in place.
                    if (it.count > 0) adapter.notifyItemRangeRemoved(1, it.count)
                }
                is NotifyAdapterChanged -> adapter.notifyDataSetChanged()
            }
        }, Consumer<Throwable> {})

        // Covers a retained data source that already holds items; without this the spinner would
        // stay visible until the next fetch event.
        if (dataSource.get().isNotEmpty()) {
            firstIndicator().visibility = View.GONE
        }

        // Registered only at the end of setup, so notifications never reach the data source before
        // it exists.
        NotificationCenter.getInstance()
            .addObserver(this, NotificationCenter.didSortCriteriaWasChanged)
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didFilterChange)
    }

    private fun firstIndicator() = findViewById<ProgressBar>(R.id.firstIndicator)

    override fun didReceivedNotification(id: Int, vararg args: Any?) {
        if (id == NotificationCenter.didSortCriteriaWasChanged) {
            // null stands for best match.
            sortCriteria = args[0] as? PromotionProductsSortCriteria
            dataSource.changeSortCriteria(sortCriteria)
        } else if (id == NotificationCenter.didFilterChange) {
            // The filter is re-read from SettingsDatabase instead of taken from args, then stored,
            // so the activity and the data source hold the same filter.
            disposable += settingsDatabase.requestFilter(promotionCategory.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mFilterObject = it
                    dataSource.changeFilter(it)
                }, Consumer<Throwable> {})
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        NotificationCenter.getInstance()
            .removeObserver(this, NotificationCenter.didSortCriteriaWasChanged)
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didFilterChange)
        // clear disposes any pending filter loads and the status subscription, so no callback
        // reaches the destroyed activity.
        disposable.clear()
        super.onDestroy()
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        // fetchPage takes no arguments, so the page from the scroll listener is stored here first.
        dataSource.pageNumber = page
        dataSource.fetchPage()
    }

    override fun currentPageNumber(): Int = dataSource.pageNumber

    override fun isLoading(): Boolean = dataSource.isLoading

    /**
     * Always true: this screen uses the two-column grid built in setup.
     */
    override fun isGridMode(): Boolean = true

    override fun getData(): List<Any> = dataSource.get()

    override fun getSortCriteria(): PromotionProductsSortCriteria? = sortCriteria

    /**
     * The category's numeric value, the same key passed to requestFilter.
     */
    override fun getCategory(): Int = promotionCategory.value
}
