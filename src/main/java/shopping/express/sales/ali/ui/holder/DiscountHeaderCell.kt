/*
 * Holds the label of a discount section header, looked up once at creation so the adapter only
 * sets its text on each bind.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R

class DiscountHeaderCell(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    val headerView = containerView.findViewById<TextView>(R.id.headerLabel)

}
