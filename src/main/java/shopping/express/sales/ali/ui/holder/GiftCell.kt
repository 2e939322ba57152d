/*
 * Fills one gift row of a RecyclerView from an AdmitPayloadObject and turns a tap into two
 * actions. The init block takes productService from the GoodsApplication component, so it is set
 * before bind can register a click. On a tap, a popularity update for the item's id runs on the io
 * scheduler and its subscription is kept in disposable. The product URL then opens right away,
 * without waiting for that update. getReceiverDrawable returns the rendered image as a Bitmap.
 */
package shopping.express.sales.ali.ui.holder

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.extensions.LayoutContainer

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.data.AdmitPayloadObject
import shopping.express.sales.ali.views.SquareImageReceiver

class GiftCell(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
    override val containerView: View
        get() = itemView


    val imageView: SquareImageReceiver = containerView.findViewById(R.id.imageReceiver)

    init {
        itemView.context.applicationContext.let {
            (it as GoodsApplication).appComponent.inject(this)
        }
    }

    fun bind(context: AppCompatActivity, data: AdmitPayloadObject) {

        containerView.findViewById<SquareImageReceiver>(R.id.imageReceiver).loadImage(Uri.parse(data.imageUrl))
        // Prices are shown as given, with no number formatting: a salePrice of 12.5 becomes
        // "12.5$", while the original price below gets a space, as in "20.0 $".
        containerView.findViewById<TextView>(R.id.localPrice).text = "${data.salePrice}$"
        // Plain assignment sets the strike-through flag on its own and replaces whatever paint
        // flags the view already had.
        containerView.findViewById<TextView>(R.id.realPriceLabel).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        containerView.findViewById<TextView>(R.id.realPriceLabel).text = "${data.originalPrice} $"
        // A discount of 40 shows as "-40%".
        containerView.findViewById<TextView>(R.id.discountValueView).text = "-${data.discount}%"

        itemView.setOnClickListener {
            try {
                disposable += productService.updateGiftsPopularity(data.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, {

                    })
                // This runs right after the update is subscribed. An ActivityNotFoundException for
                // a URL that no app handles lands in the catch below.
                context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    this.data = Uri.parse(data.productUrl)
                })
            } catch (e: Exception) {

            }
        }

    }

    val disposable = CompositeDisposable()
    @Inject
    lateinit var productService: ProductService

    fun getReceiverDrawable(): Bitmap? {
        containerView.findViewById<SquareImageReceiver>(R.id.imageReceiver).buildDrawingCache()
        return containerView.findViewById<SquareImageReceiver>(R.id.imageReceiver).drawingCache
    }


}
