/*
 * Shows search results for a query as a two-column grid fed by a PromotionDataSource view model,
 * with native and interstitial ads around it. onCreate reads the query from the intent and loads
 * the saved filter off the main thread; only after that arrives does setup build the list and
 * subscribe to the data source's status events, which drive the spinners, the empty label and the
 * adapter updates. A submitted query has its language detected, and non-English text goes to the
 * translation service before the data source is asked to search. A native ad is reloaded into the
 * top container every 30 seconds, and interstitials appear on back/up and on some returns from the
 * detail screen.
 */
package shopping.express.sales.ali.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.nativeads.AppLovinNativeRenderer
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MintegralAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.json.JSONObject

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.AnalyticsManager
import shopping.express.sales.ali.connection.LanguageManager
import shopping.express.sales.ali.connection.TranslationService
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.PromotionProductsSortCriteria
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.serve.DailyReminderTask
import shopping.express.sales.ali.ui.adapter.PromotionAdapter
import shopping.express.sales.ali.ui.adapter.PromotionAdapterDelegate
import shopping.express.sales.ali.ui.datasource.DidFetchLoading
import shopping.express.sales.ali.ui.datasource.DidNotFind
import shopping.express.sales.ali.ui.datasource.DidReceiveErrorLoading
import shopping.express.sales.ali.ui.datasource.NotifyAdapterChanged
import shopping.express.sales.ali.ui.datasource.PromotionDataSource
import shopping.express.sales.ali.ui.datasource.PromotionDataSourceFactory
import shopping.express.sales.ali.ui.datasource.ShouldRemoveDataLoading
import shopping.express.sales.ali.ui.datasource.WillAddLoading
import shopping.express.sales.ali.ui.datasource.WillRemoveLoading
import shopping.express.sales.ali.utilities.AdsSession
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.utilities.SettingsDatabase
import shopping.express.sales.ali.views.EndlessRecyclerScrollListener
import shopping.express.sales.ali.views.EndlessnessScrollDelegate

