/*
 * Holder that wraps a given view, with no binding logic.
 */
package shopping.express.sales.ali.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingFooter(val itemView: View) : RecyclerView.ViewHolder(itemView)
