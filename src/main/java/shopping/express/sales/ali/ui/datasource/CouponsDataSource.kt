/*
 * Fetches the coupon list once and appends it to mDataSet, together with any native ads that
 * loaded. Progress goes to status as a sequence of events, each followed by ClearData. publish is
 * the only place rows are added, and it reports the offset and count.
 */
package shopping.express.sales.ali.ui.datasource

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mopub.nativeads.NativeAd
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.utilities.MoPubNativeStreamerItem

/**
 * Loads the coupons once, mixing in a native ad after every itemsPerAd coupons; status reports
 * each change so a list can follow it.
 */
class CouponsDataSource constructor(val productService: ProductService) : ViewModel() {

    private val mDataSet = ArrayList<Any>()

    fun get(): List<Any> = mDataSet

    val status = MutableLiveData<SerializedLoading>()

    private val itemsPerAd: Int = 10
    private val disposable = CompositeDisposable()
    private val nativeBag = mutableListOf<NativeAd>()

    init {
        fetch()
    }

    private fun fetch() {
        disposable += productService.getCoupons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The two values are set in turn, so an active observer sees the error before
                // ClearData replaces it.
                if (!it.success) {
                    status.value = DidReceiveErrorLoading(0)
                    status.value = ClearData()
                    return@subscribe
                }
                val dataList = ArrayList<Any>(it.data)
                // With, say, 9 coupons there is no full block, so the list is published at once
                // without requesting ads.
                if (it.data.size < itemsPerAd) {
                    publish(dataList)
                    return@subscribe
                }
                // One ad load per full block of itemsPerAd coupons; rows appear once all loads end.
                val loadingList = (itemsPerAd..it.data.size step itemsPerAd).map { MoPubNativeStreamerItem().load() }
                disposable += Single.merge(loadingList)
                    .toList()
                    .subscribe({ results ->
                        var inserted = 0
                        // merge emits in completion order, so index only picks a slot and not the
                        // request. With 25 coupons and both ads loaded, they go to positions 10
                        // and 21. If only the second ad loads, it goes to position 20.
                        results.forEachIndexed { index, streamer ->
                            streamer.nativeAd?.let { ad ->
                                // Each ad follows its block of coupons, after the ads already in.
                                dataList.add(itemsPerAd * (index + 1) + inserted, ad)
                                nativeBag.add(ad)
                                inserted += 1
                            }
                        }
                        publish(dataList)
                    }, { publish(dataList) })
            }, {
                // A request error ends the same way as an unsuccessful answer.
                status.value = DidReceiveErrorLoading(0)
                status.value = ClearData()
            })
    }

    private fun publish(dataList: List<Any>) {
        // The data set only grows. Appending 27 rows to an empty set posts DidFetchLoading(0, 27).
        val offset = mDataSet.size
        mDataSet.addAll(dataList)
        status.value = DidFetchLoading(offset, dataList.size)
        // Leaves LiveData on an event that a re-attached list ignores.
        status.value = ClearData()
    }

    /**
     * Destroys the inserted ads and drops the pending requests.
     */
    override fun onCleared() {
        super.onCleared()
        nativeBag.forEach { it.destroy() }
        nativeBag.clear()
        disposable.clear()
    }
}
