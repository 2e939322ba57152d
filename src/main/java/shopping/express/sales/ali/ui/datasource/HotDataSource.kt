/*
 * Loads one list of hot products for a category into a list that mixes products with native ads,
 * and reports each step on status as SerializedLoading events. fetchPage is private and runs only
 * from init, so each instance fetches once. It handles the reply on the main thread. A list of ten
 * or more products waits for one ad load per ten products before it is added. Events go to the
 * emitter of the latest subscriber to status, and are dropped while no one has subscribed.
 * onCleared destroys the inserted ads and cancels pending work.
 */
package shopping.express.sales.ali.ui.datasource

import android.app.Application
import androidx.lifecycle.AndroidViewModel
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
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.utilities.ApplicationExecutors
import shopping.express.sales.ali.utilities.MoPubNativeStreamerItem
import shopping.express.sales.ali.utilities.MoPubStreamResult

class HotDataSource constructor(
    val category: ProductCategories?,
    val productService: ProductService,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Products and NativeAd objects in display order; only the success paths append to it.
     */
    private val mDataSet = ArrayList<Any>()

    /**
     * Returns the backing list itself, so items added later show up in it.
     */
    fun get(): List<Any> = mDataSet

    var isLocked: Boolean = false
    /**
     * Cleared as soon as the product reply arrives, even while ad loads for it are still pending.
     */
    var isLoading: Boolean = false
        private set
    private var completed: Boolean = false

    private var dataRequest: Disposable? = null
    /**
     * Replaced by each new subscription to status, so only the latest subscriber gets events; null
     * until the first subscription.
     */
    private var emitter: Emitter<SerializedLoading>? = null
    val status: Observable<SerializedLoading> = Observable.create<SerializedLoading> {
        emitter = it
    }.observeOn(ApplicationExecutors.immediateScheduler).subscribeOn(ApplicationExecutors.immediateScheduler)

    /**
     * Only an undisposed request is disposed and forgotten.
     */
    private fun cancelRequest() {
        dataRequest?.let {
            if (!it.isDisposed) {
                it.dispose()
                dataRequest = null
            }
        }
    }

    private fun fetchPage() {
        if (isLocked) return
        if (isLoading) return
        if (completed) return

        isLoading = true
        cancelRequest()

        // This runs during construction, before anyone can subscribe, so emitter is null and this
        // WillAddLoading is dropped.
        emitter?.onNext(WillAddLoading(mDataSet.size))
        // category may be null and is passed through as it is.
        dataRequest = productService.getHotProducts(category)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isLoading = false
                if (it.success) {
                    val offset = mDataSet.size
                    // An empty reply sets completed and reports zero items at offset, returning
                    // before the ClearData below.
                    if (it.data.isEmpty()) {
                        emitter?.onNext(WillRemoveLoading(mDataSet.size))
                        completed = true
                        emitter?.onNext(DidFetchLoading(offset, 0))
                        return@subscribe
                    } else {
                        val loadingList = ArrayList<Single<MoPubStreamResult>>()
                        val dataList = ArrayList<Any>()
                        dataList.addAll(it.data)

                        if(it.data.size >= itemsPerAd){
                            // request one native ad per itemsPerAd products
                            for (element in (itemsPerAd..it.data.size).step(itemsPerAd)) {
                                // 25 products give range values 10 and 20, so two ad loads start.
                                loadingList.add(MoPubNativeStreamerItem().load())
                            }

                            // toList holds the list until every ad load finishes, so its items are
                            // added after ClearData has been sent.
                            disposable += Single.merge(loadingList)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .toList()
                                .subscribe({ results ->
                                    emitter?.onNext(WillRemoveLoading(mDataSet.size))
                                    // With 20 products, a missing first ad and a loaded second ad,
                                    // position is 2 and isOdd false, so the ad goes in at index
                                    // 20, after every product.
                                    var position = 1
                                    var isOdd = false
                                    // insert each loaded ad into the page, alternating its offset
                                    results.forEach { streamer ->
                                        if (streamer.nativeAd != null) {
                                            dataList.add(
                                                if (isOdd) {
                                                    // A second inserted ad goes one slot earlier: both
                                                    // ads of a 25-item list land at 10 and 19.
                                                    itemsPerAd * position - 1
                                                } else {
                                                    itemsPerAd * position
                                                }, streamer.nativeAd!!
                                            )
                                            isOdd = !isOdd
                                            // Kept so disposeAll can destroy it.
                                            nativeBag.add(streamer.nativeAd!!)
                                        }
                                        position += 1
                                    }
                                    mDataSet.addAll(dataList)
                                    // offset is the list size before this reply, so the new rows
                                    // span offset up to offset plus dataList.size.
                                    emitter?.onNext(DidFetchLoading(offset, dataList.size))
                                })
                        }else{
                            emitter?.onNext(WillRemoveLoading(mDataSet.size))
                            mDataSet.addAll(dataList)
                            emitter?.onNext(DidFetchLoading(offset, dataList.size))
                        }
                    }
                } else {
                    // An unsuccessful reply adds nothing and leaves completed false.
                    emitter?.onNext(WillRemoveLoading(mDataSet.size))
                    emitter?.onNext(DidReceiveErrorLoading(0))
                }

                emitter?.onNext(ClearData())

            }, {
                emitter?.onNext(WillRemoveLoading(mDataSet.size))
                emitter?.onNext(DidReceiveErrorLoading(0))
                emitter?.onNext(ClearData())
            })
    }

    override fun onCleared() {
        super.onCleared()

        disposeAll()
        cancelRequest()
    }

    /**
     * Products per ad, and also the smallest list that gets ads.
     */
    private val itemsPerAd: Int = 10
    private val disposable = CompositeDisposable()
    private val nativeBag = mutableListOf<NativeAd>()

    /**
     * Runs after status, itemsPerAd, disposable and nativeBag are set up.
     */
    init {
        fetchPage()
    }

    private fun disposeAll() {
        // Calls destroy on each ad that was put into the list, then empties the bag.
        nativeBag.forEach {
            it.destroy()
        }
        nativeBag.clear()
        disposable.clear()
    }
}
