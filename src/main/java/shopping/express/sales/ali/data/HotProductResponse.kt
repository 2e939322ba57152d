/*
 * Turns a hot-products API reply into a result code and a parsed result. The JSON constructor
 * first delegates with SystemError, then searches HotProductsResultCode for the reply's numeric
 * code. A missing key, or a code that matches no constant, leaves SystemError. The result body is
 * parsed only when the code is Successful and a result object is present; otherwise it stays an
 * empty HotProductResult.
 */
package shopping.express.sales.ali.data

import org.json.JSONObject

class HotProductResponse {
    var errorCode: HotProductsResultCode
    var result: HotProductResult = HotProductResult()

    constructor(errorCode: HotProductsResultCode) {
        this.errorCode = errorCode
    }

    constructor(jsonObject: JSONObject) : this(HotProductsResultCode.SystemError) {
        if (jsonObject.has(CompanionLinkResponseFields.ErrorCode.value)) {
            // getInt throws JSONException if the value cannot be read as a number, and that
            // exception escapes the constructor.
            val code: Int = jsonObject.getInt(CompanionLinkResponseFields.ErrorCode.value)
            val possibleCodes = HotProductsResultCode.values()
            var codeParam: HotProductsResultCode? = null
            for (possibleCode in possibleCodes) {
                if (possibleCode.value == code) {
                    codeParam = possibleCode
                    break
                }
            }
            this.errorCode = codeParam ?: HotProductsResultCode.SystemError
            result = if (this.errorCode == HotProductsResultCode.Successful)
                if (jsonObject.has(CompanionLinkResponseFields.Result.value)) {
                    val resultObject = jsonObject.getJSONObject(CompanionLinkResponseFields.Result.value)
                    HotProductResult(resultObject)
                } else HotProductResult()
            else
                HotProductResult()
        } else {
            this.errorCode = HotProductsResultCode.SystemError
            this.result = HotProductResult()
        }
    }

}
