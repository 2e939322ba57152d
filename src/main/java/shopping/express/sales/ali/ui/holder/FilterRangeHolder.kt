/*
 * Configures a price range bar for a filter list and keeps a text indicator and the
 * FilterAdapterDelegate in step with it. Each bind resets the bar's scale and colors and places
 * both pins from the delegate's current lowest and highest price. It then attaches a listener that
 * pushes every pin move back to the delegate.
 */
package shopping.express.sales.ali.ui.holder

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.adapter.FilterAdapterDelegate
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.views.range.RangeBar

class FilterRangeHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    fun bind(delegate: FilterAdapterDelegate) {

        containerView.findViewById<RangeBar>(R.id.rangeBar).tickStart = 0f
        containerView.findViewById<RangeBar>(R.id.rangeBar).tickEnd = 100f
        // 0 to 100 in steps of 0.5 gives 201 tick positions.
        containerView.findViewById<RangeBar>(R.id.rangeBar).tickInterval = 0.5f
        containerView.findViewById<RangeBar>(R.id.rangeBar).setPinRadius(AndroidUtilities.dp(24).toFloat())
        containerView.findViewById<RangeBar>(R.id.rangeBar).tickColor = ContextCompat.getColor(itemView.context, R.color.colorAccent)
        containerView.findViewById<RangeBar>(R.id.rangeBar).barColor = ContextCompat.getColor(itemView.context, R.color.colorThumbGrey)
        containerView.findViewById<RangeBar>(R.id.rangeBar).pinColor = ContextCompat.getColor(itemView.context, R.color.colorAccent)
        containerView.findViewById<RangeBar>(R.id.rangeBar).selectorColor = ContextCompat.getColor(itemView.context, R.color.colorAccent)
        containerView.findViewById<RangeBar>(R.id.rangeBar).connectingLineColor = ContextCompat.getColor(itemView.context, R.color.colorAccent)
        containerView.findViewById<RangeBar>(R.id.rangeBar).setPinTextFormatter(object : RangeBar.PinTextFormatter {
            override fun getText(value: String): String {
                // Pin labels show the tick value times 100 with no decimals, e.g. a tick value of
                // 12.5 is shown as 1250 $.
                return String.format(Locale.UK, "%.0f $", value.toFloat() * 100)
            }
        })
        containerView.findViewById<RangeBar>(R.id.rangeBar).temporaryPins = true
        // Prices are divided by 100 to land on the bar's scale, e.g. a lowest price of 2500 puts
        // the left pin at 25.0.
        containerView.findViewById<RangeBar>(R.id.rangeBar).setRangePinsByValue((delegate.getLowestPrice() / 100.0).toFloat(), (delegate.getTallestPrice() / 100.0).toFloat())
        // Attached only after the pins are placed, so the pin placement above cannot reach this
        // listener.
        containerView.findViewById<RangeBar>(R.id.rangeBar).setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onRangeChangeListener(bar: RangeBar, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String, rightPinValue: String) {
                // With ?.let, a layout without the indicator view only skips the text update; the
                // delegate is still told.
                containerView.findViewById<TextView>(R.id.valueIndicatorView)?. let {
                    it.text = String.format(Locale.UK, "%s - %s", leftPinValue, rightPinValue)
                }
                delegate.acceptLowestPrice(containerView.findViewById<RangeBar>(R.id.rangeBar).leftPinValue.replace(" $", "").toDouble())
                delegate.acceptTallestPrice(containerView.findViewById<RangeBar>(R.id.rangeBar).rightPinValue.replace(" $", "").toDouble())
            }
        })
        // Filled here because the listener was attached after the pins were set.
        containerView.findViewById<TextView>(R.id.valueIndicatorView)?.let {
            it.text = String.format(Locale.UK, "%s - %s", containerView.findViewById<RangeBar>(R.id.rangeBar).leftPinValue, containerView.findViewById<RangeBar>(R.id.rangeBar).rightPinValue)
        }
    }

}
