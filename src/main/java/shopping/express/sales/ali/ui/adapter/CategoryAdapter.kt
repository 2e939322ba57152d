/*
 * Renders a mixed home list of wrapper objects and native ads, choosing one of five row layouts
 * for each element. getItemViewType maps each element's class to a type constant, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder checks the holder's class and
 * casts the element at that position back to its wrapper. A tap starts PromotionActivity, opens a
 * URL or posts a NotificationCenter message.
 */
package shopping.express.sales.ali.ui.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.NativeAd
import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.PromotionActivity
import shopping.express.sales.ali.ui.datasource.AccessItemWrapper
import shopping.express.sales.ali.ui.datasource.CategoryWrapper
import shopping.express.sales.ali.ui.datasource.FlashDealWrapper
import shopping.express.sales.ali.ui.datasource.HeaderWrapper
import shopping.express.sales.ali.ui.holder.CategoryHolder
import shopping.express.sales.ali.ui.holder.DiscountHeaderCell
import shopping.express.sales.ali.ui.holder.FastAccessoryCategoryHolder
import shopping.express.sales.ali.ui.holder.WidgetFlashDeals
import shopping.express.sales.ali.ui.widget.RecyclerListView
import shopping.express.sales.ali.utilities.MoPubViewHolder
import shopping.express.sales.ali.flight.NotificationCenter

/**
 * dataSet is a read-only List, so the adapter never changes it; positions index it directly and
 * its size is the item count.
 */
class CategoryAdapter(val context: AppCompatActivity, val recyclerView: RecyclerListView, val dataSet: List<Any>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // CREATE VIEW HOLDERS.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType) {
        // Any dataSet element not matched in getItemViewType yields INVALID_TYPE, which reaches the else
        // branch and throws. Only the five listed classes may appear in dataSet.
        TYPE_NATIVE_CATEGORY -> MoPubViewHolder.newInstance(context, parent)
        TYPE_BIG_CATEGORY -> CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false))
        TYPE_FLASH_DEALS -> WidgetFlashDeals(LayoutInflater.from(context).inflate(R.layout.widget_flash_deals, parent, false))
        TYPE_DISCOUNT_HEADER -> DiscountHeaderCell(LayoutInflater.from(context).inflate(R.layout.header_category_discount, parent, false))
        TYPE_SMALL_CATEGORY -> FastAccessoryCategoryHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_shrunk_categories, parent, false))
        else -> throw RuntimeException()
    }

    // BIND DATA.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold because the holder type was chosen from this same element's class
        // in getItemViewType. Click listeners are set on every bind, replacing any left from an
        // earlier item when a holder is recycled.
        if (holder is CategoryHolder) {
            val wrapper = dataSet[position] as CategoryWrapper
            val category = wrapper.category
            // A null category marks the gifts card, which has a fixed label and icon; a tap posts
            // shouldLiftToGifts instead of opening a category screen.
            if (category == null) {
                holder.bind(context.getString(R.string.Label_Christmas_Gifts), R.drawable.ic_christmas_gifts)
                holder.cardView.setOnClickListener {
                    NotificationCenter.getInstance().postNotificationName(NotificationCenter.shouldLiftToGifts)
                }
            } else {
                holder.bind(category)
                holder.cardView.setOnClickListener {
                    Intent(context, PromotionActivity::class.java).also {
                        // PromotionActivity has to read the category back under this exact key.
                        it.putExtra(":was:sent:category", category)
                        context.startActivity(it)
                    }
                }
            }
        } else if (holder is FastAccessoryCategoryHolder) {
            val accessItem = dataSet[position] as AccessItemWrapper
            holder.bind(accessItem.title, accessItem.imageRes)
            holder.itemView.setOnClickListener {
                // ACTION_VIEW lets the system choose the app that opens accessItem.url.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(accessItem.url)))
            }
        } else if (holder is DiscountHeaderCell) {
            val wrapper = dataSet[position] as HeaderWrapper
            holder.headerView.text = wrapper.title
        } else if (holder is WidgetFlashDeals) {
            val wrapper = dataSet[position] as FlashDealWrapper
            holder.writeDown(context, wrapper.valueList)
        } else if (holder is MoPubViewHolder) {
            // Native ads sit in dataSet unwrapped, so the element itself is the NativeAd.
            val ad = dataSet[position] as NativeAd
            holder.bindAd(context, ad)
        }
    }

    // GET VIEW TYPE FOR ITEM.
    override fun getItemViewType(position: Int) = when(dataSet[position]) {
        is CategoryWrapper -> TYPE_BIG_CATEGORY
        is HeaderWrapper -> TYPE_DISCOUNT_HEADER
        is AccessItemWrapper -> TYPE_SMALL_CATEGORY
        is FlashDealWrapper -> TYPE_FLASH_DEALS
        is NativeAd -> TYPE_NATIVE_CATEGORY
        else -> RecyclerView.INVALID_TYPE
    }
    override fun getItemCount() = dataSet.size

    /**
     * These are the view type ids. Each differs from RecyclerView.INVALID_TYPE (-1), which
     * getItemViewType returns for an unknown element.
     */
    companion object {
        const val TYPE_SMALL_CATEGORY = 1
        const val TYPE_BIG_CATEGORY = 2
        const val TYPE_NATIVE_CATEGORY = 3
        const val TYPE_FLASH_DEALS = 4
        const val TYPE_DISCOUNT_HEADER = 5
    }
}
