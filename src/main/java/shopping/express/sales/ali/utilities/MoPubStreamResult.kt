/*
 * Carries a loaded native ad, or null when the request failed.
 */
package shopping.express.sales.ali.utilities

import com.mopub.nativeads.NativeAd

class MoPubStreamResult(val nativeAd: NativeAd?) {
}
