/*
 * Shows a two-column grid of gift payloads and native ads held by GiftsDataSource, and appends
 * further pages as the user scrolls. The fragment subscribes to the view model's status stream and
 * turns each loading event into a RecyclerView insert, remove or full refresh. The adapter keeps
 * no list of its own: its rows mirror viewModel.get(), plus one trailing loading row while a
 * non-empty list is loading. EndlessRecyclerScrollListener reads isLoading and currentPageNumber
 * and calls onLoadMore, which asks the view model to fetch. The subscription and the notification
 * observer are set up in onViewCreated and removed in onDestroyView.
 */
package shopping.express.sales.ali.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.NativeAd
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import kotlinx.android.synthetic.main.fragment_gifts.*
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.AdmitPayloadObject
import shopping.express.sales.ali.dependencies.DefaultViewModelFactory
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.datasource.ClearData
import shopping.express.sales.ali.ui.datasource.DidFetchLoading
import shopping.express.sales.ali.ui.datasource.DidNotFind
import shopping.express.sales.ali.ui.datasource.DidReceiveErrorLoading
import shopping.express.sales.ali.ui.datasource.GiftsDataSource
import shopping.express.sales.ali.ui.datasource.NotifyAdapterChanged
import shopping.express.sales.ali.ui.datasource.SerializedLoading
import shopping.express.sales.ali.ui.datasource.ShouldRemoveDataLoading
import shopping.express.sales.ali.ui.datasource.WillAddLoading
import shopping.express.sales.ali.ui.datasource.WillRemoveLoading
import shopping.express.sales.ali.ui.holder.GiftCell
import shopping.express.sales.ali.ui.widget.RisingImageView
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.utilities.ApplicationExecutors
import shopping.express.sales.ali.utilities.MoPubViewHolder
import shopping.express.sales.ali.views.EndlessRecyclerScrollListener
import shopping.express.sales.ali.views.EndlessnessScrollDelegate

