/*
 * Mutable, Serializable product record that Gson fills from JSON. Each field starts with a
 * default, so keys missing from the JSON leave these values in place.
 */
package shopping.express.sales.ali.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AuroraProductObject : Serializable {

    var commissionRate = 0f
    var discount = 0
    var evaluateScore = 0f
    var id = 0
    var isWasHot = false
    var lotNum = 0L
    /**
     * Gson reads this field from the JSON key original_price, and imageUrl from image_url. The
     * other fields match keys by their Kotlin names.
     */
    @SerializedName(value = "original_price")
    var originalPrice = 0.0f
    var productId = 0L
    var salePrice = 0f
    var sold = 0L
    var currencyId: String = ""
    @SerializedName("image_url")
    var imageUrl: String = ""
    var endDate: String = ""
    var title = ""
    var productUrl: String = ""
    /**
     * The default category is the value of one ProductCategories entry.
     */
    var category = ProductCategories.AutomobilesAndMotorcycles.value
    var name = ""
    var piece = true
    var shop = 1
    var locale = "en"

}
