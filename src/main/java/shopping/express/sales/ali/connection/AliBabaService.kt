/*
 * Wraps AliBabaInterface so callers pass only a URL, while the service supplies every
 * CompanionLinkOutputFields value as the field list and the stored tracking id.
 */
package shopping.express.sales.ali.connection

import io.reactivex.Observable
import shopping.express.sales.ali.data.CompanionLinkOutputFields
import shopping.express.sales.ali.data.CompanionLinkResponse

class AliBabaService(val aliBabaInterface: AliBabaInterface) {
    fun getCompanionLink(url: String): Observable<CompanionLinkResponse> {
        val array = CompanionLinkOutputFields.values()
        var connectedString = ""
        // Joins values in declaration order with commas and no trailing comma, e.g. values a, b, c
        // give "a,b,c".
        array.forEachIndexed { index, field ->
            connectedString += field.value
            if (index != array.size - 1)
                connectedString += ","
        }

        return aliBabaInterface.getCompanionLink(
            fields = connectedString,
            url = url,
            trackingId = SecretAppData.trackingId
        )
    }
}
