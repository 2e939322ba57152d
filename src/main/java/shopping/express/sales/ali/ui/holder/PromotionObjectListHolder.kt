/*
 * Binds a PromotionObject into a list row, showing the image, title, price and score as both text
 * and a rating bar. It also fills the orders line and a discount badge drawn over a
 * DiscountTriangleDrawable background. getReceiverDrawable reads the same ImageReceiver back as a
 * Bitmap through the view drawing cache, so the bitmap reflects whatever that view last drew.
 */
package shopping.express.sales.ali.ui.holder

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.PromotionObject
import shopping.express.sales.ali.views.ImageReceiver
import shopping.express.sales.ali.views.ratingbar.MaterialRatingBar

class PromotionObjectListHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer{

    override val containerView: View
        get() = itemView

    fun bind(context: AppCompatActivity, promotionObject: PromotionObject){
        containerView.findViewById<ImageReceiver>(R.id.imageReceiver).loadImage(promotionObject.imageUrl)
        containerView.findViewById<TextView>(R.id.productName).text = promotionObject.productTitle
        // This uses the same fallback as the grid holder: localPrice when it is non-null,
        // otherwise salePrice.
        containerView.findViewById<TextView>(R.id.priceView).text = promotionObject.localPrice ?: promotionObject.salePrice
        // evaluateScore feeds both the numeric label and the star bar, and is converted to Float
        // for the bar.
        containerView.findViewById<TextView>(R.id.volumeScore).text = promotionObject.evaluateScore.toString()
        containerView.findViewById<MaterialRatingBar>(R.id.evaluateScore).rating =promotionObject.evaluateScore.toFloat()
        containerView.findViewById<TextView>(R.id.ordersCount).text = String.format(Locale.UK, "%d %s", promotionObject.volume, context.getString(R.string.Format_Orders_Count))
        // A new DiscountTriangleDrawable is created on every bind instead of being shared between
        // rows.
        containerView.findViewById<FrameLayout>(R.id.triangleView).background = DiscountTriangleDrawable()
        containerView.findViewById<TextView>(R.id.discountValueView).text = "-"+promotionObject.discount
    }


    /**
     * buildDrawingCache is called before drawingCache is read so that the cache is filled. The
     * result is nullable and comes back null when the platform provides no cache.
     */
    fun getReceiverDrawable(): Bitmap?{
        containerView.findViewById<ImageReceiver>(R.id.imageReceiver).buildDrawingCache()
        return containerView.findViewById<ImageReceiver>(R.id.imageReceiver).drawingCache
    }

}
