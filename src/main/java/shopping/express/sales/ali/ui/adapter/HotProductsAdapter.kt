/*
 * Shows a mixed list from HotDataSource in which each item is a HotProductObject or a NativeAd.
 * getItemViewType checks the runtime class of the item, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts the item to the same class again. Every method calls
 * viewModel.get() again, so the count, type and bind steps agree only while that list is unchanged
 * between those calls. Tapping a product opens PromotionDetailsActivity for a result.
 */
package shopping.express.sales.ali.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.NativeAd
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.HotProductObject
import shopping.express.sales.ali.data.TransitionValue
import shopping.express.sales.ali.ui.PromotionDetailsActivity
import shopping.express.sales.ali.ui.datasource.HotDataSource
import shopping.express.sales.ali.ui.holder.WidgetHotProduct
import shopping.express.sales.ali.ui.widget.RisingImageView
import shopping.express.sales.ali.utilities.MoPubViewHolder

class HotProductsAdapter(
    val compatActivity: AppCompatActivity,
    val viewModel: HotDataSource,
    val recyclerView: RecyclerView,
    val progressBar: RisingImageView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_NATIVE = 1
        const val TYPE_CONTENT = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NATIVE -> {

                // Ad rows get a holder made by MoPubViewHolder rather than one inflated here.
                MoPubViewHolder.newInstance(compatActivity, parent)
            }
            TYPE_CONTENT -> {
                LayoutInflater.from(compatActivity)
                    .inflate(R.layout.widget_hot_products, parent, false).run {
                        layoutParams = layoutParams?.apply {
                            // Each product row takes a third of the parent's measured height; for
                            // example, a 900 px parent gives 300 px rows. If the parent is not yet
                            // measured, this gives 0. If layoutParams is null, the height is left
                            // as it is.
                            val itemSize = parent.measuredHeight / 3.0
                            height = itemSize.toInt()
                        }
                        WidgetHotProduct(this)
                    }
            }
            else -> {
                // An item that is neither a product nor an ad gets INVALID_TYPE from
                // getItemViewType and ends here.
                throw IllegalStateException("Wow")
            }
        }
    }

    override fun getItemCount() = viewModel.get().size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WidgetHotProduct) {
            // The cast holds because getItemViewType only picked this holder's type for
            // HotProductObject items.
            val product = viewModel.get()[position] as HotProductObject
            holder.bind(compatActivity, product)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Intent(compatActivity, PromotionDetailsActivity::class.java).apply {
                        putExtra(
                            ":activity:transition:param",
                            TransitionValue(product.toAuroraObject(), product.imageUrl)
                        )
                    }.also {
                        // The result comes back to this activity tagged with request code 1024.
                        compatActivity.startActivityForResult(it, 1024)
                    }
                }
            })
        } else if (holder is MoPubViewHolder) {
            val ad = viewModel.get()[position] as NativeAd
            holder.bindAd(compatActivity, ad)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The order of the checks does not matter, since an item can be only one of these two
        // classes here.
        return when (viewModel.get()[position]) {
            is HotProductObject -> TYPE_CONTENT
            is NativeAd -> TYPE_NATIVE
            else -> RecyclerView.INVALID_TYPE
        }
    }
}
