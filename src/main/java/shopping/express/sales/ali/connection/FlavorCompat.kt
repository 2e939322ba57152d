/*
 * Groups per-build identifiers as constants: analytics SDK keys, AdMob and MoPub ad unit ids, a
 * messaging topic name and a Fabric on/off switch.
 */
package shopping.express.sales.ali.connection

object FlavorCompat {
    const val AMPLITUDE_IDENTIFIER = "YOUR_AMPLITUDE_API_KEY"
    const val FLURRY_IDENTIFIER = "YOUR_FLURRY_API_KEY"
    const val YANDEX_METRICA_ID = "YOUR_YANDEX_METRICA_API_KEY"
    const val APPS_FLYER_IDENTIFIER = "YOUR_APPSFLYER_DEV_KEY"

    const val ADMOB_OFFER_NATIVE = "-==-=-"
    const val ADMOB_OFFER_LARGEBANNER = "-хд"
    const val ADMOB_OFFER_INTERSTITIAL = "cёё"

    const val MOPUB_MAINSCREEN_NATIVE = "YOUR_MOPUB_MAINSCREEN_NATIVE_AD_UNIT_ID"
    const val MOPUB_COMMON_NATIVE = "YOUR_MOPUB_COMMON_NATIVE_AD_UNIT_ID"
    const val MOPUB_COMMON_INTERSTITIAL = "YOUR_MOPUB_COMMON_INTERSTITIAL_AD_UNIT_ID"

    const val MOPUB_OFFER_NATIVE = "YOUR_MOPUB_OFFER_NATIVE_AD_UNIT_ID"
    const val MOPUB_OFFER_INTERSTITIAL = "121"
    /**
     * Holds the same string as MOPUB_OFFER_INTERSTITIAL, so both offer placements use one unit id.
     */
    val MOPUB_OFFER_LARGEBANNER = MOPUB_OFFER_INTERSTITIAL

    const val TOPIC_ADVERTISEMENT = "test_service_android"

    const val IS_FABRIC_ENABLED = true
}
