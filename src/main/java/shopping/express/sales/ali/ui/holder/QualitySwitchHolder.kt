/*
 * Shows and edits the high-quality-only filter held by FilterAdapterDelegate through a single
 * switch.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.adapter.FilterAdapterDelegate

class QualitySwitchHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer{

    override val containerView: View
        get() = itemView

    fun bind(delegate: FilterAdapterDelegate){

        // The checked state is set before this bind attaches its listener, so restoring the
        // delegate's value does not trigger that listener.
        containerView.findViewById<SwitchCompat>(R.id.qualitySwitch).isChecked = delegate.isHighQualityProduct()
        // Every toggle goes straight to the delegate, which owns the filter value.
        containerView.findViewById<SwitchCompat>(R.id.qualitySwitch).setOnCheckedChangeListener { compoundButton, isChecked ->
                delegate.acceptQuality(isChecked)
        }

    }
}
