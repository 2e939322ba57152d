/*
 * Checks how native ads enter the promotion list and how the AppLovin and ironSource adapters
 * report to MoPub's listeners. listOf25Products builds a PromotionDataSource over a
 * ProductInterface proxy that joins three server pages into one response, and waits until the
 * source holds items. The tests then read the mixed list of products and NativeAd entries from
 * get. The adapter tests call loadNativeAd or loadBanner and idle the main looper so callbacks
 * arrive. They collect the loaded views, ads or error codes in one results list whose order they
 * assert, and static failRequests flags switch the ad networks to failing.
 */
package shopping.express.sales.ali

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.sdk.AppLovinSdk
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.mopub.common.MoPub
import com.mopub.mobileads.CustomEventBanner
import com.mopub.mobileads.IronSourceCustomEventBanner
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.nativeads.AppLovinCustomEventNative
import com.mopub.nativeads.AppLovinCustomNative
import com.mopub.nativeads.AppLovinNativeRenderer
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.CustomEventNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import shopping.express.sales.ali.connection.ProductInterface
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.data.AuroraProductsResponse
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.dependencies.ShoppingModule
import shopping.express.sales.ali.ui.datasource.PromotionDataSource
import shopping.express.sales.ali.utilities.MoPubViewHolder
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NativeAdsTest : ActivityTest() {
    /** The server pages by ten, so its pages 0-2 are joined into the one page of 25 products the list gets. */
    private fun listOf25Products(): PromotionDataSource {
        server
        val backend = ShoppingModule(app).providerProductInterface()
        // Every call on the proxy, whichever method it is, fetches pages 0, 1 and 2 from backend
        // with the caller's fifth and sixth arguments. It flattens their data, keeps the first 25
        // products and wraps them in one successful response.
        val joined = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProductInterface::class.java)) { _, _, args ->
            Observable.concat((0..2).map { backend.getPromotionProducts(null, null, it, null, args[4] as Double, args[5] as Double) })
                .flatMapIterable { it.data }.take(25).toList()
                .map { AuroraProductsResponse().apply { success = true; data.addAll(it) } }.toObservable()
        } as ProductInterface
        val list = PromotionDataSource(null, null, FilterObject(productCategory = 0), ProductService(joined))
        // Loading is asynchronous, so the source is returned only once it holds items.
        idleUntil { list.get().isNotEmpty() }
        return list
    }

    private fun texts(view: View, vararg ids: Int) = ids.map { view.findViewById<TextView>(it).text.toString() }

    private val placeholder = listOf("Placeholder ad", "This is a placeholder ad.", "Install")

    @Test
    fun listOf25ProductsShowsTwoAds() {
        val list = listOf25Products().get()
        // 25 products plus two ads make 27 entries; the ads land at index 10, after ten products,
        // and at 19, after eight more.
        assertEquals(27, list.size)
        assertEquals(listOf(10, 19), list.indices.filter { list[it] is NativeAd })

        val holder = MoPubViewHolder.newInstance(app, FrameLayout(app))
        holder.bindAd(app, list[10] as NativeAd)
        // Binding puts the rendered ad view as the holder's first child.
        val ad = (holder.itemView as FrameLayout).getChildAt(0)
        assertEquals(placeholder, texts(ad, R.id.titleView, R.id.contentView, R.id.callToActionView))
    }

    @Test
    fun failedAdLoadsLeaveTheListWithoutAds() {
        MoPub.failRequests = true
        val list = listOf25Products().get()
        // With every ad request failing, the 25 products are kept and no ad entry is placed among
        // them.
        assertEquals(25, list.size)
        assertTrue(list.none { it is NativeAd })
    }

    @Test
    fun appLovinAdapterRendersItsAdAndReportsAFailedLoad() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Any>()
        val mopub = object : CustomEventNative.CustomEventNativeListener {
            override fun onNativeAdLoaded(nativeAd: BaseNativeAd) { results += nativeAd }
            override fun onNativeAdFailed(errorCode: NativeErrorCode) { results += errorCode }
        }
        AppLovinCustomEventNative().loadNativeAd(activity, mopub, emptyMap(), emptyMap())
        shadowOf(getMainLooper()).idle()
        // After idling, exactly one callback must have come, carrying the AppLovin ad.
        val ad = results.single() as AppLovinCustomNative
        // The binder MoPubNativeStreamerItem gives the AppLovin renderer.
        val renderer = AppLovinNativeRenderer(ViewBinder.Builder(R.layout.widget_native_static_ads)
            .iconImageId(R.id.iconView).mainImageId(R.id.mediaLayoutView).callToActionId(R.id.callToActionView)
            .textId(R.id.contentView).titleId(R.id.titleView).build())
        assertTrue(renderer.supports(ad))
        val view = renderer.createAdView(activity, null)
        renderer.renderAdView(view, ad)
        assertEquals(placeholder, texts(view, R.id.titleView, R.id.contentView, R.id.callToActionView))
        // Rendered and prepared, the ad counts one impression.
        ad.prepare(view)
        // The impression is read from the log tag AppLovinSdk; a single line starting with
        // Impression means it was counted once.
        assertEquals(1, ShadowLog.getLogsForTag("AppLovinSdk").count { it.msg.startsWith("Impression") })

        results.clear()
        AppLovinSdk.failRequests = true
        AppLovinCustomEventNative().loadNativeAd(activity, mopub, emptyMap(), emptyMap())
        shadowOf(getMainLooper()).idle()
        // A failed AppLovin load reaches MoPub as NETWORK_NO_FILL and nothing else.
        assertEquals(listOf(NativeErrorCode.NETWORK_NO_FILL), results)
    }

    @Test
    fun ironSourceAdapterLoadsTheBannerSizeAskedForAndReportsFailures() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Any>()
        val mopub = object : CustomEventBanner.CustomEventBannerListener {
            override fun onBannerLoaded(bannerView: View) { results += bannerView }
            override fun onBannerFailed(errorCode: MoPubErrorCode) { results += errorCode }
            override fun onBannerClicked() { results += "clicked" }
            override fun onBannerImpression() {}
            override fun onLeaveApplication() {}
        }
        val extras = mapOf("applicationKey" to "key", "type" to "RECTANGLE")
        IronSourceCustomEventBanner().loadBanner(activity, mopub, emptyMap(), extras)
        shadowOf(getMainLooper()).idle()
        val ad = (results.single() as IronSourceBannerLayout).getChildAt(0)
        val density = activity.resources.displayMetrics.density
        // RECTANGLE is a 300 by 250 dp banner, so each side is its dp size times the density,
        // rounded; at density 2 that is 600 by 500 pixels.
        assertEquals(listOf(Math.round(300 * density), Math.round(250 * density)), listOf(ad.layoutParams.width, ad.layoutParams.height))
        ad.performClick()
        // A click on the banner's ad view is forwarded as onBannerClicked.
        assertEquals("clicked", results.last())

        results.clear()
        // The type is matched as written, so Rectangle is a configuration error, as is a missing
        // applicationKey. Only the third load reaches the network and fails with no fill, and the
        // errors arrive in call order.
        IronSourceCustomEventBanner().loadBanner(activity, mopub, emptyMap(), extras + ("type" to "Rectangle"))
        IronSourceCustomEventBanner().loadBanner(activity, mopub, emptyMap(), extras - "applicationKey")
        IronSource.failRequests = true
        IronSourceCustomEventBanner().loadBanner(activity, mopub, emptyMap(), extras)
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR,
            MoPubErrorCode.NETWORK_NO_FILL), results)
    }
}
