/*
 * Data source for PromotionAdapter: getData holds products and ads, and the whole delegate goes to
 * the sort header.
 */
package shopping.express.sales.ali.ui.adapter

import shopping.express.sales.ali.data.PromotionProductsSortCriteria

interface PromotionAdapterDelegate {
    fun getSortCriteria(): PromotionProductsSortCriteria?
    fun isGridMode(): Boolean
    fun getData(): List<Any>
    fun getCategory(): Int
}
