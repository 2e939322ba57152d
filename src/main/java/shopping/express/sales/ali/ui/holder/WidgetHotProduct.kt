/*
 * Binds one hot-product row, showing its image, title, price with a dollar suffix, and order
 * count.
 */
package shopping.express.sales.ali.ui.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.HotProductObject
import shopping.express.sales.ali.views.ImageReceiver
import java.util.Locale

class WidgetHotProduct(itemView: View): RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View?
        get() = itemView

    fun bind(compatActivity: AppCompatActivity, hotProduct: HotProductObject){
        itemView.findViewById<ImageReceiver>(R.id.imageReceiver).loadImage(Uri.parse(hotProduct.imageUrl))
        itemView.findViewById<TextView>(R.id.productName).text = hotProduct.productTitle
        // localPrice wins when it is non-null, and salePrice is used otherwise. " $" is appended
        // either way, so "12.50" shows as "12.50 $".
        itemView.findViewById<TextView>(R.id.priceView).text =
                (hotProduct.localPrice?:hotProduct.salePrice) + " $"
        // Locale.UK fixes the digit formatting. %d requires volume to be an integer type, so a
        // volume of 120 with the label "orders" shows "120 orders".
        itemView.findViewById<TextView>(R.id.ordersCount).text = String.format(
                Locale.UK, "%d %s",
                hotProduct.volume,
                compatActivity.getString(R.string.Format_Orders_Count)
        )
    }

}
