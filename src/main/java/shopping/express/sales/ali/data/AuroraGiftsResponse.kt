/*
 * Gift-list reply holding optional error text, payload objects and a success flag.
 */
package shopping.express.sales.ali.data

class AuroraGiftsResponse() {
    var error: String? = null
    var data = ArrayList<AdmitPayloadObject>()
    var success = false

    constructor(success: Boolean) : this() {
        this.success = false
    }
}
