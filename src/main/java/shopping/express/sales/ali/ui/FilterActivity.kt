/*
 * Lets the user edit the stored filter for one category, which is a high-quality flag and a price
 * range. onCreate loads the FilterObject from SettingsDatabase on an IO thread, and once it
 * arrives on the main thread, setup copies its three values into fields and builds the list.
 * FilterAdapter reads those fields through the get methods and writes edits back through the
 * accept methods. Only the apply button copies the fields into the FilterObject, saves it, posts
 * didFilterChange and closes, so leaving any other way discards the edits.
 */
package shopping.express.sales.ali.ui

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.adapter.FilterAdapter
import shopping.express.sales.ali.ui.adapter.FilterAdapterDelegate
import shopping.express.sales.ali.utilities.SettingsDatabase

class FilterActivity: AppCompatActivity(), FilterAdapterDelegate {
    /**
     * Holds the load and save subscriptions, and is cleared in onDestroy so results that arrive
     * after the screen is gone are dropped.
     */
    val disposable = CompositeDisposable()

    /**
     * These are working copies of the filter values that the adapter edits, and they stay at false
     * and 0.0 until setup runs.
     */
    private var mHighQualityObjects = false
    private var mLowestPriceValue: Double = 0.0
    private var mTallestPriceValue: Double = 0.0

    /**
     * This is set only when requestFilter emits, and setup and the apply listener run after that,
     * so they never see it uninitialized.
     */
    private lateinit var mFilterObject: FilterObject

    companion object {
        /**
         * This is the intent extra key for the category number passed to requestFilter.
         */
        const val CATEGORY_VALUE = ":app:filter:category"
    }

    @Inject
    lateinit var settingsDatabase: SettingsDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as GoodsApplication).appComponent.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // mutate gives this screen its own drawable, so the tint does not change the same icon
        // elsewhere; the !! throws if the drawable cannot be loaded.
        val close = ContextCompat.getDrawable(this, R.drawable.ic_close_white_24dp)?.mutate()!!
        DrawableCompat.setTint(close, ContextCompat.getColor(this, R.color.toolbar_color_control_normal))
        supportActionBar?.setHomeAsUpIndicator(close)

        // A missing intent and a missing extra both fall back to category 3.
        disposable += settingsDatabase.requestFilter(intent?.getIntExtra(CATEGORY_VALUE, 3) ?: 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mFilterObject = it
                    setup()
                }, {

                })
    }

    private fun setup() {
        mHighQualityObjects = mFilterObject.highQualityObject
        mLowestPriceValue = mFilterObject.originalPriceFrom
        mTallestPriceValue = mFilterObject.originalPriceTo

        val defaultItemAnimator = DefaultItemAnimator()
        defaultItemAnimator.supportsChangeAnimations = false
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = defaultItemAnimator

        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The activity is passed as the FilterAdapterDelegate, so rows read and change the working
        // fields below.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = FilterAdapter(this, this)

        findViewById<Button>(R.id.applyButton).setOnClickListener {
            mFilterObject.highQualityObject = mHighQualityObjects
            mFilterObject.originalPriceFrom = mLowestPriceValue
            mFilterObject.originalPriceTo = mTallestPriceValue

            // The save runs on an IO thread, and the notification and finish run on the main
            // thread only after it completes.
            disposable += settingsDatabase.saveFilter(mFilterObject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didFilterChange)
                        finish()
                    }, {
                    })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else              -> super.onOptionsItemSelected(item)
    }

    override fun getTallestPrice(): Double = mTallestPriceValue

    override fun getLowestPrice(): Double = mLowestPriceValue

    override fun isHighQualityProduct(): Boolean = mHighQualityObjects


    override fun acceptTallestPrice(value: Double) {
        mTallestPriceValue = value
    }

    override fun acceptLowestPrice(value: Double) {
        mLowestPriceValue = value
    }


    override fun acceptQuality(value: Boolean) {
        mHighQualityObjects = value
    }
}
