/*
 * One translated text segment; @Keep preserves the class through code shrinking.
 */
package shopping.express.sales.ali.connection.dto

import androidx.annotation.Keep

@Keep
data class TranslationContent(
    val translatedText: String
)
