/*
 * Retrofit declaration of the translation endpoint. ShoppingModule builds it, and
 * PromotionActivity receives it by injection.
 */
package shopping.express.sales.ali.connection

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface TranslationService {
    /**
     * Emits the English translation as the raw JSON text {"Data": "..."}; the body is that text
     * encoded as a JSON string, which the Gson converter reads into a String.
     */
    @GET("translate")
    fun getTranslation(@Query("text") query: String): Single<String>
}
