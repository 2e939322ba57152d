/*
 * Models one hot product parsed from a JSON object and converts it into an AuroraProductObject.
 * Each field is read only when its key exists, so a missing key keeps the default. Bad volume or
 * valid-time input falls back to a default value instead of throwing. toAuroraObject copies the
 * fields across, fixes shop to 2 and sets the isWasHot flag.
 */
package shopping.express.sales.ali.data

import android.net.Uri
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import shopping.express.sales.ali.serve.StringFloatValues

class HotProductObject {
    companion object {
        /**
         * This value is shared by every instance, and imageUrl below defaults to the same address.
         */
        val placeholderImage = Uri.parse("http://biomedicalzone.ca/wp-content/uploads/2017/06/placeholder-square.jpg")
        /**
         * Parses validTime text in year-month-day form. The fixed UK locale keeps parsing the same
         * whatever the device locale is.
         */
        val aliExpressFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.UK)
    }

    var id: Long = 0
    var productTitle: String = ""
    var productUrl: String? = null
    var imageUrl: String = "http://biomedicalzone.ca/wp-content/uploads/2017/06/placeholder-square.jpg"
    var salePrice: String = ""
    var volume: Int = 0
    var validTime: Date = Date()
    var localPrice: String? = null
    var productId: Long = 0

    constructor()

    constructor(jsonObject: JSONObject) {
        if (jsonObject.has(HotProductsOutputFields.ProductId.value))
            productId = jsonObject.getLong(HotProductsOutputFields.ProductId.value)
        if (jsonObject.has(HotProductsOutputFields.ProductTitle.value))
            productTitle = jsonObject.getString(HotProductsOutputFields.ProductTitle.value)
        if (jsonObject.has(HotProductsOutputFields.ProductUrl.value))
            productUrl = jsonObject.getString(HotProductsOutputFields.ProductUrl.value)
        if (jsonObject.has(HotProductsOutputFields.ImageUrl.value))
            imageUrl = jsonObject.getString(HotProductsOutputFields.ImageUrl.value)
        if (jsonObject.has(HotProductsOutputFields.SalePrice.value))
            salePrice = jsonObject.getString(HotProductsOutputFields.SalePrice.value)
        // Volume is read as text and then parsed to an Int. Text that is not a plain integer, such
        // as text with a decimal point, sets volume to 0 and does not throw.
        if (jsonObject.has(HotProductsOutputFields.Volume.value)) {
            var volParam = 0
            try {
                volParam = Integer.parseInt(jsonObject.getString(HotProductsOutputFields.Volume.value))
            } catch (ex: Exception) {
            }
            volume = volParam
        }
        // Only ParseException is caught here: text that cannot be parsed sets validTime to the
        // moment of parsing.
        if (jsonObject.has(HotProductsOutputFields.ValidTime.value)) {
            var date: Date
            try {
                date = aliExpressFormatter.parse(jsonObject.getString(HotProductsOutputFields.ValidTime.value))
            } catch (ex: ParseException) {
                date = Date()
            }
            validTime = date
        }
        if (jsonObject.has(HotProductsOutputFields.LocalPrice.value))
            localPrice = jsonObject.getString(HotProductsOutputFields.LocalPrice.value)

    }

    /**
     * Builds the shared product model. The id is narrowed to Int, so a Long outside the Int range
     * wraps to its low 32 bits.
     */
    fun toAuroraObject(): AuroraProductObject {
        val obj = AuroraProductObject()

        obj.id = this.id.toInt()
        obj.imageUrl = this.imageUrl
        obj.shop = 2
        obj.sold = this.volume.toLong()
        obj.isWasHot = true
        try {
            // Takes the first number StringFloatValues finds in the sale-price text. If that call
            // throws or finds no number, the exception is swallowed and obj.salePrice keeps its
            // initial value.
            obj.salePrice = StringFloatValues.extractNumbersInOrder(this.salePrice)[0].toFloat()
        } catch (ex: Exception) {
        }

        obj.title = this.productTitle
        obj.productId = this.productId
        // A null productUrl becomes the text "null" through Kotlin's nullable toString.
        obj.productUrl = productUrl.toString()
        return obj
    }
}
