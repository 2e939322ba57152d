/*
 * Shows one promotion's details from the view model's data list. Each non-null list is passed to
 * setup, which takes the first AuroraProductObject for the discount badge and title and gives the
 * whole list to a RecyclerView adapter. The activity is the adapter's delegate and stores its
 * generate-link flag. It also listens to NotificationCenter for didMoPubConfigure, from onCreate
 * until onDestroy. The purchase menu item reads the list once, builds a share link and opens a
 * share chooser; these subscriptions are kept in disposable and cleared in onDestroy.
 */
package shopping.express.sales.ali.ui

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_promotion_details.*
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.AnalyticsManager
import shopping.express.sales.ali.connection.ShareLinkBuilder
import shopping.express.sales.ali.data.AuroraProductObject
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.adapter.PromotionDetailsAdapter
import shopping.express.sales.ali.ui.adapter.PromotionDetailsAdapterDelegate
import shopping.express.sales.ali.ui.datasource.ProductDetailsDataSource
import shopping.express.sales.ali.ui.datasource.ProductDetailsDataSourceFactory
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.utilities.CustomTypefaceSpan
import shopping.express.sales.ali.views.BackgroundItemDecoration
import shopping.express.sales.ali.views.hideAnimated

class PromotionDetailsActivity : AppCompatActivity(), PromotionDetailsAdapterDelegate,
    NotificationCenter.NotificationCenterDelegate {

    companion object {

        const val TRANSITION_PARAM = ":activity:transition:param"

    }

    /**
     * Only stored here; the adapter sets it through acceptGenerateState and reads it back through
     * isGenerating.
     */
    private var isGenerateLink = false


    private var imagePagerAdapter: PromotionDetailsPagerAdapter? = null


    /**
     * viewModels creates this lazily on first access; the factory gets the launching intent, so
     * the view model is built from the extras the activity was started with.
     */
    val dataSource by viewModels<ProductDetailsDataSource> {
        ProductDetailsDataSourceFactory(intent)
    }

    @Inject
    lateinit var shareLinkBuilder: ShareLinkBuilder

    /**
     * Holds the share-link subscriptions started from the menu, so onDestroy can clear them and
     * their callbacks no longer reach a finished activity.
     */
    val disposable = CompositeDisposable()

    /**
     * Injection runs before anything else, so shareLinkBuilder is set before the menu can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as GoodsApplication).appComponent.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_promotion_details)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        imagePagerAdapter = PromotionDetailsPagerAdapter(supportFragmentManager)


        AnalyticsManager.sendUsage("productOpened")

        // Observed with the activity as lifecycle owner; null lists are skipped, and setup runs
        // again for every later non-null list.
        dataSource.dataSet.observe(this, Observer {
            it?.let {
                setup(it)
            }
        })

        // Paired with removeObserver in onDestroy.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didMoPubConfigure)
    }


    private fun setup(dataList: List<Any>) {

        // If the list has no AuroraProductObject, nothing is set up and the loading indicator
        // stays visible.
        val product = dataList.firstOrNull { it is AuroraProductObject } as? AuroraProductObject ?: return

        val animator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }

        val layoutManager = object : LinearLayoutManager(this@PromotionDetailsActivity, RecyclerView.VERTICAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }

        recyclerView.layoutManager = layoutManager

        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.addItemDecoration(BackgroundItemDecoration())
        recyclerView.itemAnimator = animator


        // Example: with an 8-character label and a discount of 30, the text is label, newline,
        // "-30%". The label spans cover [0, 8), the value spans cover [9, 13), and the newline at
        // index 8 gets no span.
        val discountLabel = getString(R.string.Label_Discount)
        val discountValue = "-${product.discount}%"
        val discountText = "$discountLabel\n$discountValue"

        val builder = SpannableString(discountText)

        val label = ResourcesCompat.getFont(this@PromotionDetailsActivity, R.font.montserrat_extrabold)
        builder.setSpan(CustomTypefaceSpan("Montserrat", label), 0, discountLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The label is sized from dp(9) and the value from dp(21), so the number shows much larger
        // than its caption.
        builder.setSpan(AbsoluteSizeSpan(AndroidUtilities.dp(9)), 0, discountLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val value = ResourcesCompat.getFont(this@PromotionDetailsActivity, R.font.montserrat_extrabold)
        builder.setSpan(CustomTypefaceSpan("Montserrat", value), discountLabel.length + 1, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(AndroidUtilities.dp(21)), discountLabel.length + 1, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        discountView.text = builder


        // The window title puts the label and value on one line, spaced as "label - 30%", unlike
        // the badge.
        title = "$discountLabel - ${product.discount}%"

        loadingIndicator?.hideAnimated()
        // The adapter gets the full list, not just the product, with this activity as its
        // delegate.
        recyclerView?.adapter = PromotionDetailsAdapter(this, dataList, recyclerView, this)

        // Makes the menu rebuild through onCreateOptionsMenu once data has been shown.
        invalidateOptionsMenu()
    }


    /**
     * Only didMoPubConfigure is handled. Before setup has set an adapter, the cast gives null and
     * the notification is ignored.
     */
    override fun didReceivedNotification(id: Int, vararg args: Any?) {
        when (id) {
            NotificationCenter.didMoPubConfigure -> {
                (recyclerView?.adapter as? PromotionDetailsAdapter)?.configureNative()
            }
        }
    }

    override fun acceptGenerateState(value: Boolean) {
        isGenerateLink = value
    }

    override fun isGenerating(): Boolean {
        return isGenerateLink
    }


    /**
     * Unregisters from NotificationCenter, then drops any pending share-link callbacks before
     * destruction.
     */
    override fun onDestroy() {
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didMoPubConfigure)
        disposable.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_purchase, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                finish()

                return true
            }
            R.id.menu_purchase -> {
                // One-shot read: the observer removes itself on its first call. LiveData calls it
                // right away if a value is already set, otherwise on the first emission.
                dataSource.dataSet.observe(this, object : Observer<List<Any>> {
                    override fun onChanged(dataList: List<Any>?) {
                        dataSource.dataSet.removeObserver(this)

                        // With no product in the list, no link is built and no share starts.
                        val dataObject = dataList?.firstOrNull { it is AuroraProductObject } as? AuroraProductObject ?: return

                        // The link is built from the product id, the shared title string, and the
                        // product's title and image URL. The result is handled on the main thread
                        // because it starts an activity.
                        val subscriber = shareLinkBuilder.build(dataObject.id, GoodsApplication.applicationContext.getString(R.string.Share_Title), dataObject.title, dataObject.imageUrl)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                val sharingIntent = Intent(Intent.ACTION_SEND)
                                sharingIntent.type = "text/plain"
                                // The chooser and the send intent both get FLAG_ACTIVITY_NEW_TASK.
                                sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // The built link, turned into a string, is the whole shared text.
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, "${it}")
                                startActivity(Intent.createChooser(sharingIntent, GoodsApplication.applicationContext.getString(R.string.Action_Share)).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                })
                            }, {
                                // Failures are only logged; the user sees no share sheet and no
                                // message.
                                Log.d("TAG", it.message ?: "")
                            })

                        // Registered so that onDestroy clears it.
                        disposable += subscriber
                    }
                })

                return true
            }
        }

        // The toolbar's up button and the purchase item are handled above; every other item goes
        // to the default handling.
        return super.onOptionsItemSelected(item)
    }

}
