/*
 * Fills a quick-access category tile and decides what tapping it does. The plain bind only sets
 * image and title; the category bind also opens PromotionActivity with the chosen category as an
 * extra; the gifts bind shows a fixed image and label and posts the shouldLiftToGifts notification
 * through NotificationCenter instead of starting an activity.
 */
package shopping.express.sales.ali.ui.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.PromotionActivity

class FastAccessoryCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    /**
     * Sets only image and title; no click listener is set here.
     */
    fun bind(title: String, imageRes: Int) {
        containerView.findViewById<ImageView>(R.id.imageCategory).setImageResource(imageRes)
        containerView.findViewById<TextView>(R.id.nameCategory).text = title
    }

    @SuppressLint("SetTextI18n")
    fun bind(context: AppCompatActivity, category: ProductCategories) {
        containerView.findViewById<ImageView>(R.id.imageCategory).setImageResource(category.resource)
        containerView.findViewById<TextView>(R.id.nameCategory).text = context.getString(category.named)

        itemView.setOnClickListener {
            Intent(context, PromotionActivity::class.java).apply {
                // The receiving screen must read the category under this same key.
                putExtra(":was:sent:category", category)
                context.startActivity(this)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindGifts(context: AppCompatActivity) {
        containerView.findViewById<ImageView>(R.id.imageCategory).setImageResource(R.drawable.ic_automobiles)
        containerView.findViewById<TextView>(R.id.nameCategory).text = context.getString(R.string.Label_Christmas_Gifts)

        itemView.setOnClickListener {
            // Whatever observes this notification name handles the move; the holder itself starts
            // nothing.
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.shouldLiftToGifts)
        }
    }
}
