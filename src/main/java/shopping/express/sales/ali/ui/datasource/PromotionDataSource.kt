/*
 * Keeps a paged list of promotion products from ProductService and puts a native ad after each
 * block of ten products. It reports list changes to status subscribers as SerializedLoading
 * events. fetchPage does the loading. changeSortCriteria, changeFilter and changeQuery reset
 * paging, clear the list and the ad subscriptions, then call fetchPage again. isLocked, isLoading
 * and completed gate fetchPage so that one page request is open at a time. A page that waits for
 * its ads keeps isLoading set until the page is added.
 */
package shopping.express.sales.ali.ui.datasource

import androidx.lifecycle.ViewModel
import com.mopub.nativeads.NativeAd
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.data.PromotionProductsSortCriteria
import shopping.express.sales.ali.utilities.ApplicationExecutors
import shopping.express.sales.ali.utilities.MoPubNativeStreamerItem
import shopping.express.sales.ali.utilities.MoPubStreamResult

const val INITIAL_PAGE_NUMBER = 0

class PromotionDataSource(
    var category: ProductCategories?,
    private var sortCriteria: PromotionProductsSortCriteria? = null,
    private var filterObject: FilterObject,
    val productService: ProductService
) : ViewModel() {
    private val mDataSet: ArrayList<Any> = ArrayList()
    private var mQuery: String? = null

    /**
     * Page sent by the next fetchPage; the change methods reset it to zero, but fetchPage does not
     * advance it.
     */
    var pageNumber: Int = INITIAL_PAGE_NUMBER
    var isLoading: Boolean = false
        private set
    private var completed: Boolean = false
    private var dataRequest: Disposable? = null

    /**
     * While true, fetchPage returns without sending any request.
     */
    var isLocked: Boolean = false

    /**
     * Set when status is subscribed, and each new subscriber replaces it; events sent before any
     * subscription are dropped by the null-safe calls.
     */
    private var emitter: Emitter<SerializedLoading>? = null

    /**
     * Observe this to see loading state
     */
    val status: Observable<SerializedLoading> = Observable.create<SerializedLoading> {
        emitter = it
    }.observeOn(ApplicationExecutors.immediateScheduler)
        .subscribeOn(ApplicationExecutors.immediateScheduler)


    /**
     * Clear all data and restart the fetch cycle when the sort criteria changes.
     */
    fun changeSortCriteria(newCriteria: PromotionProductsSortCriteria?) {
        // Equal criteria, including both null, keep the current list and request.
        if (newCriteria == sortCriteria) {
            return
        }

        pageNumber = INITIAL_PAGE_NUMBER
        sortCriteria = newCriteria
        isLoading = false
        completed = false
        val previousCount = mDataSet.size
        mDataSet.clear()
        // Destroys loaded ads and cancels pending ad loads; isLoading was cleared above so the
        // fetchPage below passes its guard, and fetchPage cancels the old page request itself.
        disposeAll()
        emitter?.onNext(NotifyAdapterChanged(previousCount))
        fetchPage()
    }

    /**
     * A filter change will restart the fetch cycle
     */
    fun changeFilter(newFilter: FilterObject) {
        // Unlike sort and query, there is no equality check here, so any call restarts from page
        // zero.
        filterObject = newFilter
        pageNumber = INITIAL_PAGE_NUMBER
        isLoading = false
        completed = false
        val previousCount = mDataSet.size
        mDataSet.clear()
        disposeAll()
        emitter?.onNext(ShouldRemoveDataLoading(previousCount))
        fetchPage()
    }

    /**
     * Restart the fetch cycle when the query changes.
     */
    fun changeQuery(query: String?) {
        if (mQuery == query) {
            return
        }
        mQuery = query

        pageNumber = INITIAL_PAGE_NUMBER
        isLoading = false
        completed = false
        val previousCount = mDataSet.size
        mDataSet.clear()
        disposeAll()
        emitter?.onNext(ShouldRemoveDataLoading(previousCount))
        fetchPage()
    }

    /**
     * Start loading the first page on creation.
     */
    init {
        fetchPage()
    }

    /**
     * Current data set, products and native ads
     */
    fun get(): List<Any> = mDataSet

    /**
     * Dispose the in-flight request, if any.
     */
    fun cancelRequest() {
        if (dataRequest == null || (dataRequest != null && dataRequest!!.isDisposed)) {
            return
        }
        dataRequest?.dispose()
        dataRequest = null
    }

    fun fetchPage() {
        // if locked or there's an ongoing request
        if (isLocked || isLoading) {
            return
        }

        // if the end of data was reached
        if (completed) {
            return
        }

        // Set before the request goes out, so repeated calls stop at the guard above until the
        // response is handled.
        isLoading = true

        cancelRequest()

        // start fetching data from server
        emitter?.onNext(WillAddLoading(mDataSet.size))

        // Captured so the callback checks not-found against the query this request used, even if
        // mQuery changes in the meantime.
        val whichQuery = mQuery
        dataRequest = productService.getPromotionProducts(
            category,
            sortCriteria,
            pageNumber,
            filterObject,
            whichQuery
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                // A page that waits for its ads stays loading until it is added, so no later page
                // can come first.
                isLoading = response.success && response.data.size >= itemsPerAd
                // Releases the finished request; dataRequest still points to it, so a later
                // cancelRequest finds it disposed and returns.
                dataRequest?.dispose()
                if (response.success) {

                    val previousCount = mDataSet.size

                    // if there's empty data
                    if (response.data.isEmpty()) {
                        emitter?.onNext(WillRemoveLoading(mDataSet.size))
                        completed = true
                        // Only a search whose first page comes back empty counts as not found; the
                        // unfound report ignores both its result and its error.
                        if (whichQuery != null && previousCount == 0) {
                            emitter?.onNext(DidNotFind(0))
                            disposable += productService.putUnfound(whichQuery)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ }, { })

                        }
                        // The empty branch returns here, so the ClearData below is not sent for
                        // it.
                        emitter?.onNext(DidFetchLoading(previousCount, 0))
                        return@subscribe
                    } else {

                        val moPubLoadings: MutableList<Single<MoPubStreamResult>> = mutableListOf()
                        val injectSet: MutableList<Any> = mutableListOf()
                        injectSet.addAll(response.data)

                        if (response.data.size >= itemsPerAd) {
                            // For example, 25 products give positions 10 and 20 and so two ad
                            // loads; 9 products give none and take the else branch.
                            val adPositions = (itemsPerAd..response.data.size step itemsPerAd)

                            for (v in adPositions) {
                                moPubLoadings.add(MoPubNativeStreamerItem().load())
                            }

                            // merge emits in completion order, so a result is not tied to the load
                            // that made it; toList waits until every load finishes.
                            disposable += Single.merge(moPubLoadings)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .toList()
                                .subscribe { results ->
                                    emitter?.onNext(WillRemoveLoading(mDataSet.size))
                                    var toggle = false
                                    for ((j, result) in results.withIndex()) {
                                            result.nativeAd?.let {
                                            // j counts every result, but toggle flips only when an
                                            // ad is present. With two ads, the first goes in at 10
                                            // and the second at 20 - 1 = 19 in the list already
                                            // shifted by the first.
                                            val index = (j + 1) * itemsPerAd - if (toggle) 1 else 0
                                            injectSet.add(index, it)
                                            nativeBag.add(it)
                                            toggle = !toggle
                                        }
                                    }

                                    // merge previous dataSet with it
                                    mDataSet.addAll(injectSet)
                                    // This is the only place where a page with ads clears the
                                    // loading flag.
                                    isLoading = false
                                    emitter?.onNext(DidFetchLoading(previousCount, injectSet.size))
                                }
                        } else {
                            emitter?.onNext(WillRemoveLoading(mDataSet.size))
                            mDataSet.addAll(injectSet)
                            emitter?.onNext(DidFetchLoading(previousCount, injectSet.size))
                        }
                    }
                } else {
                    /* unsuccessful response */
                    emitter?.onNext(WillRemoveLoading(mDataSet.size))
                    emitter?.onNext(DidReceiveErrorLoading(0))
                }
                // Sent after both successful and unsuccessful responses; for a page with ads it
                // goes out before the ads and products are added.
                emitter?.onNext(ClearData())
            }, {
                // On a stream error the page is not added and completed stays false, so the next
                // fetchPage asks for the same pageNumber again.
                isLoading = false
                emitter?.onNext(WillRemoveLoading(mDataSet.size))
                emitter?.onNext(DidReceiveErrorLoading(0))
                emitter?.onNext(ClearData())
            })
    }

    /**
     * Destroys the ads, cancels pending ad loads and then the page request when the ViewModel is
     * discarded.
     */
    override fun onCleared() {
        super.onCleared()
        disposeAll()
        cancelRequest()
    }

    /**
     * Destroy loaded native ads and dispose pending subscriptions
     */
    private fun disposeAll() {
        nativeBag.forEach { native ->
            native.destroy()
        }
        nativeBag.clear()
        disposable.clear()
    }

    /**
     * Products per ad block, and also the smallest page size that starts ad loading.
     */
    private val itemsPerAd = 10

    private val disposable: CompositeDisposable = CompositeDisposable()
    private val nativeBag: MutableList<NativeAd> = mutableListOf()
}
