/*
 * Builds the item list for the product details screen as a ViewModel. When created, it finds the
 * product from the launching intent and loads a native ad at the same time. The product comes
 * either from a serialized extra or from a network fetch by id. It then publishes the product,
 * followed by the ad, through dataSet. Finding a product also sends a popularity update, and
 * onCleared stops every subscription at once.
 */
package shopping.express.sales.ali.ui.datasource

import android.content.Intent
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.data.AuroraProductObject
import shopping.express.sales.ali.data.TransitionValue
import shopping.express.sales.ali.utilities.MoPubNativeStreamerItem
import shopping.express.sales.ali.utilities.MoPubStreamResult

class ProductDetailsDataSource(val intent: Intent,
                               val productService: ProductService) : ViewModel() {

    /**
     * Holds the initial load and every popularity update so that onCleared can cancel them
     * together.
     */
    private val disposable = CompositeDisposable()

    /**
     * Either empty, or the product followed by an optional native ad; it stays unset until the
     * load finishes.
     */
    val dataSet = MutableLiveData<List<Any>>()

    init {
        // Both Singles run together, and toList waits for both to succeed. An error from either
        // one ends the merge and goes to the error branch.
        disposable += Single.merge(
            getIntentSignal(),
            MoPubNativeStreamerItem().load()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .toList()
            .subscribe({ items ->
                val streamer = items.filterIsInstance<MoPubStreamResult>().firstOrNull()
                val aurora = items.filterIsInstance<AuroraProductObject>().firstOrNull()

                // For example, [product, ad result with a nativeAd] gives [product, ad], and a
                // null nativeAd gives [product]. No product gives an empty list even if an ad
                // loaded.
                val transientList = arrayListOf<Any>()
                if (aurora != null) {
                    transientList.add(aurora)
                    streamer?.nativeAd?.let { transientList.add(it) }
                }

                dataSet.value = transientList
            }, {
                // Any failure, including a missing product, shows up as an empty list.
                dataSet.value = emptyList()
            })
    }

    // The product either comes with the transition extra or is loaded by the "id" query parameter of the intent data
    private fun getIntentSignal() = if (intent.data == null) {
        val transitionValue = intent.getSerializableExtra(":activity:transition:param") as? TransitionValue
        if (transitionValue != null) {
            // Runs while the merge arguments are being evaluated, before the merged chain is
            // subscribed.
            updatePopularity(transitionValue.product)
            Single.create<AuroraProductObject> { emitter -> emitter.onSuccess(transitionValue.product) }
        } else {
            Single.create<AuroraProductObject> { emitter -> emitter.onError(IllegalStateException()) }
        }
    } else {
        // Null when the parameter is missing or not a number, such as id=abc, which leads to the
        // error Single.
        val id = intent.data?.getQueryParameter("id")?.toLongOrNull()

        if (id != null) {
            productService.getProductDetails(id)
                .subscribeOn(Schedulers.io())
                .map { it.data }
                .doOnSuccess(::updatePopularity)
        } else {
            Single.create<AuroraProductObject> { emitter -> emitter.onError(IllegalStateException()) }
        }
    }

    private fun updatePopularity(product: AuroraProductObject) {
        // isWasHot chooses which endpoint is notified, and the result of either call is ignored.
        if (product.isWasHot) {
            disposable += productService.updateHotPopularity(product.id.toLong())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ Log.d("TAG", "TAG") }, { Log.d("TAG", "TAG") })
        } else {
            disposable += productService.updatePromotionProduct(product.id.toLong())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        }
    }

    override fun onCleared() {
        super.onCleared()

        disposable.clear()
    }
}
