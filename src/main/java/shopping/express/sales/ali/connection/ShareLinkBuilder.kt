/*
 * Turns a product into a short shareable link. build wraps a Firebase Dynamic Links request in an
 * RxJava Single, so no request is made until the Single is subscribed. The request's asynchronous
 * completion callback is then routed to the Single's success or error path.
 */
package shopping.express.sales.ali.connection

import android.net.Uri

import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

import io.reactivex.Single

import java.util.Locale

class ShareLinkBuilder {

    fun build(productId: Int, title: String, description: String, imageUrl: String): Single<Uri> {
        // Single.create runs this block again for each subscription, so every subscriber starts
        // its own link request.
        return Single.create { emitter ->
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(String.format(Locale.UK, "https://shop.example/product/?id=%d", productId)))
                .setDomainUriPrefix("https://links.example")
                .setIosParameters(
                    DynamicLink.IosParameters.Builder("chinese.goods.online.cheap")
                        .setAppStoreId("APP_STORE_ID")
                        .build()
                )
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder("cam.gadanie.hiromant")
                        .setMinimumVersion(1)
                        .build()
                )
                .setSocialMetaTagParameters(
                    DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(title)
                        .setDescription(description)
                        .setImageUrl(Uri.parse(imageUrl))
                        .build()
                )
                .buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE)
                .addOnCompleteListener {
                    // Success needs both a successful task and a non-null result. Any other
                    // outcome sends the task's exception to the error path, or a new
                    // IllegalStateException when the task has none.
                    if (it.isSuccessful && it.result != null) {
                        emitter.onSuccess(it.result!!.shortLink!!)
                    } else {
                        // The disposed check stops an error from being emitted to a subscriber
                        // that has already gone away.
                        if (!emitter.isDisposed) emitter.onError(it.exception ?: IllegalStateException("Oh"))
                    }
                }
        }
    }
}
