/*
 * Pairs each sort key, sent as a string value, with the string resource id used as its display
 * label.
 */
package shopping.express.sales.ali.data

import shopping.express.sales.ali.R

enum class PromotionProductsSortCriteria(
        val value: String,
        val selfName: Int
) {

    OriginalPriceUp("priceUp", R.string.Sort_PriceUp),
    OriginalPriceDown("priceDown", R.string.Sort_PriceDown),
    SellerRateDown("sellerRateDown", R.string.Sort_Seller_Rating),
    /**
     * A selfName of 0 is not a valid resource id, so entries holding 0 carry no label.
     */
    CommissionRateUp("commissionRateUp", 0),
    CommissionRateDown("commissionRateDown", 0),
    VolumeDown("volumeDown", R.string.Sort_Number_Orders),
    ValidTimeUp("validTimeUp", 0),
    ValidTimeDown("validTimeDown", R.string.Sort_Date);

    companion object {
        /**
         * Only the two price sorts are exposed here, and the array is built once on first access.
         */
        val actual: Array<PromotionProductsSortCriteria> by lazy {
            arrayOf(OriginalPriceUp, OriginalPriceDown)
        }
    }
}
