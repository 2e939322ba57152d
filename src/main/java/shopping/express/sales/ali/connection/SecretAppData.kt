/*
 * Credentials: AliBabaInterface puts apiKey in its path, and AliBabaService sends trackingId.
 */
package shopping.express.sales.ali.connection

object SecretAppData {
    const val trackingId = "YOUR_TRACKING_ID"
    const val apiKey = "YOUR_API_KEY"
    const val digitalSignature = "YOUR_DIGITAL_SIGNATURE"
}
