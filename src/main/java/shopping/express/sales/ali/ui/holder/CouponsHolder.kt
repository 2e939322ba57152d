/*
 * Holds a coupon row's picture and its open button for an adapter to fill and wire; the button,
 * found by the id buttonOpen, is exposed as buttonGetCoupons.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R

class CouponsHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    /**
     * Looked up once when the holder is created.
     */
    val imageView = containerView.findViewById<ImageView>(R.id.imageView)

    val buttonGetCoupons = containerView.findViewById<Button>(R.id.buttonOpen)
}
