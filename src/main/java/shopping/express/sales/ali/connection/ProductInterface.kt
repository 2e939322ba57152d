/*
 * Retrofit declarations for the product backend. GET calls fetch promotion, hot, gifts, coupon and
 * flash-deal lists or product details, and PUT calls on the same paths with an id raise a
 * product's popularity. ProductService wraps each call and fills in its parameters.
 */
package shopping.express.sales.ali.connection

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import shopping.express.sales.ali.connection.dto.DefaultAuroraResponse
import shopping.express.sales.ali.data.AuroraDetailsResponse
import shopping.express.sales.ali.data.AuroraGiftsResponse
import shopping.express.sales.ali.data.AuroraProductsResponse
import shopping.express.sales.ali.data.CouponsAuroraResponse
import shopping.express.sales.ali.data.FlashDealsAuroraResponse
import shopping.express.sales.ali.data.HotProductAuroraResponse

interface ProductInterface {
    /**
     * Retrofit leaves null query values out of the URL, so a null category, sort or search term
     * applies no filter; the two price bounds are always sent.
     */
    @GET("promotion")
    fun getPromotionProducts(
        @Query("category") categoryId: Int?,
        @Query("sort") sortCriteriaValue: String?,
        @Query("page") pageNumber: Int = 0,
        @Query("find") query: String?,
        @Query("from") originalPriceFrom: Double,
        @Query("to") originalPriceTo: Double
    ): Observable<AuroraProductsResponse>

    /**
     * Although named put, this is a GET that reports a search term as a query parameter.
     */
    @GET("stat/search")
    fun putUnfound(@Query("field") fieldValue: String): Observable<Any>

    @PUT("promotion/product")
    fun updatePromotionProduct(@Query("id") productId: Long): Observable<DefaultAuroraResponse>

    /**
     * Shares its path with updatePromotionProduct, and only the HTTP method tells them apart; this
     * call emits a single result.
     */
    @GET("promotion/product")
    fun getProductDetails(@Query("id") productId: Long): Single<AuroraDetailsResponse>

    @PUT("hot")
    fun updateHotPopularity(@Query("id") productId: Long): Observable<DefaultAuroraResponse>

    @GET("hot")
    fun getHotProducts(@Query("category") categoryId: Int?): Observable<HotProductAuroraResponse>

    @GET("gifts")
    fun getGiftsProducts(@Query("page") pageNumber: Int): Observable<AuroraGiftsResponse>

    @PUT("gifts")
    fun updateGiftsPopularity(@Query("id") productId: Long): Observable<DefaultAuroraResponse>

    @GET("coupons")
    fun getCoupons(): Observable<CouponsAuroraResponse>

    @GET("flash")
    fun getFlashDeals(): Single<FlashDealsAuroraResponse>
}
