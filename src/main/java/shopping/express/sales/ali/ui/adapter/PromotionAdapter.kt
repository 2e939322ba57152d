/*
 * Shows a promotion list in a RecyclerView as a sort header row, then one row per delegate data
 * entry, then an optional loading footer. Entries are AuroraProductObject products or NativeAd
 * ads; each row's view type comes from its position and the entry's class, and binding shifts
 * positions by one to skip the header. Tapping a product starts PromotionDetailsActivity for a
 * result on the host activity. The two loading methods toggle the footer and notify the list, and
 * a product row slides in only when its position is higher than any it has animated before.
 */
package shopping.express.sales.ali.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.mopub.nativeads.NativeAd

import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.AuroraProductObject
import shopping.express.sales.ali.data.TransitionValue
import shopping.express.sales.ali.ui.PromotionDetailsActivity
import shopping.express.sales.ali.ui.SearchActivity
import shopping.express.sales.ali.ui.holder.PromotionObjectGridHolder
import shopping.express.sales.ali.ui.holder.SortHeaderHolder
import shopping.express.sales.ali.utilities.MoPubViewHolder

class PromotionAdapter(
        val context: AppCompatActivity,
        val delegate: PromotionAdapterDelegate,
        val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adds a trailing loading row to getItemCount and getItemViewType while true; change it only
     * through the two loading methods so the notify calls stay in step with the count.
     */
    private var isLoadingWithFooter: Boolean = false
    /**
     * Highest adapter position already animated; it starts at -1 so the first product row
     * animates.
     */
    private var mLastAnimationPosition: Int = 0

    init {
        setHasStableIds(false)
        mLastAnimationPosition = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemTypeHeader -> {
                val v = LayoutInflater.from(context).inflate(R.layout.item_sort_header, parent, false)
                SortHeaderHolder(v)
            }
            ItemTypeContent -> {
                val v = LayoutInflater.from(context).inflate(R.layout.item_promotion_object_grid, parent, false)
                PromotionObjectGridHolder(v)
            }
            ItemTypeFooterLoading -> {
                val v = LayoutInflater.from(context).inflate(R.layout.item_loading_indicator, parent, false)
                LoadingFooter(v)
            }
            ItemTypeAd -> MoPubViewHolder.newInstance(context, parent)
            else -> throw IllegalStateException("What is it?")
        }
    }

    override fun getItemCount(): Int {
        // Header row plus each data entry, plus the footer while loading: 3 entries give 4 rows,
        // or 5 with the footer.
        return if (!isLoadingWithFooter) {
            delegate.getData().size + 1
        } else {
            delegate.getData().size + 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PromotionObjectGridHolder) {
            // Row position 1 reads data index 0, because row 0 is the header.
            val product = delegate.getData()[getShiftedContentPosition(position)] as AuroraProductObject
            holder.bind(context, product)
            holder.itemView.setOnClickListener {
                val intent = Intent(context, PromotionDetailsActivity::class.java)
                intent.putExtra(":activity:transition:param", TransitionValue(product, product.imageUrl))
                // The result comes back to the activity's onActivityResult.
                context.startActivityForResult(intent, SearchActivity.ACTIVITY_REQUEST_CODE)
            }
        } else if (holder is MoPubViewHolder) {
            val nativeAd = delegate.getData()[getShiftedContentPosition(position)] as NativeAd
            holder.bindAd(context, nativeAd)
        } else if (holder is SortHeaderHolder) {
            holder.bind(context, delegate)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type comes from position for the header and footer, otherwise from the class of the data
        // entry; any other class gives INVALID_TYPE, which onCreateViewHolder rejects with an exception.
        return if (position == 0)
            ItemTypeHeader
        else if (isLoadingWithFooter
                && position == itemCount - 1)
            ItemTypeFooterLoading
        else {
            when {
                delegate.getData()[getShiftedContentPosition(position)] is AuroraProductObject -> ItemTypeContent
                delegate.getData()[getShiftedContentPosition(position)] is NativeAd -> ItemTypeAd
                else -> RecyclerView.INVALID_TYPE
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops an unfinished slide so the view does not carry it into its next position.
        holder.itemView.clearAnimation()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is PromotionObjectGridHolder) {
            val adapterPosition = holder.adapterPosition
            // Rows at or below the last animated position stay still, so scrolling back up does
            // not replay the slide.
            if (adapterPosition > mLastAnimationPosition) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.translate_up_from_bottom)
                holder.itemView.startAnimation(animation)
                mLastAnimationPosition = adapterPosition
            }
        }
    }

    // Content items start after the header row
    private fun getShiftedContentPosition(position: Int): Int {
        return position - 1
    }

    fun isAd(position: Int): Boolean {
        // Header and footer positions never report true, since their type comes from position
        // alone.
        return getItemViewType(position) == ItemTypeAd
    }

    fun startLoadingWithIndicator() {
        if (isLoadingWithFooter) {
            return
        }
        isLoadingWithFooter = true
        // Runs after the flag is set, so itemCount - 1 is the new footer position: with 3 entries
        // that is 4.
        notifyItemInserted(itemCount - 1)
    }

    fun finishedLoadingWithIndicator() {
        if (!isLoadingWithFooter) {
            return
        }
        isLoadingWithFooter = false
        // Runs after the flag is cleared, so itemCount equals the old footer index: with 3
        // entries, 4.
        notifyItemRemoved(itemCount)
    }

    companion object {
        /**
         * Values must stay distinct from each other and from RecyclerView.INVALID_TYPE, which is
         * -1.
         */
        const val ItemTypeHeader = 1
        const val ItemTypeContent = 2
        const val ItemTypeFooterLoading = 4
        const val ItemTypeAd = 5
    }
}
