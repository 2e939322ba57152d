package shopping.express.sales.ali.data

import java.io.Serializable

/**
 * Serializable so it can travel in a Bundle; AuroraProductObject must also serialize.
 */
class TransitionValue(val productId: AuroraProductObject, val imageURL: String?): Serializable
