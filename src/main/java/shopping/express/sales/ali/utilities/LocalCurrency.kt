/*
 * Lists the supported currencies, each pairing a string resource for its display name with a
 * drawable icon, mostly a national flag.
 */
package shopping.express.sales.ali.utilities

import shopping.express.sales.ali.R

/**
 * selfName and iconId are resource ids, not text or images, so they need a Context to resolve.
 */
enum class LocalCurrency constructor(
    val selfName : Int,
    val iconId : Int
) {
    USD(
        selfName = R.string.Currency_USD,
        iconId = R.drawable.ic_usa),
    RUB(selfName = R.string.Currency_RUB,
        iconId = R.drawable.ic_russia),
    GBP(selfName = R.string.Currency_GBP,
        iconId = R.drawable.ic_britain),
    BRL(selfName = R.string.Currency_BRL,
        iconId = R.drawable.ic_brazil),
    CAD(selfName = R.string.Currency_CAD,
        iconId = R.drawable.ic_canada),
    AUD(selfName = R.string.Currency_AUD,
        iconId = R.drawable.ic_australia),
    /**
     * EUR is the one entry whose icon is not tied to a single country.
     */
    EUR(selfName = R.string.Currency_EUR,
        iconId = R.drawable.ic_euro),
    INR(selfName = R.string.Currency_INR,
        iconId = R.drawable.ic_india),
    UAH(selfName = R.string.Currency_UAH,
        iconId = R.drawable.ic_ukraine),
    JPY(selfName = R.string.Currency_JPY,
        iconId = R.drawable.ic_japan),
    MXN(selfName = R.string.Currency_MXN,
        iconId = R.drawable.ic_mexico),
    IDR(selfName = R.string.Currency_IDR,
        iconId = R.drawable.ic_indonesia),
    TRY(selfName = R.string.Currency_TRY,
        iconId = R.drawable.ic_turkey),
    SEK(selfName = R.string.Currency_SEK,
        iconId = R.drawable.ic_sweden);

    /**
     * Every constant name is already upper case with no letters that change with the locale, so
     * identifier always equals the name, for example USD gives "USD".
     */
    val identifier : String get() = name.toUpperCase()

}
