/*
 * Product-list reply holding optional error text, the products and a success flag.
 */
package shopping.express.sales.ali.data

class AuroraProductsResponse() {
    var error: String? = null
    var data = ArrayList<AuroraProductObject>()
    var success = false
    constructor(success: Boolean) : this() {
        this.success = false
    }

}
