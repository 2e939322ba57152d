/*
 * Shows the products of one category in a single-column list, backed by a HotDataSource view model
 * built from the category stored in the fragment arguments. Events from the view model's status
 * stream are turned into adapter notifications and progress-bar updates. onCreate must run before
 * the lazily created view model is first read, because the factory captures productCategories at
 * that moment. Rx subscriptions end in onDestroyView, while the NotificationCenter observer stays
 * registered until onDestroy.
 */
package shopping.express.sales.ali.ui.fragment

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.mopub.common.MoPub
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.android.synthetic.main.fragment_hot_products.view.*
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.adapter.HotProductsAdapter
import shopping.express.sales.ali.ui.datasource.DidFetchLoading
import shopping.express.sales.ali.ui.datasource.DidNotFind
import shopping.express.sales.ali.ui.datasource.DidReceiveErrorLoading
import shopping.express.sales.ali.ui.datasource.HotDataSource
import shopping.express.sales.ali.ui.datasource.HotDataSourceFactory
import shopping.express.sales.ali.ui.datasource.NotifyAdapterChanged
import shopping.express.sales.ali.ui.datasource.ShouldRemoveDataLoading
import shopping.express.sales.ali.ui.datasource.WillAddLoading
import shopping.express.sales.ali.ui.datasource.WillRemoveLoading

class HotProductsFragment : Fragment(), NotificationCenter.NotificationCenterDelegate {

    companion object {
        /**
         * Arguments key holding the category as its integer value.
         */
        private const val PARAM_CATEGORY = ":param:category"

        /**
         * Stores the enum's int value rather than the enum, so onCreate can map it back to a
         * constant after the fragment is recreated from its saved arguments.
         */
        fun newInstance(productCategories : ProductCategories) : HotProductsFragment {
            val instance = HotProductsFragment()
            val args = Bundle()
            args.putInt(PARAM_CATEGORY, productCategories.value)
            instance.arguments = args
            return instance
        }
    }

    private lateinit var mAdapter : HotProductsAdapter
    /**
     * Placeholder, replaced in onCreate before the view model is first accessed.
     */
    private var productCategories = ProductCategories.AutomobilesAndMotorcycles
    /**
     * The viewModels delegate is lazy, so the factory runs only on first access in onViewCreated,
     * after onCreate has set productCategories.
     */
    private val viewModel : HotDataSource  by viewModels {
        val application = context?.applicationContext as Application
        HotDataSourceFactory(application, productCategories)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val values = ProductCategories.values()
        // Throws if the fragment has no arguments, or if no enum constant has the stored value.
        productCategories = values.first { it.value == arguments!!.getInt(PARAM_CATEGORY) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment is detached or hosted outside an AppCompatActivity, no adapter or
        // subscription is set up.
        val context = context ?: return
        val activity = activity as? AppCompatActivity ?: return

        val itemAnimator = DefaultItemAnimator()
        // Disabling change animations avoids a cross-fade when rows are rebound in place.
        itemAnimator.supportsChangeAnimations = false
        requireView().recyclerView.itemAnimator = itemAnimator
        // A span count of 1 gives a single vertical column.
        requireView().recyclerView.layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)

        requireView().progressBar.isAllowedAnimating = true

        mAdapter = HotProductsAdapter(activity, viewModel, requireView().recyclerView,
            progressBar = requireView().progressBar)

        requireView().recyclerView.setHasFixedSize(false)


        // Each status event is mapped to the matching adapter notification; the subscription is
        // held in disposable so onDestroyView can end it.
        disposable += viewModel.status.subscribe({
            when (it) {
                null -> { }
                is WillAddLoading -> willAddLoading(it.count)
                is DidFetchLoading -> didFetch(it.oldSize, it.newSize)
                is WillRemoveLoading -> willRemoveLoading(it.count)
                is ShouldRemoveDataLoading, is DidNotFind -> { }
                is DidReceiveErrorLoading -> didReceiveError()
                is NotifyAdapterChanged -> requireView().recyclerView?.adapter?.notifyDataSetChanged()
            }


        }, {

        })


        // If the view model already holds items, for example when the view is rebuilt, the
        // progress bar is hidden at once.
        if (viewModel.get().isNotEmpty()) requireView().progressBar.visibility = View.GONE
        requireView().recyclerView.adapter = mAdapter

        configureAdsStream()

        // When MoPub finishes configuring, didReceivedNotification calls configureAdsStream again.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didMoPubConfigure)
    }


    override fun onDestroy() {
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didMoPubConfigure)
        super.onDestroy()
    }

    override fun didReceivedNotification(id: Int, vararg args: Any?) {
        if (id == NotificationCenter.didMoPubConfigure) {
            configureAdsStream()
        }
    }

    /**
     * clear() rather than dispose() keeps this container usable for the next onViewCreated.
     */
    private val disposable = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }

    private fun configureAdsStream() {
        if (!MoPub.isSdkInitialized()) {
            return
        }
    }


    /**
     * The count from WillAddLoading is used as the insert position, and nothing is notified while
     * the list is empty.
     */
    private fun willAddLoading(pos: Int) {
        if (viewModel.get().isEmpty()) {
            return
        }
        mAdapter.notifyItemInserted(pos)
    }

    private fun willRemoveLoading(pos: Int) {
        if (viewModel.get().isEmpty()) {
            return
        }
        mAdapter.notifyItemRemoved(pos)
    }

    /**
     * An oldCount of 0 marks the first page, so the progress animation stops. With oldCount 20 and
     * count 10, positions 20 to 29 are reported as inserted.
     */
    private fun didFetch(oldCount : Int, count : Int) {
        if (oldCount == 0) {
            requireView().progressBar?.isAllowedAnimating = false
        }
        if (count == 0) {
            return
        }
        mAdapter.notifyItemRangeInserted(oldCount, count)
    }


    private fun didReceiveError() {
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_hot_products, container, false)
    }
}
