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
     * Declared as ImageView despite its name. It is looked up once when the holder is created.
     */
    val imageReceiver = containerView.findViewById<ImageView>(R.id.imageView)

    val buttonGetCoupons = containerView.findViewById<Button>(R.id.buttonOpen)
}
