/*
 * Maps numeric result codes to named outcomes: Gson matches the quoted @SerializedName strings,
 * while initWithRaw scans the entries for an equal int.
 */
package shopping.express.sales.ali.data

import com.google.gson.annotations.SerializedName

enum class HotProductsResultCode(val value: Int) {
    @SerializedName("20010000")
    Successful(20010000),
    @SerializedName("20020000")
    SystemError(20020000),
    @SerializedName("20030000")
    UnauthorizedRequest(20030000);

    companion object {
        fun initWithRaw(value: Int): HotProductsResultCode {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }

            // Any code that is not listed, such as 0, becomes SystemError.
            return HotProductsResultCode.SystemError
        }
    }
}
