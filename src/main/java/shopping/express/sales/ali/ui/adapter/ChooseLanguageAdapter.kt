/*
 * Lists every LocaleKit value as a row. Tapping a row applies that locale through the injected
 * LocaleController and then finishes the activity. The same controller is handed to each holder,
 * so a row can compare its locale with the current one when it is bound.
 */
package shopping.express.sales.ali.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.holder.ChooseLanguageHolder
import shopping.express.sales.ali.utilities.LocaleController
import shopping.express.sales.ali.utilities.LocaleKit

class ChooseLanguageAdapter(
    val context: AppCompatActivity,
    private val localeController: LocaleController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val mDataSet = LocaleKit.values()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChooseLanguageHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_choose_language, parent, false)
        )
    }

    override fun getItemCount() = mDataSet.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChooseLanguageHolder) {
            // The holder gets the controller as well as the locale, which lets it read the current
            // setting while drawing.
            holder.bind(mDataSet[position], localeController)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The locale is set before finish, so the change is in place when the previous
                    // screen comes back.
                    localeController.setLocale(mDataSet[position])
                    context.finish()
                }
            })
        }
    }
}
