/*
 * Shows one header row followed by one row per ProductCategories value, and opens
 * PromotionActivity for the tapped category. getItemViewType gives position 0 the header type and
 * every other position the category type. onCreateViewHolder inflates the layout for that type.
 * onBindViewHolder fills the row, subtracting one from the position to index the category array.
 */
package shopping.express.sales.ali.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.PromotionActivity
import shopping.express.sales.ali.ui.holder.CategoryHolder
import shopping.express.sales.ali.ui.holder.DiscountHeaderCell
import shopping.express.sales.ali.ui.widget.RecyclerListView

class CategoryNotFoundAdapter(
    val context: AppCompatActivity,
    val recyclerView: RecyclerListView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The array is fixed when the adapter is built, so the row count never changes afterwards.
     */
    private val mCategoriesSet = ProductCategories.values()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BIG_CATEGORY -> CategoryHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_category, parent, false)
            )
            TYPE_DISCOUNT_HEADER -> DiscountHeaderCell(
                LayoutInflater.from(context)
                    .inflate(R.layout.header_category_discount, parent, false)
            )
            else -> throw RuntimeException()
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header; with 10 categories there are 11 rows, and positions 1 to 10
        // map to indexes 0 to 9.
        return mCategoriesSet.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryHolder) {
            // Position 0 never reaches here because it always gets the header holder, so the
            // shifted index is at least 0.
            val liftedPosition = getShiftPosition(position)
            holder.bind(mCategoriesSet[liftedPosition])

            // A recycled holder gets a new listener on each bind, replacing the one for its
            // earlier category.
            holder.cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Intent(context, PromotionActivity::class.java).apply {
                        // The category enum value is passed to the next screen under this string
                        // key.
                        putExtra(
                            ":was:sent:category",
                            mCategoriesSet[liftedPosition]
                        )
                    }.also { context.startActivity(it) }
                }
            })
        } else if (holder is DiscountHeaderCell) {
            with(holder) {
                headerView.text = context.getString(R.string.Label_Choose_Category)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_DISCOUNT_HEADER
            else -> TYPE_BIG_CATEGORY
        }
    }

    companion object {
        /**
         * These numbers only need to differ from each other; they serve as view type identifiers.
         */
        const val TYPE_BIG_CATEGORY = 2
        const val TYPE_DISCOUNT_HEADER = 5
    }

    // Position 0 is taken by the header, so categories start one row later
    private fun getShiftPosition(position: Int) = position - 1
}
