/*
 * Lists every ProductCategories value as a large category card in enum order; tapping a card opens
 * HotProductActivity with that category.
 */
package shopping.express.sales.ali.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.HotProductActivity
import shopping.express.sales.ali.ui.holder.CategoryHolder
import shopping.express.sales.ali.ui.widget.RisingImageView

class CategoryHotProductsAdapter(val context: AppCompatActivity, val progressBar: RisingImageView)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * values() returns the constants in declaration order, so positions and the item count follow
     * the enum.
     */
    private val mCategoriesSet = ProductCategories.values()

    /**
     * Every position maps to TYPE_BIG_CATEGORY, because the when has only an else branch.
     */
    override fun getItemViewType(position: Int): Int = when(position) {
        else -> TYPE_BIG_CATEGORY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType){
        // getItemViewType never returns TYPE_NATIVE_CATEGORY, so this branch is not reached.
        TYPE_NATIVE_CATEGORY -> throw NotImplementedError()
        TYPE_BIG_CATEGORY -> CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false))
        else -> throw RuntimeException()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryHolder) {
            holder.bind(mCategoriesSet[position])
            holder.cardView.setOnClickListener {
                Intent(context, HotProductActivity::class.java).also {
                    // The category is looked up again at tap time, using the position captured in
                    // this bind. The enum array never changes, so the lookup finds the card's own
                    // category, and HotProductActivity reads it under this key.
                    it.putExtra(":app:activity:category", mCategoriesSet[position])
                    context.startActivity(it)
                }
            }
        }
    }
    override fun getItemCount() = mCategoriesSet.size

    companion object {
        const val TYPE_NATIVE_CATEGORY = 3
        const val TYPE_BIG_CATEGORY = 2
    }
}
