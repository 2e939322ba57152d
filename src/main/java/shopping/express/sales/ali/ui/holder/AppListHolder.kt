/*
 * Caches the views of one app-list row: icon image, name, description, install button, and a
 * discount corner with its value label. Each lookup runs once when the holder is created, so an
 * adapter can fill these fields on every bind without searching the row again.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import chinese.goods.online.cheap.R

import shopping.express.sales.ali.views.ImageReceiver

class AppListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imageReceiver = itemView.findViewById<ImageReceiver>(R.id.imageReceiver)
    val applicationName = itemView.findViewById<TextView>(shopping.express.sales.ali.R.id.applicationName)
    val descriptionLabel = itemView.findViewById<TextView>(shopping.express.sales.ali.R.id.descriptionLabel)
    val buttonInstall = itemView.findViewById<Button>(shopping.express.sales.ali.R.id.buttonInstall)
    val triangleView = itemView.findViewById<FrameLayout>(R.id.triangleView)
    val discountValueView = itemView.findViewById<TextView>(R.id.discountValueView)
}
