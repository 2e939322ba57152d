/*
 * Loads one AppLovin native ad for MoPub. An SDK instance is found from a manifest key or from the
 * key held by AppLovinAdapterConfiguration. The first ad from the load is then image-precached,
 * and only after that is it wrapped in AppLovinCustomNative and reported as loaded. Load,
 * empty-result and image-precache failures are each mapped to a MoPub native error code.
 */
package com.mopub.nativeads

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.applovin.nativeAds.AppLovinNativeAd
import com.applovin.nativeAds.AppLovinNativeAdLoadListener
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.mopub.mobileads.AppLovinAdapterConfiguration

class AppLovinCustomEventNative : CustomEventNative() {
  private var sdk: AppLovinSdk? = null
  override fun loadNativeAd(context: Context, customEventNativeListener: CustomEventNative.CustomEventNativeListener, localExtras: Map<String, Any>, serverExtras: Map<String, String>) {
    // Stored in the field because the load callback uses it again to precache resources.
    sdk = retrieveSdk(context)
    if (sdk == null) {
      customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR)
      return
    }
    sdk?.nativeAdService?.loadNextAd(object : AppLovinNativeAdLoadListener {
      override fun onNativeAdsLoaded(nativeAds: List<AppLovinNativeAd>?) {
        // Only the first ad is used; a null or empty list fails the request.
        val nativeAd = nativeAds?.firstOrNull()
        if (nativeAd == null) {
          customEventNativeListener.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE)
          return
        }

        // Success is reported only after images are cached, so the renderer's icon and main image
        // URLs are ready when MoPub displays the ad.
        sdk?.nativeAdService?.precacheResources(nativeAd, object : AppLovinNativeAdPrecacheListener {
          override fun onNativeAdImagesPrecached(ad: AppLovinNativeAd?) {
            if (ad == null) {
              customEventNativeListener.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE)
              return
            }

            customEventNativeListener.onNativeAdLoaded(AppLovinCustomNative(ad))
          }

          // Video precache results are ignored, so a video failure never fails the request.
          override fun onNativeAdVideoPreceached(ad: AppLovinNativeAd?) {}

          override fun onNativeAdImagePrecachingFailed(ad: AppLovinNativeAd?, errorCode: Int) {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE)
          }

          override fun onNativeAdVideoPrecachingFailed(ad: AppLovinNativeAd?, errorCode: Int) {}
        })
      }

      override fun onNativeAdsFailedToLoad(errorCode: Int) {
        when (errorCode) {
          204 -> customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL)
          -103 -> customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE)
          else -> customEventNativeListener.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE)
        }
      }
    })
  }

  override fun onInvalidate() {
    super.onInvalidate()
  }

  /**
   * A non-empty manifest key wins, and the default instance is used. Otherwise the configured key
   * builds an instance with default settings. If neither key is set, the result is null, which
   * loadNativeAd reports as a configuration error.
   */
  private fun retrieveSdk(context: Context): AppLovinSdk? {
    return when {
      androidManifestContainsValidSdkKey(context) -> AppLovinSdk.getInstance(context)
      TextUtils.isEmpty(AppLovinAdapterConfiguration.getSdkKey()) -> null
      else -> AppLovinSdk.getInstance(AppLovinAdapterConfiguration.getSdkKey(), AppLovinSdkSettings(), context)
    }
  }

  private fun androidManifestContainsValidSdkKey(context: Context): Boolean {
    return try {
      // An app with no meta-data bundle counts as having no manifest key.
      val bundle = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: return false
      !TextUtils.isEmpty(bundle.getString("applovin.sdk.key"))
    } catch (pnfe: PackageManager.NameNotFoundException) {
      false
    }
  }
}
