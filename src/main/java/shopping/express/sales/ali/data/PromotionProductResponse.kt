/*
 * Turns a JSON reply into an error code plus a PromotionProductResult holding the product list. An
 * unsuccessful code or a missing "result" key yields an empty result with totalResults 0.
 */
package shopping.express.sales.ali.data

import org.json.JSONObject

class PromotionProductResponse {

    val errorCode: PromotionProductsResultCode
    val result: PromotionProductResult

    /**
     * Builds a response from a code alone, with an empty result.
     */
    constructor(errorCode: PromotionProductsResultCode) {
        this.errorCode = errorCode
        this.result = PromotionProductResult()
    }

    constructor(jsonObject: JSONObject) {

        if (jsonObject.has(Companion.errorCode)) {
            this.errorCode = PromotionProductsResultCode.initWithRaw(jsonObject.getInt(Companion.errorCode))

            this.result = if (this.errorCode == PromotionProductsResultCode.Successful) {
                if (jsonObject.has(Companion.result)) {
                    PromotionProductResult(jsonObject.getJSONObject(Companion.result))
                }
                else {
                    PromotionProductResult()
                }
            }
            else {
                PromotionProductResult()
            }
        }
        else {
            // A reply without errorCode is treated as SystemError, never as success.
            errorCode = PromotionProductsResultCode.SystemError
            result = PromotionProductResult()
        }
    }

    companion object {
        const val errorCode = "errorCode"
        const val result = "result"
    }
}
