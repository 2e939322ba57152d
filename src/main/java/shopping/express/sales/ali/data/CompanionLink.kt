/*
 * Holds a promotion link that Gson reads from the JSON key promotionUrl.
 */
package shopping.express.sales.ali.data

import com.google.gson.annotations.SerializedName

data class CompanionLink(
    @SerializedName("promotionUrl")
    val promotionLink: String
)
