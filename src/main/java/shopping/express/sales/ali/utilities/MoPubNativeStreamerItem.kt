/*
 * Builds a MoPub native ad request that can render ads from several networks and exposes it as an
 * RxJava Single. load() creates one view binder per ad layout and wraps the binders in renderers.
 * It registers every renderer on a new MoPubNative and fires the request, and the listener turns
 * both a load and a failure into one MoPubStreamResult. inflateAd is the later step: it turns a
 * loaded NativeAd into a View and is used by the list's view holder.
 */
package shopping.express.sales.ali.utilities

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.AppLovinNativeRenderer
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MintegralAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.MoPubVideoNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import com.mopub.nativeads.YandexCustomNativeAdRenderer
import com.mopub.nativeads.YandexNativeAdRenderer
import com.mopub.nativeads.YandexViewBinder

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R

/**
 * context defaults to the application-wide context from GoodsApplication, and placement is the ad
 * unit id given to MoPubNative.
 */
class MoPubNativeStreamerItem(val context: Context = GoodsApplication.applicationContext,
                              val placement: String = "YOUR_AD_UNIT_ID") {

    companion object {
        /**
         * AdapterHelper gets no convertView, so every call builds a new ad view for the parent,
         * filled in by whichever registered renderer matches the ad.
         */
        fun inflateAd(context: Context, parent: ViewGroup, nativeAd: NativeAd): View {
            val adHelper = AdapterHelper(context, 1, 5)
            return adHelper.getAdView(null, parent, nativeAd)
        }
    }

    /**
     * Each call builds new binders, renderers and a new MoPubNative, so requests share nothing;
     * the request only fires when the Single is subscribed, once per subscription.
     */
    fun load(): Single<MoPubStreamResult> {
        // Used by both the MoPub static renderer and the AppLovin renderer below; every binder
        // except Yandex maps the same common view ids (iconView, titleView and so on), so each of
        // those layouts must define them.
        val staticBinder = ViewBinder.Builder(R.layout.widget_native_static_ads)
                .iconImageId(R.id.iconView)
                .mainImageId(R.id.mediaLayoutView)
                .callToActionId(R.id.callToActionView)
                .privacyInformationIconImageId(R.id.privacyInformationView)
                .textId(R.id.contentView)
                .titleId(R.id.titleView)
                .build()
        val googleBinder = MediaViewBinder.Builder(R.layout.widget_native_statis_ads_google)
                .iconImageId(R.id.iconView)
                .mediaLayoutId(R.id.mediaLayoutView)
                .callToActionId(R.id.callToActionView)
                .privacyInformationIconImageId(R.id.privacyInformationView)
                .textId(R.id.contentView)
                .titleId(R.id.titleView)
                .build()
        // Same layout and ids as googleBinder, but given to the MoPub video renderer.
        val videoBinder = MediaViewBinder.Builder(R.layout.widget_native_statis_ads_google)
                .iconImageId(R.id.iconView)
                .mediaLayoutId(R.id.mediaLayoutView)
                .callToActionId(R.id.callToActionView)
                .privacyInformationIconImageId(R.id.privacyInformationView)
                .textId(R.id.contentView)
                .titleId(R.id.titleView)
                .build()
        val facebookBinder = FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.widget_native_static_ads_facebook)
                .adIconViewId(R.id.iconView)
                .mediaViewId(R.id.mediaLayoutView)
                .callToActionId(R.id.callToActionView)
                .adChoicesRelativeLayoutId(R.id.privacyInformationView)
                .textId(R.id.contentView)
                .titleId(R.id.titleView)
                .build()
        // Yandex uses its own layout with appinstall_* ids, including fields such as price, rating
        // and age that the other layouts lack.
        val yandexBinder =  YandexViewBinder.Builder(R.layout.widget_native_static_yandex)
                .setIconId(R.id.appinstall_icon)
                .setMediaId(R.id.appinstall_image)
                .setTitleId(R.id.appinstall_title)
                .setBodyId(R.id.appinstall_body)
                .setCallToActionId(R.id.appinstall_call_to_action)
                .setAgeId(R.id.appinstall_age)
                .setDomainId(R.id.appinstall_domain)
                .setPriceId(R.id.appinstall_price)
                .setRatingId(R.id.appinstall_rating)
                .setReviewCountId(R.id.appinstall_review_count)
                .setSponsoredId(R.id.appinstall_sponsored)
                .setWarningId(R.id.appinstall_warning)
                .build()
        val mintegralBinder = MintegralAdRenderer.MintegralViewBinder.Builder(R.layout.widget_native_static_ads_mintegral)
                .iconImageId(R.id.iconView)
                .mediaViewId(R.id.mediaLayoutView)
                .callToActionId(R.id.callToActionView)
                .adChoicesId(R.id.privacyInformationView)
                .textId(R.id.contentView)
                .titleId(R.id.titleView)
                .build()

        val staticRenderer = MoPubStaticNativeAdRenderer(staticBinder)
        val videoRenderer = MoPubVideoNativeAdRenderer(videoBinder)
        val facebookRenderer = FacebookAdRenderer(facebookBinder)
        val googleRenderer = GooglePlayServicesAdRenderer(googleBinder)
        val yandexRenderer = YandexNativeAdRenderer(yandexBinder)

        // Because of subscribeOn and observeOn on the main thread, MoPubNative is created, the
        // request is made and the result is delivered on the main thread; the Single never emits
        // an error, so subscribers must check nativeAd for null.
        return Single.create<MoPubStreamResult> { emmiter ->
            // A failed request still succeeds, with an empty result
            val mpn = MoPubNative(context, placement, object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(ad: NativeAd?) {
                    // A null ad from the SDK is passed through unchanged.
                    emmiter.onSuccess(MoPubStreamResult(ad))
                }

                override fun onNativeFail(errorCode: NativeErrorCode?) {
                    emmiter.onSuccess(MoPubStreamResult(null))
                }

            })
            // Renderers are registered before makeRequest so the SDK can choose the one that
            // supports the returned ad's format.
            mpn.registerAdRenderer(staticRenderer)
            mpn.registerAdRenderer(videoRenderer)
            mpn.registerAdRenderer(facebookRenderer)
            mpn.registerAdRenderer(googleRenderer)
            mpn.registerAdRenderer(AppLovinNativeRenderer(staticBinder))
            mpn.registerAdRenderer(yandexRenderer)
            mpn.registerAdRenderer(YandexCustomNativeAdRenderer())
            mpn.registerAdRenderer(MintegralAdRenderer(mintegralBinder))
            // The outcome arrives later through the listener above, which completes the Single
            // exactly once.
            mpn.makeRequest()
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
    }
}
