/*
 * Shows a category tile's image and name, either from raw values or from a ProductCategories entry
 * that carries a drawable and a string resource id. Both bind paths write the same two views, so
 * either can be used on a recycled holder.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.views.ImageReceiver

class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    /**
     * Looked up once at creation, unlike the image and name views, which are searched again on
     * every bind.
     */
    var cardView: CardView = itemView.findViewById(R.id.cardView)

    fun bind(title: String, imageRes: Int) {
        containerView.findViewById<ImageReceiver>(R.id.imageReceiver).setImageResource(imageRes)
        containerView.findViewById<TextView>(R.id.categoryName).text = title
    }

    fun bind(category: ProductCategories) {
        containerView.findViewById<ImageReceiver>(R.id.imageReceiver).setImageResource(category.resource)
        containerView.findViewById<TextView>(R.id.categoryName).text = containerView.findViewById<TextView>(R.id.categoryName).context.getString(category.named)
    }
}
