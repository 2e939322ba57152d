/*
 * Renders one row of a currency picker: flag, code and localized name, plus a check mark on the
 * row whose currency is the one CurrencyController currently holds.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.utilities.CurrencyController
import shopping.express.sales.ali.utilities.LocalCurrency

class ChooseCurrencyHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    fun bind(context: AppCompatActivity, localCurrency: LocalCurrency) {

        containerView.findViewById<ImageView>(R.id.flagIcon).setImageResource(localCurrency.iconId)
        containerView.findViewById<TextView>(R.id.selfName).text = localCurrency.identifier
        // The name is a string resource id, so it is resolved through the activity passed in.
        containerView.findViewById<TextView>(R.id.supportName).text = context.getString(localCurrency.selfName)

        // Compared by identity, so only the exact instance held by the controller gets the mark;
        // the else branch clears the icon because a recycled row may still show the check from an
        // earlier currency.
        if (CurrencyController.controller.currency === localCurrency) {
            containerView.findViewById<ImageView>(R.id.checkView).setImageResource(R.drawable.ic_check_black_24dp)
        } else {
            containerView.findViewById<ImageView>(R.id.checkView).setImageBitmap(null)
        }
    }
}
