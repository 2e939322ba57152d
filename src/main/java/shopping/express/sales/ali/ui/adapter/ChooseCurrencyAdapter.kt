/*
 * Lists every LocalCurrency value as a row. Tapping a row stores that currency in the shared
 * CurrencyController and closes the hosting activity. The closing step returns the user to the
 * previous screen.
 */
package shopping.express.sales.ali.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.holder.ChooseCurrencyHolder
import shopping.express.sales.ali.utilities.CurrencyController
import shopping.express.sales.ali.utilities.LocalCurrency

class ChooseCurrencyAdapter(val context: AppCompatActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mDataSet = LocalCurrency.values()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChooseCurrencyHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_choose_currency, parent, false)
        )
    }

    override fun getItemCount() = mDataSet.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChooseCurrencyHolder) {
            // The activity is passed in so the holder can use it as a context while filling the
            // row.
            holder.bind(context, mDataSet[position])

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The tap writes to the shared controller before the activity finishes, so the
                    // next screen sees the new currency.
                    CurrencyController.controller.currency = mDataSet[position]
                    context.finish()
                }
            })
        }
    }
}
