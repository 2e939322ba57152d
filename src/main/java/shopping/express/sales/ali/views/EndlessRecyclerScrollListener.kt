/*
 * Asks the delegate for the next page when a RecyclerView is scrolled close to its last item. The
 * constructors store the layout manager and scale the threshold by span count for grids.
 * onScrolled finds the last visible position and compares it with the item count. Only the
 * delegate's isLoading gates repeated calls, so onLoadMore fires again on every scroll event until
 * isLoading returns true.
 */
package shopping.express.sales.ali.views

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class EndlessRecyclerScrollListener : RecyclerView.OnScrollListener {

    /**
     * visible item count to refresh src items.
     */
    private var visibleThreshold = 5

    private var mLayoutManager: RecyclerView.LayoutManager

    private val delegate: EndlessnessScrollDelegate

    constructor(layoutManager: LinearLayoutManager, delegate: EndlessnessScrollDelegate) {
        this.mLayoutManager = layoutManager
        this.delegate = delegate
    }

    constructor(layoutManager: GridLayoutManager, delegate: EndlessnessScrollDelegate) {
        this.mLayoutManager = layoutManager
        // The threshold counts rows, so a span count of 3 makes it 15 items.
        visibleThreshold *= layoutManager.spanCount
        this.delegate = delegate
    }

    constructor(layoutManager: StaggeredGridLayoutManager, delegate: EndlessnessScrollDelegate) {
        this.mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
        this.delegate = delegate
    }

    /**
     * Returns the largest position across the staggered spans; an empty array gives 0.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = mLayoutManager.itemCount
        val layoutManager = this.mLayoutManager

        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
        }

        // Strict comparison: with threshold 15, 40 items and last visible 26, 41 > 40 requests
        // page currentPageNumber() + 1. dx and dy are ignored, so scrolling up can trigger it too.
        if (!delegate.isLoading() && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            delegate.onLoadMore(delegate.currentPageNumber() + 1, totalItemCount)
        }
    }


}
