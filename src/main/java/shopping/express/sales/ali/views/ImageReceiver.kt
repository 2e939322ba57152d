package shopping.express.sales.ali.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import shopping.express.sales.ali.getGlobalContext

/**
 * Displays image.
 *
 * Use this class when displaying image required instead of android's ImageView
 * to have ability to control loading the image.
 *
 * @constructor Creates instance of [ImageReceiver].
 */
open class ImageReceiver
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {
    /**
     * Loads image by given url.
     *
     * @param url Image url
     * @param transition Use animation when displaying loaded image.
     */
    fun loadImage(url: Uri, transition: Boolean = true) {
        // Requests are bound to the context from getGlobalContext rather than to this view's own
        // context.
        val request = Glide.with(getGlobalContext())
                .asDrawable()
                .apply(RequestOptions().fitCenter().centerCrop())

        if (transition) {
            request.transition(DrawableTransitionOptions.withCrossFade())
                    .load(url)
                    .into(this)
        } else {
            request.load(url).into(this)
        }
    }

    // Uses only Glide's memory and disk caches. If the url is not cached, the load fails and
    // nothing is fetched.
    fun loadCachedImage(url: Uri) {
        Glide.with(getGlobalContext())
                .asDrawable()
                .apply(RequestOptions().fitCenter().centerCrop().onlyRetrieveFromCache(true))
                .load(url)
                .into(this)
    }
}
