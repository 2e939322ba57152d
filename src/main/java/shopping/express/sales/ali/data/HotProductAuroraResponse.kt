/*
 * Wraps a success flag, optional error text and a list of hot products.
 */
package shopping.express.sales.ali.data

class HotProductAuroraResponse {

    var success: Boolean = false
    var error: String? = null
    var data: ArrayList<HotProductObject> = arrayListOf()

    constructor()

    constructor(success: Boolean) {
        this.success = false
    }
}
