/*
 * Models one promoted product parsed from a JSON object whose keys come from
 * PromotionProductsOutputFields. Each field keeps its default unless its key is present, so a
 * partial object yields a partly filled instance rather than an error. Numeric strings that fail
 * to parse fall back to zero, an unreadable date leaves validTime at creation time, and unknown
 * package types become Piece. The no-argument constructor gives the all-default object that the
 * response classes use for empty results.
 */
package shopping.express.sales.ali.data

import android.net.Uri

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

class PromotionObject {
    var productId: Long = 0
    var productTitle: String = ""
    /**
     * Stays null when the key is absent, so callers must check it, whereas imageUrl always holds a
     * value.
     */
    var productUrl: Uri? = null
    var imageUrl: Uri = placeholderImage
    var originalPrice: String = ""
    var salePrice: String = ""
    var discount: String = ""
    var evaluateScore: Double = 0.0
    var commission: String = ""
    var commissionRate: String = ""
    var commission30days: String = ""
    var volume: Int = 0
    var packageType: PromotionProductsPackageType = PromotionProductsPackageType.Piece
    var lotNum: Long = 0
    /**
     * Initialised to the moment of construction and kept if the date key is missing or
     * unparseable.
     */
    var validTime: Date = Date()
    /**
     * Null when the key is absent, while the other text fields default to an empty string, so only
     * here do absence and an empty value differ.
     */
    var localPrice: String? = null
    var storeName: String = ""
    var storeUrl: Uri? = null
    var allImageUrls: MutableList<Uri> = ArrayList()


    constructor()

    constructor(jsonObject: JSONObject) {
        if (jsonObject.has(PromotionProductsOutputFields.ProductId.value)) {
            productId = jsonObject.getLong(PromotionProductsOutputFields.ProductId.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.ProductTitle.value)) {
            productTitle = jsonObject.getString(PromotionProductsOutputFields.ProductTitle.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.ProductUrl.value)) {
            productUrl = Uri.parse(jsonObject.getString(PromotionProductsOutputFields.ProductUrl.value))
        }

        if (jsonObject.has(PromotionProductsOutputFields.ImageUrl.value)) {
            imageUrl = Uri.parse(jsonObject.getString(PromotionProductsOutputFields.ImageUrl.value))
        }

        if (jsonObject.has(PromotionProductsOutputFields.OriginalPrice.value)) {
            originalPrice = jsonObject.getString(PromotionProductsOutputFields.OriginalPrice.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.SalePrice.value)) {
            salePrice = jsonObject.getString(PromotionProductsOutputFields.SalePrice.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.Discount.value)) {
            discount = jsonObject.getString(PromotionProductsOutputFields.Discount.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.EvaluateScore.value)) {
            // The score is read as a string and converted, so "4.8" gives 4.8, while non-numeric
            // text such as "" falls back to 0.0.
            evaluateScore = try {
                jsonObject.getString(PromotionProductsOutputFields.EvaluateScore.value).toDouble()
            }
            catch (exception: Exception) {
                0.0
            }
        }

        if (jsonObject.has(PromotionProductsOutputFields.Commission.value)) {
            commission = jsonObject.getString(PromotionProductsOutputFields.Commission.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.CommissionRate.value)) {
            commissionRate = jsonObject.getString(PromotionProductsOutputFields.CommissionRate.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.Commission30days.value)) {
            commission30days = jsonObject.getString(PromotionProductsOutputFields.Commission30days.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.Volume.value)) {
            // Read as a string: "120" gives 120, but "1.5" or "" fail Integer.parseInt and give 0.
            volume = try {
                val volumeString = jsonObject.getString(PromotionProductsOutputFields.Volume.value)
                Integer.parseInt(volumeString)
            }
            catch (exception: Exception) {
                0
            }

        }

        if (jsonObject.has(PromotionProductsOutputFields.PackageType.value)) {
            val packageTypeString = jsonObject.getString(PromotionProductsOutputFields.PackageType.value)

            // Compared against each type's string value; any other text maps to Piece, the same as
            // when the key is absent.
            packageType = when (packageTypeString) {
                PromotionProductsPackageType.Piece.value -> PromotionProductsPackageType.Piece
                PromotionProductsPackageType.Lot.value -> PromotionProductsPackageType.Lot
                else -> {
                    PromotionProductsPackageType.Piece
                }
            }
        }

        if (jsonObject.has(PromotionProductsOutputFields.LotNum.value)) {
            // Read with getInt outside any try, so a value that cannot be read as an int throws
            // JSONException out of the constructor.
            lotNum = jsonObject.getInt(PromotionProductsOutputFields.LotNum.value).toLong()
        }

        if (jsonObject.has(PromotionProductsOutputFields.ValidTime.value)) {
            try {
                val dateString = jsonObject.getString(PromotionProductsOutputFields.ValidTime.value)
                // Parses with the shared formatter's year-month-day pattern and no time part, so
                // the Date falls at midnight in the default time zone.
                validTime = aliExpressFormatter.parse(dateString)
            }
            catch (exception: ParseException) {
            }

        }

        if (jsonObject.has(PromotionProductsOutputFields.LocalPrice.value)) {
            localPrice = jsonObject.getString(PromotionProductsOutputFields.LocalPrice.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.StoreName.value)) {
            storeName = jsonObject.getString(PromotionProductsOutputFields.StoreName.value)
        }

        if (jsonObject.has(PromotionProductsOutputFields.StoreUrl.value)) {
            storeUrl = Uri.parse(jsonObject.getString(PromotionProductsOutputFields.StoreUrl.value))
        }

        if (jsonObject.has(PromotionProductsOutputFields.AllImageUrls.value)) {
            val joinedUrlString = jsonObject.getString(PromotionProductsOutputFields.AllImageUrls.value)
            // Comma-separated list: "a,b" gives two Uris; spaces are not trimmed, and an empty
            // string still yields one empty Uri.
            val imageUrlStrings = joinedUrlString.split(",")

            for (urlString in imageUrlStrings) {
                // Entries are appended, so the list keeps the reply's order and any duplicates.
                allImageUrls.add(Uri.parse(urlString))
            }
        }
    }

    companion object {
        val placeholderImage: Uri = Uri.parse("http://biomedicalzone.ca/wp-content/uploads/2017/06/placeholder-square.jpg")
        /**
         * Shared by every instance; it uses a year-month-day pattern and parses with Locale.UK
         * rather than the device locale.
         */
        val aliExpressFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.UK)
    }
}
