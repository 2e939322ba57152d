/*
 * Carries a product and its optional image URL together as one Serializable value.
 */
package shopping.express.sales.ali.data

import java.io.Serializable

class TransitionValue(val product: AuroraProductObject, val imageURL: String?): Serializable
