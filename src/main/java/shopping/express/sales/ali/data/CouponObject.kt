/*
 * Holds a coupon's link and image link, both empty until assigned.
 */
package shopping.express.sales.ali.data

class CouponObject {
    var couponUrl: String = ""
    var couponImageUrl: String = ""

    companion object {
        const val COUPONS_REF = "ios_app_coupons"
    }

}
