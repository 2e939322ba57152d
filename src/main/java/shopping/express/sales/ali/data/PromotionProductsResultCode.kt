/*
 * Maps the numeric result codes of a promotion-products response onto named constants, and turns a
 * raw integer back into one of them.
 */
package shopping.express.sales.ali.data

enum class PromotionProductsResultCode(val value: Int) {
    Successful(20010000),
    SystemError(20020000),
    UnauthorizedRequest(20030000),
    RequiredParameterError(20030010),
    InvalidProtocol(20030020),
    ApiVersionInputError(20030030),
    ApiNameSpaceError(20030040),
    ApiNameInputParameterError(20030050),
    FieldsInputParameterError(20030060),
    KeywordInputParameterError(20030070),
    CategoryIdParameterError(20030080),
    TrackingIdParameterError(20030090),
    ComissionRateParameterError(20030100),
    OriginalPriceInputParameterError(20030110),
    DiscountParameterError(20030120),
    VolumeInputParameterError(20030130),
    PageNumberParameterError(20030140),
    PageSizeInputParameterError(20030150),
    SortInputParameterError(20030160),
    CreditScoreInputParameterError(20030170);

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose value matches. Any
         * unknown number, such as 12345, falls back to SystemError instead of throwing, so the
         * caller always gets a constant.
         */
        fun initWithRaw(value: Int): PromotionProductsResultCode {
            PromotionProductsResultCode.values().forEach { code ->
                if (code.value == value) {
                    return code
                }
            }

            return SystemError
        }
    }
}
