/*
 * Fills one grid cell from either a PromotionObject or an AuroraProductObject, with both bind
 * overloads writing into the same views: the image, the current price, the struck-through original
 * price, the ordersCount text and the discount badge. The holder keeps no state of its own. Each
 * bind looks the views up in itemView again and overwrites the values it sets.
 */
package shopping.express.sales.ali.ui.holder

import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.AuroraProductObject
import shopping.express.sales.ali.data.PromotionObject
import shopping.express.sales.ali.views.SquareImageReceiver

class PromotionObjectGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer{
    override val containerView: View
        get() = itemView

    /**
     * localPrice is shown when it is non-null and salePrice otherwise. The orders line uses the UK
     * locale, so a volume of 1200 shows as "1200" followed by a space and the localized suffix
     * string, with no grouping separator.
     */
    fun bind(context: AppCompatActivity, data: PromotionObject){
        containerView.findViewById<SquareImageReceiver>(R.id.imageReceiver).loadImage(data.imageUrl)
        containerView.findViewById<TextView>(R.id.localPrice).text=data.localPrice ?: data.salePrice
        // Assigning paintFlags with = replaces every flag on this label with the strike-through
        // flag alone, rather than adding it to the flags already set.
        containerView.findViewById<TextView>(R.id.realPriceLabel).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        containerView.findViewById<TextView>(R.id.realPriceLabel).text = data.originalPrice
        containerView.findViewById<TextView>(R.id.ordersCount).text = String.format(Locale.UK, "%d %s", data.volume, context.getString(R.string.Format_Orders_Count))
        // A minus sign is put in front of discount with no other formatting.
        containerView.findViewById<TextView>(R.id.discountValueView).text = "-"+data.discount
    }

    /**
     * The Aurora overload parses the string imageUrl into a Uri before loading it. It puts a
     * dollar sign after both prices, with a space only before the original price's sign. It also
     * reuses the ordersCount view for the title and makes it visible. A discount of 20 shows as
     * "-20%".
     */
    fun bind(context:AppCompatActivity, data: AuroraProductObject){
         containerView.findViewById<SquareImageReceiver>(R.id.imageReceiver).loadImage(Uri.parse(data.imageUrl))
         containerView.findViewById<TextView>(R.id.localPrice).text = "${data.salePrice}$"
         containerView.findViewById<TextView>(R.id.realPriceLabel).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
         containerView.findViewById<TextView>(R.id.realPriceLabel).text = "${data.originalPrice} $"
         containerView.findViewById<TextView>(R.id.ordersCount).text = data.title
         containerView.findViewById<TextView>(R.id.ordersCount).visibility = View.VISIBLE
         containerView.findViewById<TextView>(R.id.discountValueView).text = "-"+data.discount+"%"
    }

}
