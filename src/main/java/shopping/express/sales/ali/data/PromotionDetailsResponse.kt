/*
 * Turns a JSON reply into an error code plus one PromotionObject. The result is parsed only when
 * the code is Successful and a "result" object is present; otherwise it stays an empty
 * PromotionObject. The first constructor builds a failure from a code alone, without JSON.
 */
package shopping.express.sales.ali.data

import org.json.JSONObject

class PromotionDetailsResponse {
    val errorCode: PromotionProductsResultCode
    val result: PromotionObject

    constructor(errorCode: PromotionProductsResultCode) {
        this.errorCode = errorCode
        this.result = PromotionObject()
    }

    constructor(jsonObject: JSONObject) {
        // Companion. is needed because the errorCode property shadows the key constant; a reply
        // without this key counts as SystemError.
        if (jsonObject.has(Companion.errorCode)) {
            this.errorCode = PromotionProductsResultCode.initWithRaw(jsonObject.getInt(Companion.errorCode))

            this.result = if (errorCode == PromotionProductsResultCode.Successful) {
                if (jsonObject.has(Companion.result)) {
                    PromotionObject(jsonObject.getJSONObject(Companion.result))
                }
                else {
                    PromotionObject()
                }
            }
            else {
                PromotionObject()
            }
        }
        else {
            errorCode = PromotionProductsResultCode.SystemError
            result = PromotionObject()
        }
    }

    companion object {
        const val errorCode = "errorCode"
        const val result = "result"
    }
}
