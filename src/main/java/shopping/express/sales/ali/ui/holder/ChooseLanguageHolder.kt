/*
 * Renders one row of a language picker with its flag and native name, and marks the row whose
 * LocaleKit is the one the given LocaleController holds.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.utilities.LocaleController
import shopping.express.sales.ali.utilities.LocaleKit

class ChooseLanguageHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    fun bind(localeKit: LocaleKit, localeController: LocaleController) {
        containerView.findViewById<ImageView>(R.id.flagIcon).setImageResource(localeKit.imageId)
        containerView.findViewById<TextView>(R.id.languageName).text = localeKit.selfName
        // Identity check against the controller's locale; the icon is cleared otherwise so a
        // recycled row doesn't keep a stale check mark.
        if (localeKit === localeController.locale) {
            containerView.findViewById<ImageView>(R.id.checkView).setImageResource(R.drawable.ic_check_black_24dp)
        } else {
            containerView.findViewById<ImageView>(R.id.checkView).setImageBitmap(null)
        }

    }
}