class GiftsFragment : Fragment(), EndlessnessScrollDelegate,
    NotificationCenter.NotificationCenterDelegate {

    /**
     * Holds the status subscription for one view. It is cleared rather than disposed, so the same
     * container can take new subscriptions when the view is recreated.
     */
    private val disposable = CompositeDisposable()
    /**
     * Scoped to the fragment, not its view, so the loaded list and page number outlive a destroyed
     * and recreated view.
     */
    private val viewModel: GiftsDataSource by viewModels { DefaultViewModelFactory() }
    /**
     * Created once per fragment. Every call reads viewModel directly, so a recreated view
     * reattaches the same adapter to the current data.
     */
    private val dataAdapter by lazy { GiftsRecyclerAdapter() }
    /**
     * Assigned only in onViewCreated; reading it earlier throws.
     */
    private lateinit var mEndlessGridScrollListener: EndlessRecyclerScrollListener

    companion object {
        /**
         * TYPE_CONTENT rows take one span. The loading row always spans the full width, and an
         * ad's width depends on orientation.
         */
        const val TYPE_CONTENT: Int = 0
        const val TYPE_LOADING_INDICATOR: Int = 1
        const val TYPE_AD: Int = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gifts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the progress animation for the first load; didFetch stops it once a fetch begins
        // from an empty list.
        progressBar.isAllowedAnimating = true
        // Turning off change animations makes notifyDataSetChanged rebind rows in place without a
        // crossfade.
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            this.supportsChangeAnimations = false
        }
        recyclerView.layoutAnimation = null
        // Events are handled one by one in emission order. The empty error consumer means a stream
        // error ends the subscription instead of crashing.
        disposable += viewModel.status.observeOn(ApplicationExecutors.immediateScheduler)
            .subscribeOn(ApplicationExecutors.immediateScheduler)
            .subscribe(Consumer<SerializedLoading> {
                // The value arrives as a platform type from Java, so a null is skipped.
                it ?: return@Consumer
                // ShouldRemoveDataLoading, DidNotFind and ClearData are matched but cause no
                // adapter update.
                when (it) {
                    is WillAddLoading -> {
                        willAddLoading(it.count)
                    }
                    is DidFetchLoading -> {
                        didFetch(it.oldSize, it.newSize)
                    }
                    is WillRemoveLoading -> {
                        willRemoveLoading(it.count)
                    }
                    is ShouldRemoveDataLoading -> {
                    }
                    is DidNotFind -> {

                    }
                    is DidReceiveErrorLoading -> {
                        didReceiveError()
                    }
                    is NotifyAdapterChanged -> {
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }
                    is ClearData -> {
                    }
                }
            }, Consumer<Throwable> {})
        // When data already exists, as after a view is recreated, the next didFetch will not have
        // an oldCount of 0 to stop the bar, so it is hidden here.
        if (!viewModel.get().isEmpty()) {
            progressBar.isGone = true
        }
        // Two spans per row. Predictive animations let inserts and removals animate against the
        // previous layout.
        val layoutManager: GridLayoutManager = (object : GridLayoutManager(context, 2) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return true
            }
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = dataAdapter
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Without an AppCompatActivity host, every row takes both spans.
                val activity = getActivity() as? AppCompatActivity ?: return 2
                // Ads take 1 span in landscape and 2 in portrait. The loading row takes 2, and
                // content takes 1, which puts two gifts on each row.
                return if (dataAdapter.isAd(position)) {
                    if (!AndroidUtilities.isPortrait(activity)) 1 else 2
                } else {
                    if (dataAdapter.getItemViewType(position) == TYPE_LOADING_INDICATOR) 2 else 1
                }
            }
        }

        // The listener drives paging through onLoadMore, isLoading and currentPageNumber.
        mEndlessGridScrollListener = EndlessRecyclerScrollListener(layoutManager, this)
        recyclerView.addOnScrollListener(mEndlessGridScrollListener)

        // Paired with removeObserver in onDestroyView, so each view registers once.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didMoPubConfigure)
    }

    override fun didReceivedNotification(id: Int, vararg args: Any?) {
        if (id == NotificationCenter.didMoPubConfigure) {

        }
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        // The page is stored before fetchPage runs, so the fetch sees the page the listener asked
        // for.
        viewModel.pageNumber = page
        viewModel.fetchPage()
    }

    override fun currentPageNumber(): Int {
        return viewModel.pageNumber
    }

    override fun isLoading(): Boolean {
        return viewModel.isLoading
    }

    private fun willAddLoading(pos: Int) {
        // getItemCount counts the loading row only when the list is non-empty. Notifying an insert
        // for an empty list would disagree with that count.
        if (viewModel.get().isEmpty()) return
        dataAdapter.notifyItemInserted(pos)
    }

    private fun willRemoveLoading(pos: Int) {
        // Same rule as willAddLoading: with an empty list, no loading row was counted, so there is
        // none to remove.
        if (viewModel.get().isEmpty()) return
        dataAdapter.notifyItemRemoved(pos)
    }

    fun didFetch(
        oldCount: Int,
        count: Int
    ) {
        // A fetch that starts from an empty list is the first page, so the progress animation
        // stops.
        if (oldCount == 0) {
            progressBar?.isAllowedAnimating = false
        }
        if (count == 0) {
            return
        }
        // Inserts count rows starting at oldCount. For example, oldCount 20 and count 10 insert
        // positions 20 to 29.
        dataAdapter.notifyItemRangeInserted(oldCount, count)
    }

    fun didReceiveError() {

    }

    override fun onDestroyView() {
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didMoPubConfigure)
        // drop the status subscription so a recreated view does not get duplicate updates
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * Inner so it can read the fragment's viewModel and context on every call.
     */
    inner class GiftsRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // Any other value, including INVALID_TYPE, throws NotImplementedError.
                TYPE_CONTENT -> {
                    // Inflates without attaching, so the parent's layout params apply and
                    // RecyclerView does the attaching.
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.widget_gift_card, parent, false)
                    GiftCell(itemView)
                }
                TYPE_LOADING_INDICATOR -> {
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.widget_loading_holder, parent, false)
                    // The loading row is a bare holder; onBindViewHolder never binds it.
                    object : RecyclerView.ViewHolder(itemView) {}
                }
                TYPE_AD -> {
                    MoPubViewHolder.newInstance(context!!, parent)
                }
                else -> {
                    TODO("item id $viewType")
                }
            }
        }

        override fun getItemCount(): Int {
            // With 20 items and a load in progress there are 21 rows, the loader at position 20.
            // With an empty list there are 0 rows, and progressBar shows instead.
            return viewModel.get().size + if (viewModel.isLoading && !viewModel.get().isEmpty()) 1 else 0
        }

        override fun onBindViewHolder(cell: RecyclerView.ViewHolder, position: Int) {
            if (cell is GiftCell) {
                val list = viewModel.get()
                // The cast holds because TYPE_CONTENT is only returned for AdmitPayloadObject entries.
                // Binding is skipped when the host is not an AppCompatActivity.
                val payload = list[position] as AdmitPayloadObject
                val activity = getActivity() as? AppCompatActivity ?: return
                cell.bind(activity, payload)
            } else if (cell is MoPubViewHolder) {
                // Ad rows index the same list as content rows, so position maps straight to a
                // NativeAd entry.
                cell.bindAd(context!!, viewModel.get()[position] as NativeAd)
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            // Clears the cell's disposable before the holder is reused for another position.
            if (holder is GiftCell) {
                holder.disposable.clear()
            }
        }

        fun isAd(position: Int): Boolean {
            // Used by the span lookup to pick an ad's width.
            return getItemViewType(position) == TYPE_AD
        }

        override fun getItemViewType(position: Int): Int {
            // Without a load in progress every row is data: payloads map to TYPE_CONTENT, native
            // ads to TYPE_AD, and anything else to INVALID_TYPE.
            if (!viewModel.isLoading) {
                if (viewModel.get()[position] is AdmitPayloadObject) return TYPE_CONTENT
                if (viewModel.get()[position] is NativeAd) return TYPE_AD
                return RecyclerView.INVALID_TYPE
            }
            // Position equal to the list size is the one slot past the data, the extra row that
            // getItemCount adds while loading.
            return if (viewModel.get().size == position) TYPE_LOADING_INDICATOR else {
                if (viewModel.get()[position] is AdmitPayloadObject) TYPE_CONTENT
                else if (viewModel.get()[position] is NativeAd) TYPE_AD
                else RecyclerView.INVALID_TYPE
            }
        }
    }
}
