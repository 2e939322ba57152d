/*
 * Lists the numeric result codes a companion-link reply can carry. Each constant's SerializedName
 * holds its code as text, so Gson reads and writes the code rather than the constant name, while
 * value gives the same code as an Int for direct comparison.
 */
package shopping.express.sales.ali.data

import com.google.gson.annotations.SerializedName

enum class CompanionLinkResultCode(val value: Int) {
    @SerializedName("20010000")
    Successful(20010000),
    @SerializedName("20020000")
    SystemError(20020000),
    @SerializedName("20030000")
    UnauthorizedRequest(20030000),
    @SerializedName("20030010")
    RequiredParameterError(20030010),
    @SerializedName("20030020")
    InvalidProtocol(20030020),
    @SerializedName("20030030")
    ApiVersionInputError(20030030),
    @SerializedName("20030040")
    ApiNameSpaceError(20030040),
    @SerializedName("20030050")
    ApiNameInputParameterError(20030050),
    @SerializedName("20030060")
    FieldsInputParameterError(20030060),
    @SerializedName("20030070")
    TrackingIdParameterError(20030070),
    @SerializedName("20030080")
    UrlInputParameterError(20030080)
}
