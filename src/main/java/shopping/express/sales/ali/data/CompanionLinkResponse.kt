/*
 * Builds a reply from an error code alone or from a JSON object. Both constructors always set both
 * fields and fall back to an empty CompanionLinkResult when there is no usable result.
 */
package shopping.express.sales.ali.data

import org.json.JSONObject

class CompanionLinkResponse {

    var errorCode: CompanionLinkResultCode
    var result: CompanionLinkResult

    constructor(errorCode: CompanionLinkResultCode) {
        this.errorCode = errorCode
        result = CompanionLinkResult()
    }

    constructor(jsonObject: JSONObject) {
        if (jsonObject.has(CompanionLinkResponseFields.ErrorCode.value)) {
            val code = jsonObject.getInt(CompanionLinkResponseFields.ErrorCode.value)
            // A missing error-code key, or a code that matches no CompanionLinkResultCode value,
            // becomes SystemError.
            errorCode = CompanionLinkResultCode.values().find { it.value == code }
                ?: CompanionLinkResultCode.SystemError
            // The result body is parsed only when the code is Successful and the result key is
            // present. Otherwise an empty result is used.
            result =
                if (errorCode == CompanionLinkResultCode.Successful &&
                    jsonObject.has(CompanionLinkResponseFields.Result.value)
                ) {
                    CompanionLinkResult(jsonObject.getJSONObject(CompanionLinkResponseFields.Result.value))
                } else {
                    CompanionLinkResult()
                }
        } else {
            errorCode = CompanionLinkResultCode.SystemError
            result = CompanionLinkResult()
        }
    }
}
