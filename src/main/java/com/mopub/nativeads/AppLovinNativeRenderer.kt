/*
 * Renders an AppLovinCustomNative into a layout described by a ViewBinder: it inflates the layout,
 * fills in title, description, call-to-action and images, and wires clicks to AppLovin's click
 * target before prepare records the impression.
 */
package com.mopub.nativeads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView

class AppLovinNativeRenderer(private val viewBinder: ViewBinder) : MoPubAdRenderer<AppLovinCustomNative> {

  override fun createAdView(context: Context, parent: ViewGroup?): View {
    // Not attached to the parent; the caller adds the returned view.
    return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false)
  }

  override fun renderAdView(view: View, ad: AppLovinCustomNative) {
    val clickableViews: MutableList<View> = ArrayList()

    // Set native title
    val titleView = view.findViewById<TextView>(viewBinder.titleId)
    // Title, text and call-to-action views are assumed present in the layout, unlike the icon,
    // which is null-checked.
    titleView.text = ad.appLovinNativeAd.title
    clickableViews.add(titleView)

    // Set text
    val textView = view.findViewById<TextView>(viewBinder.textId)
    textView.text = ad.appLovinNativeAd.descriptionText
    clickableViews.add(textView)

    // Set cta text
    val ctaTextView = view.findViewById<TextView>(viewBinder.callToActionId)
    ctaTextView.text = ad.appLovinNativeAd.ctaText
    clickableViews.add(ctaTextView)

    // Set iconImage
    val iconImageView: ImageView? = view.findViewById(viewBinder.iconImageId)
    if (iconImageView != null) {
      Glide.with(view.context.applicationContext).load(ad.appLovinNativeAd.iconUrl).into(iconImageView)
      clickableViews.add(iconImageView)
    }

    // Set mainImage
    val mainImageView = view.findViewById<View>(viewBinder.mainImageId)
    // Only an ImageView receives the image and becomes clickable; a PlayerView or any other view
    // type is left unset and unclickable.
    when (mainImageView) {
      is ImageView -> {
        Glide.with(view.context.applicationContext).load(ad.appLovinNativeAd.imageUrl).into(mainImageView)
        clickableViews.add(mainImageView)
      }
      is PlayerView -> {
        // A video main view is left empty
      }
    }

    // Set click listener
    for (clickable in clickableViews) {
      // Each listener opens the click target with the tapped view's context.
      clickable.setOnClickListener { ad.appLovinNativeAd.launchClickTarget(it.context) }
    }

    // Register impression tracking; prepare records it once per ad
    ad.prepare(view)
  }

  override fun supports(nativeAd: BaseNativeAd): Boolean {
    // Lets MoPub pick this renderer only for AppLovin-wrapped ads.
    return nativeAd is AppLovinCustomNative
  }
}
