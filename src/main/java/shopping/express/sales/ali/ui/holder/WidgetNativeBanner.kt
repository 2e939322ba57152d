/*
 * Holds a native banner item view with no binding logic.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WidgetNativeBanner(itemView: View ) : RecyclerView.ViewHolder(itemView)
