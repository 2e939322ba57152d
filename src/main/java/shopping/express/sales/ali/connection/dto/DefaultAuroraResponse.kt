/*
 * Response model that carries only a success flag.
 */
package shopping.express.sales.ali.connection.dto

data class DefaultAuroraResponse(
    val success: Boolean
)
