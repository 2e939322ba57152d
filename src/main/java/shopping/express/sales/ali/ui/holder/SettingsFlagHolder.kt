/*
 * Shows one settings row with a title, a secondary label and an icon, all supplied by the caller.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R

class SettingsFlagHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer{
    override val containerView: View
        get() = itemView

    /**
     * iconId must be a drawable resource id, because setImageResource resolves it at the moment of
     * the call. The two strings are shown exactly as given.
     */
    fun bind(name:String, subName: String, iconId: Int){

        containerView.findViewById<TextView>(R.id.nameSettings).text = name
        containerView.findViewById<TextView>(R.id.supportName).text = subName
        containerView.findViewById<ImageView>(R.id.flagIcon).setImageResource(iconId)
    }
}
