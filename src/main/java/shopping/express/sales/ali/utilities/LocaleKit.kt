/*
 * Lists the languages the app offers, each with a lowercase two-letter code in value, the
 * language's own name for display, and a flag drawable. LocaleController compares value with the
 * stored preference string and with the device's language and country codes, and falls back to
 * ENGLISH. So each value has to stay lowercase and unique.
 */
package shopping.express.sales.ali.utilities

import shopping.express.sales.ali.R

enum class LocaleKit constructor(
    val value : String,
    val selfName : String,
    val imageId : Int
) {
    /**
     * Chosen whenever neither a stored code nor any device locale matches.
     */
    ENGLISH(
        value = "en",
        selfName = "English",
        imageId = R.drawable.ic_britain),
    PORTUGUESE(
        value = "pt",
        selfName = "Português",
        imageId = R.drawable.ic_portuguese),
    RUSSIAN(
        value = "ru",
        selfName = "Русский язык",
        imageId = R.drawable.ic_russia),
    SPANISH(
        value = "es",
        selfName = "Español",
        imageId = R.drawable.ic_spain),
    FRENCH(
        value = "fr",
        selfName = "Français",
        imageId = R.drawable.ic_france),
    /**
     * "id" also equals the lowercased country code of Indonesia, so a device region of ID selects
     * this entry even if its language code differs.
     */
    INDONESIAN(
        value = "id",
        selfName = "bahasa Indonesia",
        imageId = R.drawable.ic_indonesia),
    ITALIAN(
        value = "it",
        selfName = "Italiano",
        imageId = R.drawable.ic_italy),
    DUTCH(
        value = "nl",
        selfName = "Nederlands",
        imageId = R.drawable.ic_netherlands),
    TURKISH(
        value = "tr",
        selfName = "Türkçe",
        imageId = R.drawable.ic_turkey),
    VIENTAMESE(
        value = "vi",
        selfName = "Tiếng Việt",
        imageId = R.drawable.ic_vietnam),
    THAI(
        value = "th",
        selfName = "ภาษาไทย",
        imageId = R.drawable.ic_thai),
    GERMAN(
        value = "de",
        selfName = "Deutsch",
        imageId = R.drawable.ic_germany),
    KOREAN(
        value = "ko",
        selfName = "한국어",
        imageId = R.drawable.ic_south_korea),
    JAPANESE(
        value = "ja",
        selfName = "日本語",
        imageId = R.drawable.ic_japan),
    ARABIC(
        value = "ar",
        selfName = "العَرَبِيَّة",
        imageId = R.drawable.ic_saudi_arabia),
    POLISH(
        value = "pl",
        selfName = "Polski",
        imageId = R.drawable.ic_poland),
    /**
     * Device locales may report Hebrew under a legacy language code, and then only a stored
     * preference of "he" selects this entry.
     */
    HEBREW(
        value = "he",
        selfName = "עברית",
        imageId = R.drawable.ic_israel);

}
