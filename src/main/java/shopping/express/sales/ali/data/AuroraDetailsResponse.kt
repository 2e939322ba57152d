/*
 * Details reply pairing a success flag with a single, initially empty product.
 */
package shopping.express.sales.ali.data

class AuroraDetailsResponse(success: Boolean) {
    var success = false
    var data = AuroraProductObject()
}
