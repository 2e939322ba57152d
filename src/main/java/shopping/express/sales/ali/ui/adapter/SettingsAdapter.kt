package shopping.express.sales.ali.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.ChooseCurrencyActivity
import shopping.express.sales.ali.ui.ChooseLanguageActivity
import shopping.express.sales.ali.ui.holder.SettingsFlagHolder
import shopping.express.sales.ali.ui.holder.ShareLoadingHolder
import shopping.express.sales.ali.utilities.CurrencyController
import shopping.express.sales.ali.utilities.LocaleController
import shopping.express.sales.ali.views.CheckBoxCell

/**
 * Settings list. Rows 0 and 1 open the currency and language pickers, and row 2 (when present) is
 * the share-loading row.
 */
class SettingsAdapter(val context: AppCompatActivity, val delegate: SettingsAdapterDelegate, private val localeController: LocaleController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the three constants below are valid view types, and any other value throws.
        return when(viewType){
            NEW_ACTIVITY_CELL -> SettingsFlagHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_settings_flaggable, parent, false)
            )
            CHECK_BOX_CELL -> NotificationCell(CheckBoxCell(context, true))
            SHARE_LOADING_CELL -> ShareLoadingHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_loading_cell, parent, false)
            )
            else -> throw RuntimeException()
        }
    }

    override fun getItemCount(): Int {
        // For this one package id the list stops at two rows, so the share-loading row at position
        // 2 is never created.
        if (context.packageName == "com.aliexpress.sales.discounts.app")
            return 2
        return 3
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is SettingsFlagHolder -> {
                when(position){
                    0 -> {
                        // The value is read again on every bind, so the row shows whatever
                        // currency is current when it is bound.
                        val currency = CurrencyController.controller.currency
                        holder.bind(
                            context.getString(R.string.Settings_Currency),
                            currency.identifier,
                            currency.iconId
                        )
                        // The listener is set on every bind because rows 0 and 1 share a holder
                        // type and recycled holders can swap positions.
                        holder.itemView.setOnClickListener {
                            context.startActivity(Intent(context, ChooseCurrencyActivity::class.java))
                        }
                    }
                    1 -> {
                        localeController.locale.apply {
                            holder.bind(context.getString(R.string.Settings_Language), selfName, imageId)
                        }
                        holder.itemView.setOnClickListener {
                            context.startActivity(
                                Intent(
                                    context,
                                    ChooseLanguageActivity::class.java
                                )
                            )
                        }
                    }
                }

            }
            is NotificationCell->{
                if (position == 2){
                    (holder.itemView as CheckBoxCell).apply {
                        textView.text = "TOP CHECKER"
                        setChecked(true, false)
                        setOnClickListener { (it as CheckBoxCell).setChecked(!it.isChecked, true) }
                    }
                }
            }
            is ShareLoadingHolder -> {
                holder.bind(context, delegate)
            }
        }

    }

    /**
     * Positions 0 and 1 map to flag rows. Everything else, which here can only be position 2, maps
     * to the share-loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return when{
            position in 0..1 -> NEW_ACTIVITY_CELL
            else -> SHARE_LOADING_CELL
        }
    }

    companion object{
        const val NEW_ACTIVITY_CELL = 1
        const val CHECK_BOX_CELL = 2
        const val SHARE_LOADING_CELL = 3
    }

}
