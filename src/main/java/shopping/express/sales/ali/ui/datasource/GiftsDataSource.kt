/*
 * Loads gift products page by page into one list that mixes products with native ads, and reports
 * each step on status as SerializedLoading events. fetchPage refuses to run while the source is
 * locked, loading or completed. It requests the page on an io thread and handles the reply on the
 * main thread. A page of ten or more products waits for one ad load per ten products before any of
 * it is added. An empty page marks the source completed. Construction starts the first fetch, and
 * onCleared destroys the ads it inserted and cancels any pending work.
 */
package shopping.express.sales.ali.ui.datasource

import androidx.lifecycle.ViewModel
import com.mopub.nativeads.NativeAd
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.utilities.MoPubNativeStreamerItem
import shopping.express.sales.ali.utilities.MoPubStreamResult

class GiftsDataSource constructor(val productService: ProductService) : ViewModel() {

    /**
     * Products and NativeAd objects in display order; only the success paths append to it and
     * nothing clears it, so offsets sent in events stay valid.
     */
    private val mDataSet = ArrayList<Any>()

    /**
     * Returns the backing list itself, so later pages show up in it.
     */
    fun get(): List<Any> = mDataSet

    /**
     * Sent unchanged to getGiftsProducts; fetchPage reads it but never advances it.
     */
    var pageNumber: Int = 0
    var isLocked: Boolean = false
    /**
     * True from the start of a fetch until its page is in mDataSet or the fetch has failed; any
     * fetchPage call in that span returns at the guard.
     */
    var isLoading: Boolean = false
        private set
    /**
     * Set by an empty page; from then on fetchPage does nothing.
     */
    private var completed: Boolean = false

    private var dataRequest: Disposable? = null
    /**
     * A new subscriber first gets the latest event. Construction already emits WillAddLoading, so
     * that subscriber gets that event or a later one, not the initial ClearData.
     */
    val status: BehaviorSubject<SerializedLoading> = BehaviorSubject.createDefault(ClearData())

    /**
     * Only an undisposed request is disposed and forgotten; a disposed one keeps its reference,
     * and later calls skip it.
     */
    private fun cancelRequest() {
        dataRequest?.let {
            if (!it.isDisposed) {
                it.dispose()
                dataRequest = null
            }
        }
    }

    fun fetchPage() {
        if (isLocked) return
        if (isLoading) return
        if (completed) return

        isLoading = true
        cancelRequest()

        // The loading row goes at the current end of the list.
        status.onNext(WillAddLoading(mDataSet.size))
        dataRequest = productService.getGiftsProducts(pageNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A page that waits for its ads stays loading until it is added, so no later page
                // can come first.
                isLoading = it.success && it.data.size >= itemsPerAd
                // Releases the finished request; dataRequest keeps the disposed object, which
                // cancelRequest then skips.
                dataRequest?.dispose()
                if (it.success) {
                    val offset = mDataSet.size
                    // An empty page reports zero items at offset and returns before the ClearData
                    // below.
                    if (it.data.isEmpty()) {
                        status.onNext(WillRemoveLoading(mDataSet.size))
                        completed = true
                        status.onNext(DidFetchLoading(offset, 0))
                        return@subscribe
                    } else {
                        val loadingList = ArrayList<Single<MoPubStreamResult>>()
                        val dataList = ArrayList<Any>()
                        dataList.addAll(it.data)

                        if(it.data.size >= itemsPerAd){
                            // request one native ad per itemsPerAd products
                            for (element in (itemsPerAd..it.data.size).step(itemsPerAd)) {
                                // One load per full group of itemsPerAd; 25 products give range
                                // values 10 and 20, so two loads, and element itself is unused.
                                loadingList.add(MoPubNativeStreamerItem().load())
                            }

                            // toList waits for every ad load, so the page reaches mDataSet after
                            // the ClearData sent below.
                            disposable += Single.merge(loadingList)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .toList()
                                .subscribe({ results ->
                                    status.onNext(WillRemoveLoading(mDataSet.size))
                                    // position counts results from 1, so result n aims at the n-th
                                    // group of products.
                                    var position = 1
                                    var isOdd = false
                                    // insert each loaded ad into the page, alternating its offset
                                    results.forEach { streamer ->
                                        if (streamer.nativeAd != null) {
                                            // Each index is the step, less one for every second
                                            // ad. With both ads loaded they go in at 10, then at 19.
                                            // position advances for every result, but isOdd flips
                                            // only when an ad is inserted.
                                            dataList.add(
                                                if (isOdd) {
                                                    itemsPerAd * position - 1
                                                } else {
                                                    itemsPerAd * position
                                                }, streamer.nativeAd!!
                                            )
                                            isOdd = !isOdd
                                            nativeBag.add(streamer.nativeAd!!)
                                        }
                                        position += 1
                                    }
                                    // With 25 products and both ads loaded this appends 27 items,
                                    // and DidFetchLoading reports offset and 27.
                                    mDataSet.addAll(dataList)
                                    // Only here does a page that waited for ads clear isLoading
                                    // and let the next fetch through.
                                    isLoading = false
                                    status.onNext(DidFetchLoading(offset, dataList.size))
                                })
                        }else{
                            status.onNext(WillRemoveLoading(mDataSet.size))
                            mDataSet.addAll(dataList)
                            status.onNext(DidFetchLoading(offset, dataList.size))
                        }
                    }
                } else {
                    // An unsuccessful reply adds nothing and leaves completed false, so the same
                    // page can be requested again.
                    status.onNext(WillRemoveLoading(mDataSet.size))
                    status.onNext(DidReceiveErrorLoading(0))
                }

                status.onNext(ClearData())

            }, {
                // Transport errors clear isLoading so a later fetchPage can retry.
                isLoading = false
                status.onNext(WillRemoveLoading(mDataSet.size))
                status.onNext(DidReceiveErrorLoading(0))
                status.onNext(ClearData())
            })
    }

    override fun onCleared() {
        super.onCleared()

        disposeAll()
        cancelRequest()
    }

    /**
     * Products per ad, and also the smallest page that gets ads.
     */
    private val itemsPerAd: Int = 10
    private val disposable = CompositeDisposable()
    private val nativeBag = mutableListOf<NativeAd>()

    /**
     * Runs after every property initializer above it, so status, itemsPerAd, disposable and
     * nativeBag exist when the first fetch starts.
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
        // clear disposes pending ad subscriptions and leaves the composite reusable.
        disposable.clear()
    }
}
