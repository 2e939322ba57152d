/*
 * Turns a settings row into a share action. Tapping it builds a short dynamic link through
 * Firebase and then opens the system share chooser with the link text, or shows a Snackbar if the
 * link fails. The loading flag lives in SettingsAdapterDelegate rather than the holder, so it
 * lasts across rebinds and blocks a second request while one is running. bind derives the progress
 * bar from that flag, and the click handler toggles the bar directly around the request.
 */
package shopping.express.sales.ali.ui.holder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.adapter.SettingsAdapterDelegate

class ShareLoadingHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer{

    override val containerView: View
        get() = itemView

    fun bind(context: AppCompatActivity, delegate: SettingsAdapterDelegate){

        containerView.findViewById<TextView>(R.id.textView).text = context.getString(R.string.Action_Share)


        // INVISIBLE, unlike GONE, keeps the spinner's space reserved, so the row does not shift
        // when loading starts or stops.
        containerView.findViewById<ProgressBar>(R.id.loadingIndicator).visibility = if(delegate.isLoading()) View.VISIBLE else View.INVISIBLE

        itemView.setOnClickListener {
            // While a link is being generated, further taps are ignored, so only one request runs
            // at a time.
            if(delegate.isLoading()){
                return@setOnClickListener
            }

            // The flag is set before the request starts, so a rebind during the request, for
            // example while scrolling, still shows the spinner.
            delegate.acceptLoadingStatus(true)
            containerView.findViewById<ProgressBar>(R.id.loadingIndicator).visibility = View.VISIBLE

            // The Android parameters are left at the builder defaults. The social meta tags give
            // the preview its title, description and image. The SHORT suffix asks for a short path
            // rather than an unguessable one.
            val task = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://share.example"))
                .setDynamicLinkDomain("YOUR_DYNAMIC_LINK_DOMAIN")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .build())
                .setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(context.getString(R.string.Share_Builder_Title))
                    .setDescription(context.getString(R.string.Share_Builder_Body))
                    .setImageUrl(Uri.parse("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icon_sharing.jpg?alt=media&token=YOUR_TOKEN"))
                    .build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)

            // The completion listener runs on both success and failure, so the spinner and the
            // loading flag are cleared first in either case.
            task.addOnCompleteListener {
                containerView.findViewById<ProgressBar>(R.id.loadingIndicator).visibility = View.INVISIBLE
                delegate.acceptLoadingStatus(false)
                if(it.isSuccessful){
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, it.result?.shortLink.toString())
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.Action_Share)))
                }else{
                    // On failure, a long Snackbar is shown on the delegate's coordinator view with
                    // an OK action.
                    Snackbar.make(delegate.getCoodinatorView(), context.getString(R.string.Error_Link_Generate), Snackbar.LENGTH_LONG).setAction(android.R.string.ok){
                        // only dismisses the snackbar
                    }.show()

                }
            }
        }
    }
}
