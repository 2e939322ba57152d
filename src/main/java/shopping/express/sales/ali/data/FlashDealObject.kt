/*
 * Holds one flash deal's id, price, image and discount as text, with helpers that format the price
 * and discount for display.
 */
package shopping.express.sales.ali.data

class FlashDealObject {
    var dealId: String = ""
    var dealPrice: String = ""
    var dealImageURL: String = ""
    var discountValue: String = ""

    constructor()

    /**
     * The parameter order differs from the field order: price comes before id.
     */
    constructor(dealPrice: String, dealId: String, dealImageURL: String, discountValue: String) {
        this.dealId = dealId
        this.dealPrice = dealPrice
        this.dealImageURL = dealImageURL
        this.discountValue = discountValue
    }

    /**
     * A discountValue of "15" gives "-15%".
     */
    fun formattedDiscount(): String {
        return "-" + discountValue + "%"
    }

    /**
     * A dealPrice of "3.99" gives "3.99 $", with the symbol after a space.
     */
    fun formattedPrice(): String {
        return "$dealPrice $"
    }

    companion object {
        private const val keyDealId = "deal_id"
        private const val keyDealPrice = "deal_price"
        private const val keyDiscountValue = "key_discount_value"
        private const val keyImageUrl = "deal_image_url"
    }

}
