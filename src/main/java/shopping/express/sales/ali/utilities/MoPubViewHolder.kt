/*
 * Hosts a MoPub native ad in a RecyclerView row: newInstance inflates an empty container from
 * mopub_item_stub, and bindAd fills it with the view that MoPubNativeStreamerItem.inflateAd
 * builds.
 */
package shopping.express.sales.ali.utilities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mopub.nativeads.NativeAd

import shopping.express.sales.ali.R

class MoPubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindAd(context: Context, nativeAd: NativeAd) {
        // The stub's root must be a ViewGroup, or this cast throws.
        val container: ViewGroup = this.itemView as ViewGroup
        if (container.childCount > 0)
            // A recycled holder still holds its previous ad view, and removing it stops ads from
            // stacking up.
            container.removeAllViews()
        val nativeAdView = MoPubNativeStreamerItem.inflateAd(context, container, nativeAd)
        container.addView(nativeAdView)
    }

    companion object {
        fun newInstance(context: Context, viewGroup: ViewGroup): MoPubViewHolder {
            val inflater = LayoutInflater.from(context)
            return MoPubViewHolder(inflater.inflate(R.layout.mopub_item_stub, viewGroup, false))
        }
    }
}
