/*
 * Fills the header row of a product details list from an AuroraProductObject: title, a
 * Glide-loaded picture, a struck-through original price, the sold count, the rating and a styled
 * lot size. It also sets up the share and buy buttons. ShareLinkBuilder comes from the
 * GoodsApplication component in init, before bind can attach the share handler, and each share
 * request's subscription is kept in disposable. The caller sets the purchase state through
 * isGeneratingLink: while it is true, the buy button ignores taps and a progress indicator shows.
 * Once the row is bound again with false, taps go to the caller's clickListener and the indicator
 * is hidden. The store name and store button are hidden on every bind.
 */
package shopping.express.sales.ali.ui.holder

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.ShareLinkBuilder
import shopping.express.sales.ali.data.AuroraProductObject
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.utilities.CustomTypefaceSpan
import shopping.express.sales.ali.views.ImageReceiver
import shopping.express.sales.ali.views.showAnimated
import shopping.express.sales.ali.views.ratingbar.MaterialRatingBar

class PromotionDetailsHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
    override val containerView: View
        get() = itemView

    init {
        itemView.context.applicationContext.let {
            (it as GoodsApplication).appComponent.inject(this)
        }
    }

    @Inject
    lateinit var shareLinkBuilder: ShareLinkBuilder
    val disposable = CompositeDisposable()


    fun bind(context: AppCompatActivity, promotionObject: AuroraProductObject, isGeneratingLink: Boolean, clickListener: View.OnClickListener) {
        containerView.findViewById<TextView>(R.id.productName).text = promotionObject.title

        // Fit-center is set on the view and again in the Glide options, so the whole picture is
        // scaled to fit inside the view.
        containerView.findViewById<ImageReceiver>(R.id.imagePager).scaleType = ImageView.ScaleType.FIT_CENTER

        // Glide.with(view) ties the request to that view's lifecycle, and asBitmap decodes a still
        // bitmap, so an animated image shows a single frame.
        Glide.with(containerView.findViewById<ImageReceiver>(R.id.imagePager))
                .asBitmap()
                .load(promotionObject.imageUrl)
                .apply(RequestOptions().fitCenter())
                .into(containerView.findViewById<ImageReceiver>(R.id.imagePager))


        // The %s conversion uses the value's string form, so the locale does not reformat it: a
        // salePrice of 9.99 shows as "9.99 $".
        containerView.findViewById<TextView>(R.id.salePriceView).text = String.format(Locale.UK, "%s $", promotionObject.salePrice)

        val originalPriceText = "${promotionObject.originalPrice}"
        val originalStringPrice = SpannableString(originalPriceText)
        // The strike runs from 0 to the text's length, so all five characters of "19.99" are
        // crossed out.
        originalStringPrice.setSpan(StrikethroughSpan(), 0, originalStringPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        containerView.findViewById<TextView>(R.id.originalPriceView).text = originalStringPrice

        containerView.findViewById<TextView>(R.id.soldValueView).text = "${promotionObject.sold}"

        containerView.findViewById<MaterialRatingBar>(R.id.evaluateRatingView).rating = promotionObject.evaluateScore
        // Unlike the prices, the score uses the device locale: 4.7 shows as "4.7", or as "4,7"
        // where a comma is the decimal mark.
        containerView.findViewById<TextView>(R.id.evaluateValueView).text = String.format(Locale.getDefault(), "%.1f", promotionObject.evaluateScore)

        // The lot number and its suffix sit on two lines of one string, so each part can get its
        // own spans; a lotNum of 5 gives "5\n" followed by the suffix.
        val countItemWithSuffix = "${promotionObject.lotNum}\n" + GoodsApplication.applicationContext.getString(R.string.Suffix_Piece)

        val itemCount = SpannableString(countItemWithSuffix)

        val countTypeface = ResourcesCompat.getFont(GoodsApplication.applicationContext, R.font.open_sans_bold)
        // The number covers indices 0 up to its digit count, so 0..1 for a lotNum of 5, and is set
        // in bold at size 18. AbsoluteSizeSpan reads an int size as pixels.
        itemCount.setSpan(CustomTypefaceSpan("OpenSans", countTypeface), 0, "${promotionObject.lotNum}".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        itemCount.setSpan(AbsoluteSizeSpan(AndroidUtilities.dp(18)), 0, "${promotionObject.lotNum}".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val suffixTypeface = ResourcesCompat.getFont(GoodsApplication.applicationContext, R.font.open_sans_bold)
        // The suffix starts at the digit count plus one, which skips the newline (index 2 for a
        // lotNum of 5). It runs to the end in the same bold font at size 12.
        itemCount.setSpan(CustomTypefaceSpan("OpenSans", suffixTypeface), "${promotionObject.lotNum}".length + 1, itemCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        itemCount.setSpan(AbsoluteSizeSpan(AndroidUtilities.dp(12)), "${promotionObject.lotNum}".length + 1, itemCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        containerView.findViewById<TextView>(R.id.pieceCount).text = itemCount

        containerView.findViewById<TextView>(R.id.storeName).visibility = View.GONE

        containerView.findViewById<Button>(R.id.goStoreButton).visibility = View.GONE

        val purchaseButtonText = GoodsApplication.applicationContext.getString(R.string.Action_Buy)
        val builder = SpannableStringBuilder(purchaseButtonText)
        val drawable = AppCompatResources.getDrawable(GoodsApplication.applicationContext, R.drawable.ic_purchase_cart)
        // The cart icon is made square with the button's lineHeight as its side, so it matches one
        // line of the label.
        drawable?.setBounds(0, 0, containerView.findViewById<AppCompatButton>(R.id.purchaseButton).lineHeight,
                containerView.findViewById<AppCompatButton>(R.id.purchaseButton).lineHeight)
        val imageSpan = ImageSpan(drawable!!, ImageSpan.ALIGN_BOTTOM)
        // A two-character placeholder goes in front of the label, and the span replaces only its
        // first character with the icon. The space stays as a gap, so a label "Buy" renders as the
        // icon followed by " Buy".
        builder.insert(0, "i ")
        builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Each tap calls build again and adds a new subscription to disposable.
        containerView.findViewById<FloatingActionButton>(R.id.shareButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Both subscribe and observe run on the main thread, and a share-link error is
                // shown as a message. The chooser is started with FLAG_ACTIVITY_NEW_TASK.
                disposable += shareLinkBuilder.build(promotionObject.id,
                        GoodsApplication.applicationContext.getString(R.string.Share_Title),
                        promotionObject.title,
                        promotionObject.imageUrl)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "text/plain"
                            // The link result is shared as plain text through its toString().
                            shareIntent.putExtra(Intent.EXTRA_TEXT, it.toString())
                            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(Intent.createChooser(shareIntent, GoodsApplication.applicationContext.getString(R.string.Action_Share)))
                        }, {
                            Snackbar.make(containerView, GoodsApplication.applicationContext.getString(R.string.Error_Link_Generate), Snackbar.LENGTH_LONG).show()
                        })
            }

        })

        containerView.findViewById<AppCompatButton>(R.id.purchaseButton).text = builder


        // Holders are reused across bindings, so both branches set a listener. Binding with true
        // replaces any earlier caller listener with an empty one.
        if (isGeneratingLink) {

            /**
             * Doing Nothing while waiting for link generation.
             */
            containerView.findViewById<AppCompatButton>(R.id.purchaseButton).setOnClickListener{

            }
        } else {

            containerView.findViewById<AppCompatButton>(R.id.purchaseButton).setOnClickListener {
                clickListener.onClick(it)
            }
        }

        // The indicator follows isGeneratingLink on every bind: it is shown through showAnimated
        // while a link is pending, and is otherwise removed from the layout with GONE.
        when (isGeneratingLink) {
            true -> containerView.findViewById<ProgressBar>(R.id.linkIndicator).showAnimated()
            else -> containerView.findViewById<ProgressBar>(R.id.linkIndicator).visibility = View.GONE
        }


    }

}
