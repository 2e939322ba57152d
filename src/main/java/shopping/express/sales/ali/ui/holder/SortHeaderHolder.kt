/*
 * Binds the list header that holds a sort spinner and a filter button. bind fills the spinner with
 * a best-match label followed by one label per entry of PromotionProductsSortCriteria.actual, and
 * preselects the delegate's current criteria. It then posts each later user choice through
 * NotificationCenter under didSortCriteriaWasChanged, with null standing for best match. The
 * filter button starts FilterActivity with the delegate's category. The spinner labels and the
 * index arithmetic both follow the order of actual, so they stay aligned.
 */
package shopping.express.sales.ali.ui.holder

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.PromotionProductsSortCriteria
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.FilterActivity
import shopping.express.sales.ali.ui.adapter.PromotionAdapterDelegate

class SortHeaderHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView)
    , LayoutContainer {

    override val containerView: View?
        get() = itemView

    fun bind(context: AppCompatActivity, delegate: PromotionAdapterDelegate) {
        val list = mutableListOf<String>()
        list.add(context.getString(R.string.Sort_Best_Match))
        // Labels come from each criteria's selfName string resource, in the same order as actual,
        // which the position arithmetic below depends on.
        list.addAll(PromotionProductsSortCriteria.actual.map { context.getString(it.selfName) })
        val adapter = ArrayAdapter<String>(
                context,
                R.layout.filter_spinner_main_item,
                list)
        // The closed spinner uses the main item layout and the open list uses the dropdown layout.
        adapter.setDropDownViewResource(R.layout.filter_spinner_dropdown_item)

        with(itemView.findViewById<AppCompatSpinner>(R.id.sortSpinner)) {
            this.adapter = adapter
        }

        // backgroundTintList on a View exists only from API 21, so older devices keep the
        // spinner's default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.findViewById<AppCompatSpinner>(R.id.sortSpinner).backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    R.color.colorAccent
            )
        }

        // Position 0 is "best match"; the criteria follow it
        val currentCriteria = delegate.getSortCriteria()
        // If the current criteria is actual[1], the selection is 2. If it is not in actual,
        // indexOfFirst gives -1, and -1 + 1 selects best match at 0.
        itemView.findViewById<AppCompatSpinner>(R.id.sortSpinner).setSelection(
                if (currentCriteria == null) 0
                else PromotionProductsSortCriteria.actual.indexOfFirst { it == currentCriteria } + 1
        )

        // The spinner fires once on setup; that first selection is skipped
        var wasIgnoredFirst = false
        // The skip flag lives in this bind call, so each rebind gets a fresh flag alongside the
        // listener that replaces the old one.
        itemView.findViewById<AppCompatSpinner>(R.id.sortSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!wasIgnoredFirst) {
                    wasIgnoredFirst = true
                    return
                }

                if (position == 0) {
                    NotificationCenter.getInstance().postNotificationName(
                            NotificationCenter.didSortCriteriaWasChanged,
                            null)
                } else {
                    // Subtracting one undoes the best-match offset, so position 3 posts actual[2].
                    val selected = PromotionProductsSortCriteria.actual[position - 1]
                    NotificationCenter.getInstance().postNotificationName(
                            NotificationCenter.didSortCriteriaWasChanged,
                            selected)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        itemView.findViewById<Button>(R.id.filterButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val filterIntent = Intent(context, FilterActivity::class.java)
                // The category travels under this exact key string, so the receiving side must use
                // the same key.
                filterIntent.putExtra(":app:filter:category", delegate.getCategory())
                context.startActivity(filterIntent)
            }
        })


    }

}
