/*
 * Mutable, Serializable product record whose fields start at zero or empty until assigned.
 */
package shopping.express.sales.ali.data

import java.io.Serializable

class AdmitPayloadObject : Serializable {
    var id = 0L
    var originalPrice = 0f
    var salePrice = 0f
    var imageUrl = ""
    var title = ""
    var productUrl = ""
    var discount = ""
}
