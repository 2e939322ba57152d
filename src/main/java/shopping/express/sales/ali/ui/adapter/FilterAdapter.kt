/*
 * Builds a fixed two-row filter form: a price range bar at position 0 and a high-quality switch at
 * position 1. Both holders get the same FilterAdapterDelegate. They read the current filter values
 * from it and pass the user's changes back to it, so the adapter itself keeps no filter state.
 */
package shopping.express.sales.ali.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.holder.FilterRangeHolder
import shopping.express.sales.ali.ui.holder.QualitySwitchHolder

class FilterAdapter(val context: AppCompatActivity, val delegate: FilterAdapterDelegate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            RANGE_PRICE_IDENTIFIER -> {
                FilterRangeHolder(LayoutInflater
                    .from(context).inflate(R.layout.item_range_bar, parent, false))
            }
            CHECK_QUALITY_IDENTIFIER -> {
                QualitySwitchHolder(LayoutInflater
                    .from(context).inflate(R.layout.item_high_quality, parent, false))
            }
            else -> throw RuntimeException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is FilterRangeHolder) {
            // The delegate supplies the current lowest and highest prices and receives the new
            // ones.
            holder.bind(delegate)
        } else if(holder is QualitySwitchHolder) {
            holder.bind(delegate)
        }
    }

    /**
     * The count must stay in step with getItemViewType, which throws for any position above 1.
     */
    override fun getItemCount() = 2

    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> RANGE_PRICE_IDENTIFIER
            1 -> CHECK_QUALITY_IDENTIFIER
            else -> throw RuntimeException()
        }
    }

    companion object {
        private const val RANGE_PRICE_IDENTIFIER = 1
        private const val CHECK_QUALITY_IDENTIFIER = 2
    }
}
