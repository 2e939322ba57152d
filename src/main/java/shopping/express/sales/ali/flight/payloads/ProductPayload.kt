/*
 * Turns a map of string extras into a product message with a decoded title and body, a numeric
 * product id and an optional image address. The companion's init checks a route marker, then
 * unwraps each field in turn and returns null as soon as one required step fails.
 */
package shopping.express.sales.ali.flight.payloads

import android.net.Uri

import shopping.express.sales.ali.views.base64Decoded

class ProductPayload {
    var title = ""
    var body = ""
    var productId = 0L
    var imageURL: Uri? = null


    constructor(title: String, body: String, productId: Long, imageURL: Uri?) {
        this.title = title
        this.body = body
        this.productId = productId
        this.imageURL = imageURL
    }


    companion object {
        /**
         * These are keys read from the extras map. The last value is not a key: it is compared
         * against the trace entry.
         */
        private val traceIdentifier = "trace";
        private val productIdIdentifier = "productId";
        private val bodyIdentifier = "body";
        private val imageURLIdentifier = "imageURL";
        private val titleIdentifier = "title";
        private val traceRouteIdentifier = "cloud~>goods";

        fun init(extras: Map<String, String>): ProductPayload? {
            // Only extras whose trace equals the route marker build a payload. Any other trace, a
            // missing or non-numeric productId, title or body, or text that fails to decode gives
            // null.
            if (extras[traceIdentifier] == traceRouteIdentifier) {
                // Fields are checked in a fixed order: id, title, body, then image. For example,
                // productId "42" gives 42L, while "4x" stops here.
                extras[productIdIdentifier]?.toLongOrNull()?.let { productId ->
                    extras[titleIdentifier]?.let { titleString ->
                        titleString.base64Decoded()?.let { title ->
                            extras[bodyIdentifier]?.let { bodyString ->
                                bodyString.base64Decoded()?.let { body ->
                                    extras[imageURLIdentifier]?.let { imageURLString ->
                                        return ProductPayload(
                                            title,
                                            body,
                                            productId,
                                            Uri.parse(imageURLString)
                                        )
                                    }
                                    // This is reached only when imageURL is absent, so a missing
                                    // image still yields a payload, with a null image.
                                    return ProductPayload(
                                        title,
                                        body,
                                        productId,
                                        null
                                    )

                                }

                            }

                        }

                    }

                }

            }
            return null
        }

    }
}
