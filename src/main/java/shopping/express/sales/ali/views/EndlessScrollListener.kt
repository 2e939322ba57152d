/*
 * Applies the same load-more trigger to an AbsListView, with a threshold of 5 unless one is passed
 * in.
 */
package shopping.express.sales.ali.views

import android.widget.AbsListView

class EndlessScrollListener : AbsListView.OnScrollListener {

    /**
     * visible item count to refresh src items.
     */
    private var visibleThreshold = 5

    private val delegate: EndlessnessScrollDelegate

    constructor(delegate: EndlessnessScrollDelegate) {
        this.delegate = delegate
    }

    constructor(threshold: Int, delegate: EndlessnessScrollDelegate) {
        this.visibleThreshold = threshold
        this.delegate = delegate
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Uses >=: first visible 10, 6 visible and threshold 5 give 21 >= 20, so the next page is
        // requested.
        if (!delegate.isLoading() &&
            firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            delegate.onLoadMore(delegate.currentPageNumber() + 1, totalItemCount)
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

    }

}
