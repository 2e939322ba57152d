/*
 * Shows four flash deals in one holder. writeDown fills the image, price and discount for slots 0
 * to 3 and wires each slot's click to open that deal's id as a URI. Images load through Glide with
 * the application context and fit-center scaling. tryOpen starts a view intent for the URI and
 * swallows any exception, so a tap on a link nothing can open has no effect.
 */
package shopping.express.sales.ali.ui.holder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.extensions.LayoutContainer
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.FlashDealObject
import shopping.express.sales.ali.ui.widget.SquareImageView

class WidgetFlashDeals(itemView: View)
    : RecyclerView.ViewHolder(itemView)
    , LayoutContainer {

    override val containerView: View?
        get() = itemView

    /**
     * deals must hold at least four items: with fewer, binding throws IndexOutOfBoundsException,
     * and items past index 3 are never shown.
     */
    fun writeDown(appCompatActivity: AppCompatActivity, deals : List<FlashDealObject>) {

        // The request uses the application context, so it is not tied to the activity's lifecycle.
        // The cast requires the layout's view to be a SquareImageView, or it throws
        // ClassCastException.
        Glide.with(GoodsApplication.applicationContext)
                .load(deals[0].dealImageURL)
                .apply(RequestOptions().fitCenter())
                .into(itemView.findViewById(R.id.firstDealImageView) as SquareImageView)
        itemView.findViewById<TextView>(R.id.firstDealPriceView).text =
                deals[0].formattedPrice()
        itemView.findViewById<TextView>(R.id.firstDealDiscountView).text =
                deals[0].formattedDiscount()

        // The second slot follows the same pattern as the first: deals[1] fills the views prefixed
        // with "second".
        Glide.with(GoodsApplication.applicationContext)
                .load(deals[1].dealImageURL)
                .apply(RequestOptions().fitCenter())
                .into(itemView.findViewById(R.id.secondDealImageView) as SquareImageView)

        itemView.findViewById<TextView>(R.id.secondDealPriceView).text =
                deals[1].formattedPrice()
        itemView.findViewById<TextView>(R.id.secondDealDiscountView).text =
                deals[1].formattedDiscount()

        // The third slot takes deals[2].
        Glide.with(GoodsApplication.applicationContext)
                .load(deals[2].dealImageURL)
                .apply(RequestOptions().fitCenter())
                .into(itemView.findViewById(R.id.thirdDealImageView) as SquareImageView)

        itemView.findViewById<TextView>(R.id.thirdDealPriceView).text =
                deals[2].formattedPrice()
        itemView.findViewById<TextView>(R.id.thirdDealDiscountView).text =
                deals[2].formattedDiscount()

        // The fourth slot takes deals[3], the last index read.
        Glide.with(GoodsApplication.applicationContext)
                .load(deals[3].dealImageURL)
                .apply(RequestOptions().fitCenter())
                .into(itemView.findViewById(R.id.fourthDealImageView) as SquareImageView)

        itemView.findViewById<TextView>(R.id.fourthDealPriceView).text =
                deals[3].formattedPrice()
        itemView.findViewById<TextView>(R.id.fourthDealDiscountView).text =
                deals[3].formattedDiscount()

        // Each listener captures deals, so a click opens the deal from the list given at the
        // latest bind.
        itemView.findViewById<LinearLayout>(R.id.firstDealView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // dealId is used directly as the URI string for the view intent.
                tryOpen(appCompatActivity, deals[0].dealId)
            }
        })

        itemView.findViewById<LinearLayout>(R.id.secondDealView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tryOpen(appCompatActivity, deals[1].dealId)
            }
        })

        itemView.findViewById<LinearLayout>(R.id.thirdDealView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tryOpen(appCompatActivity, deals[2].dealId)
            }
        })

        itemView.findViewById<LinearLayout>(R.id.fourthDealView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                tryOpen(appCompatActivity, deals[3].dealId)
            }
        })

    }

    /**
     * Intent.ACTION_VIEW lets the system pick a handler for the parsed URI. When no handler
     * exists, startActivity throws ActivityNotFoundException, which is caught here along with
     * every other exception.
     */
    private fun tryOpen(appCompatActivity: AppCompatActivity, uri: String){
        try {
            appCompatActivity
                    .startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: Exception){
            // Links that cannot be opened are ignored
        }
    }

}