class SearchActivity : AppCompatActivity(), PromotionAdapterDelegate,
    EndlessnessScrollDelegate,
    NotificationCenter.NotificationCenterDelegate,
    SearchView.OnQueryTextListener {

    companion object {
        /**
         * Intent extra key under which the caller passes the initial search text.
         */
        const val ParameterQuery = ":was:sent:query"
        /**
         * Request code that onActivityResult checks to count returns and decide whether to show an
         * interstitial.
         */
        const val ACTIVITY_REQUEST_CODE = 1024
    }

    /**
     * Created lazily on first access, so the factory reads sortCriteria and mFilterObject at that
     * moment; touching dataSource before the filter has loaded would read the lateinit
     * mFilterObject and throw.
     */
    private val dataSource by viewModels<PromotionDataSource> {
        PromotionDataSourceFactory(
            null,
            sortCriteria,
            mFilterObject
        )
    }

    private lateinit var
            adapter: PromotionAdapter
    private var
            /**
             * Set to true in setup and reported to the adapter through isGridMode.
             */
            gridMode: Boolean = false
    private lateinit var
            mGridLayoutManager: GridLayoutManager
    private lateinit var
            mEndlessGridScrollListener: EndlessRecyclerScrollListener
    private var
            mLinearLayoutManager: LinearLayoutManager? = null
    private var
            /**
             * Text actually sent to the data source, which can be the translated form of what the
             * user typed.
             */
            mQuery: String? = null
    private lateinit var
            mFilterObject: FilterObject
    @Inject
    lateinit var translationService: TranslationService
    @Inject
    lateinit var settingsDatabase: SettingsDatabase
    private var
            /**
             * Null until a sort-change notification arrives; handed to the data source factory and
             * returned by getSortCriteria.
             */
            sortCriteria: PromotionProductsSortCriteria? = null
    /**
     * Untranslated text as typed, kept so the no-results label quotes the user's own words.
     */
    private var originalQuery = ""

    /**
     * Holds every Rx subscription of this screen so onDestroy can drop them together.
     */
    private val disposable = CompositeDisposable()

    // region ads
    private var moPubInterstitial: MoPubInterstitial? = null
    private var backwardMoPubInterstitial: MoPubInterstitial? = null
    private var nativeAd: MoPubNative? = null
    /**
     * Reposts itself every 30 seconds to refresh the native ad; the finishing check stops a
     * callback that was already queued from loading an ad into a dying activity.
     */
    private val mReloadRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isFinishing || isDestroyed) {
                return
            }
            loadNative()
            GoodsApplication.applicationHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(30))
        }
    }
    // endregion

    fun didFetch(oldCount: Int, count: Int) {
        // The first page has just arrived, so the full-screen spinner goes away whether or not it
        // found anything.
        if (oldCount == 0) {
            findViewById<ProgressBar>(R.id.firstIndicator)?.visibility = View.GONE
        }
        // Both counts being zero means the search returned nothing at all, and the label then
        // reads the no-results text followed by the original query in quotes.
        if (oldCount == 0 && count == 0) {
            findViewById<TextView>(R.id.labelNoResults).text =
                getString(R.string.Label_No_Results) + " \"" + originalQuery + "\""
            findViewById<TextView>(R.id.labelNoResults).visibility = View.VISIBLE
        }
        if (count == 0) {
            return
        }
        // Positions are shifted by one because adapter position 0 is not a data row; with oldCount
        // 20 and count 10, rows are inserted at positions 21 through 30.
        adapter.notifyItemRangeInserted(oldCount + 1, count)
    }

    private fun shouldRemove(dataCount: Int) {
        if (dataCount > 0) {
            // The data rows after position 0 are removed; the data set is already empty, so the
            // count comes from the data source. The guard skips the call when it reports no rows.
            adapter.notifyItemRangeRemoved(1, dataCount)
        }
    }

    /**
     * An empty list means a first load, so the big centered spinner is used; otherwise the adapter
     * shows its own loading row below the existing items.
     */
    private fun willAddLoading() {
        findViewById<TextView>(R.id.labelNoResults).visibility = View.GONE
        if (dataSource.get().isEmpty()) {
            findViewById<ProgressBar>(R.id.firstIndicator)?.visibility = View.VISIBLE
        } else {
            adapter.startLoadingWithIndicator()
        }
    }

    /**
     * Mirrors willAddLoading, hiding whichever indicator that method showed, based on the same
     * emptiness check.
     */
    private fun willRemoveLoading() {
        if (dataSource.get().isEmpty()) {
            findViewById<ProgressBar>(R.id.firstIndicator)?.visibility = View.GONE
        } else {
            adapter.finishedLoadingWithIndicator()
        }
    }

    /**
     * Injection runs before super.onCreate so translationService and settingsDatabase are set
     * before anything else uses them. The daily reminder notification is cleared because the user
     * is now in the app.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        (applicationContext as GoodsApplication)
            .appComponent
            .inject(this)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(DailyReminderTask.NOTIFICATION_DAILY_REMINDER_ID)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mQuery = intent.getStringExtra(ParameterQuery)
        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(this)

        // The filter is read on an IO thread and applied on the main thread. Errors are swallowed,
        // so if the read fails setup never runs and the screen stays empty.
        disposable += initFilterObject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                mFilterObject = it
                setup()
            }, Consumer<Throwable> {})
    }

    private fun setup() {

        // Passing true submits the text, so the intent's query goes through onQueryTextSubmit just
        // like a typed one.
        findViewById<SearchView>(R.id.searchView).setQuery(mQuery, true)
        adapter = PromotionAdapter(
            this,
            this,
            findViewById(R.id.recyclerView)
        )

        val itemAnimator = DefaultItemAnimator()
        itemAnimator.supportsChangeAnimations = false

        mGridLayoutManager = GridLayoutManager(this, 2)
        mLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The grid has two spans. Content cells take one, and every other row type takes both. Ads
        // fill the width in portrait but sit in one cell in landscape, so in landscape an ad lies
        // next to a product.
        this.mGridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isAd(position)) {
                    if (AndroidUtilities.isPortrait(this@SearchActivity)) 2 else 1
                } else {
                    if (adapter.getItemViewType(position) == PromotionAdapter.ItemTypeContent) 1 else 2
                }
            }
        })

        gridMode = true

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mGridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = itemAnimator
        // Adds vertical padding above and below ad rows only; NO_POSITION is skipped because views
        // being removed no longer have an adapter position.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        if (adapter.isAd(itemPosition)) {
                            outRect.bottom = AndroidUtilities.dp(AdsSession.NATIVE_PADDING)
                            outRect.top = AndroidUtilities.dp(AdsSession.NATIVE_PADDING)
                        }
                    }
                }
            })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val screenWidth = resources.displayMetrics.widthPixels
        // The first-load spinner is a third of the screen width, so 360 px on a 1080 px wide
        // screen.
        findViewById<ProgressBar>(R.id.firstIndicator).layoutParams.width = screenWidth / 3

        // The listener gets this activity as its delegate, so paging runs through onLoadMore,
        // currentPageNumber and isLoading below, all backed by the data source.
        mEndlessGridScrollListener =
            EndlessRecyclerScrollListener(mGridLayoutManager, this)
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(mEndlessGridScrollListener)

        // Maps each data source event onto a UI update; null events are ignored and errors are
        // swallowed so the stream is never torn down by a throw.
        disposable += dataSource.status.subscribe(Consumer {
            if (it == null) return@Consumer
            when (it) {
                is DidFetchLoading -> {
                    didFetch(it.oldSize, it.newSize)
                }
                is WillAddLoading -> {
                    willAddLoading()
                }
                is WillRemoveLoading -> {
                    willRemoveLoading()
                }
                is ShouldRemoveDataLoading -> {
                    shouldRemove(it.count)
                }
                is DidNotFind -> {
                    didNotFind()
                }
                is DidReceiveErrorLoading -> {
                    didReceiveError()
                }
                is NotifyAdapterChanged -> {
                    findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                }
            }
        }, Consumer<Throwable> {})

        // The view model can outlive the activity, so on recreation the rows are already there and
        // the first spinner would otherwise never be hidden.
        if (dataSource.get().isNotEmpty()) {
            findViewById<ProgressBar>(R.id.firstIndicator).visibility = View.GONE
        }

        // These three registrations are undone in onDestroy; without that the NotificationCenter
        // would keep calling a destroyed activity.
        NotificationCenter.getInstance()
            .addObserver(this, NotificationCenter.didSortCriteriaWasChanged)
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didFilterChange)
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didMoPubConfigure)

        // Ads are set up here and retried when a MoPub configuration notification arrives, since
        // the SDK may not be ready on the first call.
        configureAdsStream()
        loadNative()
        GoodsApplication.applicationHandler.postDelayed(mReloadRunnable, TimeUnit.SECONDS.toMillis(30))
    }

    private fun configureAdsStream() {
        if (!MoPub.isSdkInitialized()) {
            // No ads until the MoPub SDK has been initialized.
            return
        }

        moPubInterstitial = MoPubInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")
        moPubInterstitial?.load()

        // A second interstitial is kept for leaving the screen; its dismiss callback calls finish,
        // so on back or up the ad is shown first and the screen closes when it is dismissed.
        backwardMoPubInterstitial = MoPubInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")
        backwardMoPubInterstitial?.setInterstitialAdListener(object :
            MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {

            }

            override fun onInterstitialFailed(
                interstitial: MoPubInterstitial?,
                errorCode: MoPubErrorCode?
            ) {

            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {

            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {

            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                finish()
            }
        })
        backwardMoPubInterstitial?.load()
    }

    /**
     * A null query resets the search and unlocks the data source. Otherwise the language is
     * detected; anything other than "en" is translated, and the "Data" field of the JSON reply
     * becomes the search text. English text, a failed translation or a reply that does not parse
     * all end in the error consumer, which searches the text as typed. Both consumers clear the
     * category before searching.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        AnalyticsManager.sendUsage("searchAttemt")
        if (query == null) {
            mQuery = query
            originalQuery = ""
            dataSource.isLocked = false
            dataSource.changeQuery(mQuery)
            return true
        }
        try {
            originalQuery = query
            disposable += LanguageManager
                .detect(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (it != "en") {
                        translationService
                            .getTranslation(query)
                            .observeOn(AndroidSchedulers.mainThread())
                    } else {
                        Single.error<String>(IllegalStateException("FA"))
                    }
                }
                .map {
                    val json = JSONObject(it)
                    json["Data"].toString()
                }
                .subscribe(Consumer {
                    mQuery = it
                    dataSource.category = null
                    dataSource.changeQuery(mQuery)
                }, Consumer {
                    mQuery = query
                    dataSource.category = null
                    dataSource.changeQuery(mQuery)
                })
        } catch (e: Exception) {
            mQuery = query
            originalQuery = query
            dataSource.isLocked = false
            dataSource.changeQuery(mQuery)
        }
        AndroidUtilities.hideKeyboard(findViewById<SearchView>(R.id.searchView))
        // Returning true tells the SearchView the submit was handled, so it takes no default
        // action.
        return true
    }

    /**
     * Returning false leaves typing to the SearchView's default handling; searches start only on
     * submit.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        return false
    }

    private fun initFilterObject(): Single<FilterObject> {
        // Uses the same key that getCategory returns, so the filter is the one stored for this
        // screen's category.
        return settingsDatabase.requestFilter(55555)
    }

    // Ads Implementation
    private fun loadNative() {

        if (!MoPub.isSdkInitialized()) {
            // No ads until the MoPub SDK has been initialized.
            return;
        }

        val viewBinder = ViewBinder.Builder(R.layout.layout_top_ad)
            .callToActionId(R.id.callToActionView)
            .iconImageId(chinese.goods.online.cheap.R.id.imageReceiver)
            .titleId(R.id.titleLabel)
            .textId(R.id.bodyLabel)
            .privacyInformationIconImageId(R.id.privacyInformationView)
            .build()

        val googleViewBinder =
            MediaViewBinder.Builder(R.layout.layout_top_ad_google)
                .callToActionId(R.id.callToActionView)
                .iconImageId(chinese.goods.online.cheap.R.id.imageReceiver)
                .titleId(R.id.titleLabel)
                .textId(R.id.bodyLabel)
                .privacyInformationIconImageId(R.id.privacyInformationView)
                .build()

        val mintegralAdRenderer = MintegralAdRenderer(
            MintegralAdRenderer.MintegralViewBinder.Builder(R.layout.layout_bottom_ad_mintegral)
                .callToActionId(R.id.callToActionView)
                .iconImageId(chinese.goods.online.cheap.R.id.imageReceiver)
                .titleId(R.id.titleLabel)
                .textId(R.id.bodyLabel)
                .adChoicesId(R.id.privacyInformationView)
                .build()
        )
        nativeAd?.destroy()
        val googleAdRenderer = GooglePlayServicesAdRenderer(googleViewBinder)
        val moPubAdRenderer = MoPubStaticNativeAdRenderer(viewBinder)
        nativeAd = MoPubNative(this, "YOUR_NATIVE_AD_UNIT_ID", NativeNetworkListener(this))

        nativeAd?.registerAdRenderer(moPubAdRenderer)
        nativeAd?.registerAdRenderer(AppLovinNativeRenderer(viewBinder))
        nativeAd?.registerAdRenderer(googleAdRenderer)
        nativeAd?.registerAdRenderer(mintegralAdRenderer)
        nativeAd?.makeRequest()
    }

    /**
     * Nested class that holds the activity directly. On load it builds, prepares and renders the
     * ad view, shows the privacy icon and inserts the view into the top container.
     */
    class NativeNetworkListener(private val activity: SearchActivity) :
        MoPubNative.MoPubNativeNetworkListener {

        override fun onNativeLoad(ad: NativeAd?) {
            // Posted to the application handler, so the view is built there instead of inside the
            // SDK callback.
            GoodsApplication.applicationHandler.post {
                if (ad == null) return@post
                val view = ad.createAdView(activity, null)
                ad.prepare(view)
                ad.renderAdView(view)
                activity.findViewById<View>(R.id.privacyInformationView).visibility =
                    View.VISIBLE
                val frameLayout =
                    activity.findViewById<FrameLayout>(R.id.topAdContainer)
                activity.insertNewAdView(frameLayout, view, false)
            }
        }

        override fun onNativeFail(errorCode: NativeErrorCode?) {
        }
    }

    /**
     * Measures the ad at up to the container's width with unbounded height to get its natural
     * height, then fixes the container to that height. The addView runs inside a 250 ms
     * slide-and-fade transition. When hasOldView is false, which is what the only shown caller
     * passes, the height is also animated from 0 up to that value.
     */
    fun insertNewAdView(adLayout: FrameLayout, moPubView: View, hasOldView: Boolean) {

        val widthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(adLayout.measuredWidth, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        moPubView.measure(widthMeasureSpec, heightMeasureSpec)
        val height = moPubView.measuredHeight

        val set = TransitionSet()
        set.ordering = TransitionSet.ORDERING_TOGETHER
        set.addTransition(Slide(Gravity.TOP))
        set.addTransition(Slide(Gravity.START))
        set.addTransition(Fade(Fade.IN))
        set.duration = 250
        set.interpolator = AccelerateInterpolator()

        val layoutParams = adLayout.layoutParams
        layoutParams?.let {
            it.height = height
        }

        // Must come before addView so the transition records the state without the new view and
        // animates its arrival.
        TransitionManager.beginDelayedTransition(adLayout, set)

        adLayout.addView(moPubView)
        if (!hasOldView) {
            val animatorSet = AnimatorSet()
            val heightAnimator = ValueAnimator.ofInt(0, height)
            heightAnimator.addUpdateListener(AdHeightUpdateListener(adLayout))
            animatorSet.playTogether(heightAnimator)
            animatorSet.duration = 250
            animatorSet.interpolator = AccelerateInterpolator()
            animatorSet.start()
        }
    }

    /**
     * Writes each animated value into the container's height. If the container has no layout
     * params yet, it creates them with wrap-content width, so a 300 px ad grows through values 0
     * to 300 over the 250 ms run.
     */
    class AdHeightUpdateListener(private val view: FrameLayout) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val params = this.view.layoutParams
            if (params != null) {
                params.height = animation.animatedValue as Int
            } else {
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    animation.animatedValue as Int
                )
                this.view.layoutParams = params
            }
        }
    }

    /**
     * The adapter reads its rows from here, so the adapter and the data source always share the
     * same list.
     */
    override fun getData(): List<Any> {
        return dataSource.get()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation behaves like back, showing the exit interstitial when it is ready and
            // finishing directly otherwise.
            android.R.id.home -> {
                val isReady = backwardMoPubInterstitial?.isReady ?: false
                if (isReady) {
                    backwardMoPubInterstitial?.show()
                } else {
                    finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun removeOperation() {
        // Before the filter has loaded no data source exists, so there is no request to cancel.
        if (this::mFilterObject.isInitialized) dataSource.cancelRequest()
    }

    /**
     * Every path that closes the screen goes through here, which also cancels any page request
     * still in flight.
     */
    override fun finish() {
        super.finish()
        removeOperation()
    }

    override fun didReceivedNotification(id: Int, vararg args: Any) {
        if (id == NotificationCenter.didSortCriteriaWasChanged) {
            // args[0] is a PromotionProductsSortCriteria, or null for best match. The field is
            // also returned by getSortCriteria.
            sortCriteria = args[0] as PromotionProductsSortCriteria?
            dataSource.changeSortCriteria(sortCriteria)
        } else if (id == NotificationCenter.didFilterChange) {
            // The filter is read again from the settings database instead of taken from the
            // notification, and the result is handed to the data source.
            disposable += initFilterObject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    dataSource.changeFilter(it)
                }, Consumer<Throwable> {})
        } else if (id == NotificationCenter.didMoPubConfigure) {
            configureAdsStream()
        }
    }

    /**
     * Returns true without inflating any menu, so the toolbar shows no items other than the up
     * button.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ACTIVITY_REQUEST_CODE) {
            // Every fifth return shows an interstitial, or reloads it if not ready.
            if (AdsSession.PROMOTION_DETAILS_SESSION_COUNT % 5 == 0) {
                if (moPubInterstitial?.isReady == true) {
                    moPubInterstitial?.setInterstitialAdListener(object :
                        MoPubInterstitial.InterstitialAdListener {
                        override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {

                        }

                        override fun onInterstitialFailed(
                            interstitial: MoPubInterstitial?,
                            errorCode: MoPubErrorCode?
                        ) {

                        }

                        override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                            // Once shown, the field is replaced by a new, loading instance so the
                            // next trigger has an ad ready.
                            moPubInterstitial =
                                MoPubInterstitial(
                                    this@SearchActivity,
                                    "YOUR_INTERSTITIAL_AD_UNIT_ID"
                                )
                            moPubInterstitial?.load()
                        }

                        override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {

                        }

                        // The shown instance, no longer held, is released once it closes.
                        override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                            interstitial?.destroy()
                        }
                    })
                    moPubInterstitial?.show()
                } else {
                    // An instance that is not ready is thrown away and a new one is loaded for the
                    // next trigger.
                    moPubInterstitial?.destroy()
                    moPubInterstitial =
                        MoPubInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")
                    moPubInterstitial?.load()
                }
            }
            AdsSession.PROMOTION_DETAILS_SESSION_COUNT++
        }
    }

    /**
     * Same exit rule as up navigation; when the exit interstitial is not ready, the default back
     * handling runs.
     */
    override fun onBackPressed() {
        val isReady = backwardMoPubInterstitial?.isReady ?: false
        if (isReady) {
            backwardMoPubInterstitial?.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The reload callback is removed first so no new native request starts while the ads are
        // being destroyed.
        GoodsApplication.applicationHandler.removeCallbacks(mReloadRunnable)
        nativeAd?.destroy()
        NotificationCenter.getInstance()
            .removeObserver(this, NotificationCenter.didMoPubConfigure)
        NotificationCenter.getInstance()
            .removeObserver(this, NotificationCenter.didSortCriteriaWasChanged)
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didFilterChange)

        moPubInterstitial?.destroy()
        backwardMoPubInterstitial?.destroy()
        // Disposes the filter, status and translation subscriptions so none of them call back into
        // this destroyed activity.
        disposable.clear()

        super.onDestroy()
    }

    /**
     * The page number must be set before fetchPage, which loads the page it names.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        this.dataSource.pageNumber = page
        this.dataSource.fetchPage()
    }

    override fun currentPageNumber(): Int {
        return this.dataSource.pageNumber
    }

    override fun isGridMode(): Boolean {
        return gridMode
    }

    override fun isLoading(): Boolean {
        return this.dataSource.isLoading
    }

    /**
     * Opens the not-found screen in place of this one; the finish call also cancels any pending
     * request.
     */
    fun didNotFind() {
        startActivity(Intent(this, NotFoundCategoryActivity::class.java))
        finish()
    }

    override fun getSortCriteria(): PromotionProductsSortCriteria? {
        return sortCriteria
    }

    /**
     * Same key as the filter request in initFilterObject.
     */
    override fun getCategory(): Int {
        return 55555
    }

    private fun didReceiveError() {

    }
}
