package shopping.express.sales.ali.connection

/**
 * Full gateway URLs. promotionCompanionLink ends in the same method segment AliBabaInterface uses.
 * Each ends with '/', which Retrofit requires of a base URL.
 */
object ConnectionsEndpoint {
    /**
     * Search the AliExpress Affiliate Product List by Keyword\URL\ProductID\FavoriteID.
     */
    const val promotionProducts = "https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.listPromotionProduct/"

    /**
     * Get the product details.
     */
    const val promotionProductDetails = "https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.getPromotionProductDetail/"

    /**
     * Hot product list.
     */
    const val hotProductLink = "https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.listHotProducts/"

    /**
     * Obtain one or more promotion links
     */
    const val promotionCompanionLink = "https://gw.api.alibaba.com/openapi/param2/2/portals.open/api.getPromotionLinks/"
}
