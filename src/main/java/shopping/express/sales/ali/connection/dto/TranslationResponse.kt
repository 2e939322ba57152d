/*
 * Top-level translation reply whose content joins every segment.
 */
package shopping.express.sales.ali.connection.dto

import androidx.annotation.Keep

@Keep
data class TranslationResponse(
    val data: TranslationData
) {
    /**
     * Segments "Hel" and "lo" give "Hello"; an empty list makes reduce throw.
     */
    val content: String get() = data.translations.map { it.translatedText }.reduce { acc, s -> acc + s }
}
