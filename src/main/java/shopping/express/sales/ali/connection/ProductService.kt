package shopping.express.sales.ali.connection

import io.reactivex.Observable
import io.reactivex.Single
import shopping.express.sales.ali.connection.dto.DefaultAuroraResponse
import shopping.express.sales.ali.data.AuroraDetailsResponse
import shopping.express.sales.ali.data.AuroraGiftsResponse
import shopping.express.sales.ali.data.AuroraProductsResponse
import shopping.express.sales.ali.data.CouponsAuroraResponse
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.FlashDealsAuroraResponse
import shopping.express.sales.ali.data.HotProductAuroraResponse
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.data.PromotionProductsSortCriteria

/**
 * API wrapper which encapsulates getting products from the endpoints.
 *
 * @param productInterface service provided by Retrofit for make API calls
 */
class ProductService(val productInterface: ProductInterface) {
    /**
     * @param productCategories Category of the products (for filter result)
     * @param sortCriteria Criteria of parameter how to get it (sort it)
     */
    fun getPromotionProducts(
        productCategories: ProductCategories? = null,
        sortCriteria: PromotionProductsSortCriteria? = null,
        pageNumber: Int = 0,
        filterObject: FilterObject,
        query: String? = null
    ): Observable<AuroraProductsResponse> {
        // Only the enums' value fields go over the wire. A null category or sort is dropped from
        // the query rather than sent empty. The price range always comes from filterObject, so
        // callers must supply one even when no price filter is wanted.
        return productInterface.getPromotionProducts(
            categoryId = productCategories?.value,
            sortCriteriaValue = sortCriteria?.value,
            pageNumber = pageNumber,
            query = query,
            originalPriceFrom = filterObject.originalPriceFrom,
            originalPriceTo = filterObject.originalPriceTo
        )
    }

    /**
     * The return type is inferred as Observable<Any>, matching the untyped response.
     */
    fun putUnfound(field: String) = productInterface.putUnfound(field)

    fun getGiftsProducts(pageNumber: Int): Observable<AuroraGiftsResponse> = productInterface.getGiftsProducts(pageNumber)

    /**
     * A null category leaves the category parameter out of the request.
     */
    fun getHotProducts(category: ProductCategories?): Observable<HotProductAuroraResponse> = productInterface.getHotProducts(categoryId = category?.value)

    /**
     * Like every call here, nothing is sent until the returned stream is subscribed, and each
     * subscription repeats the request.
     */
    fun getCoupons(): Observable<CouponsAuroraResponse> = productInterface.getCoupons()

    fun getFlashDeals(): Single<FlashDealsAuroraResponse> = productInterface.getFlashDeals()

    /**
     * Get specific (concrete) product by its id
     * @param id Identifier of the product
     */
    fun getProductDetails(id: Long): Single<AuroraDetailsResponse> = productInterface.getProductDetails(id)

    /**
     * Method for increasing popularity of the product
     * @param id Identifier of the product
     */
    fun updatePromotionProduct(id: Long): Observable<DefaultAuroraResponse> = productInterface.updatePromotionProduct(id)

    /**
     * Method for increasing popularity of hot product
     * @param id Identifier of the product
     */
    fun updateHotPopularity(id: Long): Observable<DefaultAuroraResponse> = productInterface.updateHotPopularity(id)

    /**
     * Method for increasing popularity of gifts product
     * @param id Identifier of the product
     */
    fun updateGiftsPopularity(id: Long): Observable<DefaultAuroraResponse> = productInterface.updateGiftsPopularity(id)
}
