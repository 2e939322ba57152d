/*
 * Shows a product's details as a header row bound to the first dataSet entry and a native ad row
 * bound to the second. The header's click handler opens the product in a browser: shop 1 opens
 * productUrl directly, while shop 2 first asks AliBabaService for a companion link off the main
 * thread and opens its first promotion link. That request is held in the header holder's
 * disposable, which onViewRecycled clears.
 */
package shopping.express.sales.ali.ui.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.mopub.common.MoPub
import com.mopub.nativeads.NativeAd

import javax.inject.Inject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.AliBabaService
import shopping.express.sales.ali.connection.AnalyticsManager
import shopping.express.sales.ali.data.AuroraProductObject
import shopping.express.sales.ali.data.CompanionLinkResultCode
import shopping.express.sales.ali.ui.holder.PromotionDetailsHeaderHolder
import shopping.express.sales.ali.utilities.MoPubViewHolder

class PromotionDetailsAdapter(
        val context: AppCompatActivity,
        private val dataSet: List<Any>,
        val recyclerView: RecyclerView,
        val delegate: PromotionDetailsAdapterDelegate

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by appComponent.inject(this) in init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var aliBabaService: AliBabaService

    init {
        (context.applicationContext as GoodsApplication).appComponent.inject(this)
        configureNative()
    }

    fun configureNative() {
        if (!MoPub.isSdkInitialized()) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_IDENTIFIER -> {
                val v = LayoutInflater.from(context).inflate(R.layout.item_details_header, parent, false)
                PromotionDetailsHeaderHolder(v)
            }
            ADVERTISEMENT_IDENTIFIER -> MoPubViewHolder.newInstance(context, parent)
            else -> throw RuntimeException()
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Type depends only on position: index 0 is the header, index 1 the ad, and any further
     * position throws, so dataSet may hold at most two entries in that order.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HEADER_IDENTIFIER
            1 -> ADVERTISEMENT_IDENTIFIER
            else -> throw RuntimeException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PromotionDetailsHeaderHolder) {
            val promotionObject = dataSet[position] as AuroraProductObject
            holder.bind(context, promotionObject, delegate.isGenerating(), View.OnClickListener {
                val productUrl = promotionObject.productUrl
                // A shop value other than 1 or 2 makes the click do nothing.
                if (promotionObject.shop == 1) {
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(productUrl))
                        context.startActivity(browserIntent)
                        AnalyticsManager.sendUsage("productShopOpened")
                    } catch (e: Exception) {

                    }

                } else if (promotionObject.shop == 2) {

                    // The network call runs on the io scheduler and its result is handled on the
                    // main thread, where the browser activity is then started.
                    holder.disposable += aliBabaService.getCompanionLink(promotionObject.productUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                // Only a Successful result opens anything; an empty promotionUrls
                                // list makes first() throw, and the surrounding catch absorbs
                                // that.
                                if (it.errorCode == CompanionLinkResultCode.Successful) {
                                    try {
                                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it.result.promotionUrls.first().promotionLink))
                                        context.startActivity(browserIntent)
                                        AnalyticsManager.sendUsage("productShopOpened")
                                    } catch (e: Exception) {

                                    }
                                }
                            }, Consumer {

                            })
                }
            })
        } else if (holder is MoPubViewHolder) {
            val nativeAd = dataSet[position] as NativeAd
            holder.bindAd(context, nativeAd)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PromotionDetailsHeaderHolder) {
            // Disposes a companion-link request still in flight, so its result is not acted on for
            // a row that now shows other data.
            holder.disposable.clear()
        }
    }

    companion object {
        private val HEADER_IDENTIFIER = 1
        private val ADVERTISEMENT_IDENTIFIER = 2
    }
}
