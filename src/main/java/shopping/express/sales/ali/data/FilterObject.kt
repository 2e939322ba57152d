/*
 * Carries product filter settings: a quality flag, an original-price range and a category.
 */
package shopping.express.sales.ali.data

open class FilterObject(
    var highQualityObject: Boolean = true,
    var originalPriceFrom: Double = 0.0,
    var originalPriceTo: Double = 10000.0,
    val productCategory: Int
) {

}
