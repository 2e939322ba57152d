/*
 * Wraps an AppLovin native ad for MoPub; prepare tracks the impression with AppLovin and MoPub
 * once per instance, while clear and destroy do nothing.
 */
package com.mopub.nativeads

import android.view.View
import com.applovin.nativeAds.AppLovinNativeAd

class AppLovinCustomNative(val appLovinNativeAd: AppLovinNativeAd) : BaseNativeAd() {
  private var isImpressionRecorded = false

  override fun prepare(view: View) {
    if (!isImpressionRecorded) {
      appLovinNativeAd.trackImpression()
      notifyAdImpressed()
      isImpressionRecorded = true
    }
  }

  override fun clear(view: View) {}

  override fun destroy() {
  }
}
