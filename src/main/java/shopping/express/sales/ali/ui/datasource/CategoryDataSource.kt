/*
 * Builds the rows for the category screen and keeps them in one list that the adapter reads
 * through get. The constructor adds the rows in a fixed order, then starts a flash-deal request
 * whose result is put in front of them. It also registers for the MoPub configuration notice, so
 * loadAds runs either at once or once configuration finishes. loadAds rebuilds the list with ads
 * placed between category cards. onCleared undoes the observer, the ads and the subscriptions.
 */
package shopping.express.sales.ali.ui.datasource

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mopub.common.MoPub
import com.mopub.nativeads.NativeAd
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.FlavorCompat
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.utilities.MoPubNativeStreamerItem

/**
 * The main list: flash deals on top once they arrive, a header, the gifts card and one card per
 * category, with a native ad after every itemsPerAd cards once MoPub is configured. status sends
 * NotifyAdapterChanged whenever rows were added.
 */
class CategoryDataSource constructor(val productService: ProductService) : ViewModel(),
    NotificationCenter.NotificationCenterDelegate {

    /**
     * Holds HeaderWrapper, CategoryWrapper, FlashDealWrapper and NativeAd rows. get returns this
     * same list, not a copy.
     */
    private val mDataSet = ArrayList<Any>()

    fun get(): List<Any> = mDataSet

    val status = MutableLiveData<SerializedLoading>()

    private val itemsPerAd: Int = 10
    /**
     * loadAds is reached both from init and from the notification, so this flag keeps the ad
     * request to a single run.
     */
    private var adsRequested = false
    private val disposable = CompositeDisposable()
    private val nativeBag = mutableListOf<NativeAd>()

    init {
        mDataSet.add(HeaderWrapper(GoodsApplication.applicationContext.getString(R.string.Tab_Categories)))
        // The gifts card comes first; a null category stands for it.
        mDataSet.add(CategoryWrapper(null))
        ProductCategories.values().forEach { mDataSet.add(CategoryWrapper(it)) }

        // A failed or unsuccessful response is ignored, and the list then has no flash-deal row.
        disposable += productService.getFlashDeals()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // WidgetFlashDeals shows exactly four deals, so fewer leave the row out.
                if (it.success && it.data.size >= 4) {
                    mDataSet.add(0, FlashDealWrapper(it.data))
                    status.value = NotifyAdapterChanged(0)
                }
            }, {})

        // The observer is registered before the first loadAds call. If the SDK is not ready yet,
        // the notification triggers the request later.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didMoPubConfigure)
        loadAds()
    }

    override fun didReceivedNotification(id: Int, vararg args: Any?) {
        if (id == NotificationCenter.didMoPubConfigure) {
            loadAds()
        }
    }

    /**
     * Runs once, after MoPub is configured.
     */
    private fun loadAds() {
        if (adsRequested || !MoPub.isSdkInitialized()) return
        adsRequested = true

        // The gifts card counts as a card too. With 25 cards the range is 10 and 20, so two ads
        // are requested. With fewer than 10 cards the range is empty, toList emits an empty list,
        // and nothing changes.
        val cards = mDataSet.count { it is CategoryWrapper }
        val loadingList = (itemsPerAd..cards step itemsPerAd)
            .map { MoPubNativeStreamerItem(placement = FlavorCompat.MOPUB_MAINSCREEN_NATIVE).load() }
        disposable += Single.merge(loadingList)
            .toList()
            .subscribe({ results ->
                val ads = results.mapNotNull { it.nativeAd }.toMutableList()
                // If no ad loaded, the list and status are left as they were.
                if (ads.isEmpty()) return@subscribe
                nativeBag.addAll(ads)
                val rows = ArrayList<Any>()
                var seen = 0
                mDataSet.forEach { row ->
                    rows.add(row)
                    // Only category cards advance seen, so the header and the flash-deal row never
                    // shift the slots. Ads fill the slots in order, and slots left over once the
                    // ads run out stay empty.
                    if (row is CategoryWrapper && ++seen % itemsPerAd == 0 && ads.isNotEmpty()) {
                        rows.add(ads.removeAt(0))
                    }
                }
                // The list is replaced in place, so the reference that get returned stays valid.
                mDataSet.clear()
                mDataSet.addAll(rows)
                status.value = NotifyAdapterChanged(0)
            }, {})
    }

    /**
     * Stops listening, destroys the ads and drops the pending requests.
     */
    override fun onCleared() {
        super.onCleared()
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didMoPubConfigure)
        // The ads were taken out of the load results into nativeBag, so destroying them here
        // reaches every ad shown.
        nativeBag.forEach { it.destroy() }
        nativeBag.clear()
        disposable.clear()
    }
}
