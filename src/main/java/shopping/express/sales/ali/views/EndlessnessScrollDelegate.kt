/*
 * Supplies loading state and the paging callback for both endless scroll listeners.
 */
package shopping.express.sales.ali.views

interface EndlessnessScrollDelegate {
    fun isLoading(): Boolean
    fun currentPageNumber(): Int
    fun onLoadMore(page: Int, totalItemsCount: Int)
}
