/*
 * This is the callback the MoPub interstitial manager calls when its shown ad is dismissed.
 */
package shopping.express.sales.ali.serve

interface OfferMoPubIntertitialManagerDelegate {
    fun shouldTerminate()
}
