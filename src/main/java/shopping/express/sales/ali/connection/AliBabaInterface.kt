/*
 * Retrofit call for promotion links; the SecretAppData API key is fixed into the path, and fields,
 * tracking id and URLs go as query parameters.
 */
package shopping.express.sales.ali.connection

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import shopping.express.sales.ali.data.CompanionLinkResponse

interface AliBabaInterface {
    @GET("api.getPromotionLinks/${SecretAppData.apiKey}")
    fun getCompanionLink(
        @Query("fields") fields: String,
        @Query("trackingId") trackingId: String,
        @Query("urls") url: String
    ): Observable<CompanionLinkResponse>
}
