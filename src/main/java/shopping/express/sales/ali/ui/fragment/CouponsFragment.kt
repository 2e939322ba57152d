/*
 * Shows coupons and native ads in a two-column grid backed by the CouponsDataSource view model.
 * The adapter reads the view model's current list on every call, so that list is the shared state
 * behind the item count, view types, span sizes and binding. The view model's status LiveData
 * reports loading events, and the fragment turns each one into a matching adapter notification.
 * The ad setup runs once when the view is created and again whenever NotificationCenter posts
 * didMoPubConfigure; the fragment registers for that notification in onViewCreated and unregisters
 * in onDestroy.
 */
package shopping.express.sales.ali.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mopub.common.MoPub
import com.mopub.nativeads.NativeAd
import kotlinx.android.synthetic.main.fragment_coupons.view.*
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.CouponObject
import shopping.express.sales.ali.dependencies.DefaultViewModelFactory
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.ui.datasource.CouponsDataSource
import shopping.express.sales.ali.ui.datasource.DidFetchLoading
import shopping.express.sales.ali.ui.datasource.DidNotFind
import shopping.express.sales.ali.ui.datasource.DidReceiveErrorLoading
import shopping.express.sales.ali.ui.datasource.NotifyAdapterChanged
import shopping.express.sales.ali.ui.datasource.SerializedLoading
import shopping.express.sales.ali.ui.datasource.ShouldRemoveDataLoading
import shopping.express.sales.ali.ui.datasource.WillAddLoading
import shopping.express.sales.ali.ui.datasource.WillRemoveLoading
import shopping.express.sales.ali.ui.holder.CouponsHolder
import shopping.express.sales.ali.ui.widget.RecyclerListView
import shopping.express.sales.ali.utilities.MoPubViewHolder

class CouponsFragment : Fragment(), NotificationCenter.NotificationCenterDelegate {

    /**
     * getItemViewType returns these view type codes and onCreateViewHolder matches on them, so
     * both places must use the same values.
     */
    companion object {
        const val TYPE_CONTENT = 0
        const val TYPE_AD = 1
    }

    /**
     * The view model is scoped to this fragment, so its list outlives a recreated view; the view
     * model is created through DefaultViewModelFactory.
     */
    internal val viewModel: CouponsDataSource by viewModels { DefaultViewModelFactory() }
    /**
     * Lazy so the span lookup and setAdapter share one adapter instance.
     */
    private val couponsAdapter by lazy { CouponsRecyclerAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animation flag starts on and is turned off once rows exist, either here when data is
        // already held or in didFetch after the first page.
        requireView().recyclerView.isAllowedAnimating = true
        requireView().recyclerView.setLayoutAnimation(null) // turn off animation
        requireView().recyclerView.setItemAnimator(null)
        val layoutManager = object : GridLayoutManager(context, 2) {}
        // With two spans, an ad returns 2 and a coupon returns 1: rows [coupon, coupon, ad,
        // coupon] lay out as two coupons, then the ad alone, then one coupon.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // ads take the whole row
                return if (couponsAdapter.isAd(position)) 2 else 1
            }
        }

        requireView().recyclerView.setLayoutManager(layoutManager)
        requireView().recyclerView.setAdapter(couponsAdapter)

        // A null status is ignored, and each status subtype is sent to its handler.
        viewModel.status.observe(viewLifecycleOwner, Observer<SerializedLoading> { status ->
            status ?: return@Observer
            if(status is WillAddLoading) {
                willAddLoading(status.count)
            }else if (status is DidFetchLoading) {
                didFetch(status.oldSize, status.newSize)
            } else if (status is WillRemoveLoading) {
                willRemoveLoading(status.count)
            } else if (status is ShouldRemoveDataLoading) {

            } else if (status is DidNotFind) {

            } else if (status is DidReceiveErrorLoading) {
                didReceiveError()
            } else if (status is NotifyAdapterChanged) {
                requireView().recyclerView?.adapter?.notifyDataSetChanged()
            }
        })
        // The view model's list survives view recreation, so data may already be present here
        // before any new fetch.
        if (viewModel.get().isNotEmpty()) {
            requireView().recyclerView.isAllowedAnimating = false
        }
        // Ad setup is tried now and again when the SDK signals it is configured, which covers an
        // SDK that finishes initializing after the view exists.
        configureAdsStream()
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didMoPubConfigure)
    }

    /**
     * The count carried by the status is used as the inserted position, and no notification is
     * sent while the list is empty.
     */
    fun willAddLoading(pos: Int){
        if(viewModel.get().isEmpty()) return
        couponsAdapter.notifyItemInserted(pos)
    }

    fun willRemoveLoading(pos: Int) {
        if(viewModel.get().isEmpty()) return
        couponsAdapter.notifyItemRemoved(pos)
    }

    /**
     * An oldCount of 0 marks the first load, which switches off the animation flag; a count of
     * zero returns before notifying the adapter.
     */
    fun didFetch(oldCount: Int, count: Int) {
        if(oldCount == 0) {
            requireView().recyclerView?.isAllowedAnimating = false
        }
        if (count == 0) return
        couponsAdapter
            .notifyItemRangeInserted(oldCount, count)
    }

    fun didReceiveError() {

    }

    /**
     * Only didMoPubConfigure is handled; other ids are ignored.
     */
    override fun didReceivedNotification(id: Int, vararg args: Any?) {
        if (id == NotificationCenter.didMoPubConfigure) {
            configureAdsStream()
        }
    }

    override fun onDestroy() {
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didMoPubConfigure)
        super.onDestroy()
    }

    private fun configureAdsStream() {
        // Returns early until the MoPub SDK reports that it is initialized.
        if (!MoPub.isSdkInitialized()) return

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_coupons, container, false)
    }

    /**
     * Inner so it can read the fragment's viewModel and call the fragment's startActivity.
     */
    inner class CouponsRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View types come from getItemViewType. The INVALID_TYPE it returns for unknown rows
            // ends up in the else branch and throws.
            return when (viewType) {
                TYPE_CONTENT -> {
                    val view = LayoutInflater.from(activity)
                        .inflate(R.layout.widget_coupons, parent, false)
                    CouponsHolder(
                        view
                    )
                }
                TYPE_AD -> {
                    // context!! throws if the fragment is not attached when the holder is created.
                    MoPubViewHolder.newInstance(context!!, parent)
                }
                else -> {
                    throw NotImplementedError()
                }
            }
        }

        override fun getItemCount(): Int {
            // The count is read live, so it must match the list size at the moment of each adapter
            // notification.
            return viewModel.get().size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is CouponsHolder) {
                // The cast holds because CouponsHolder is only created for rows whose view type is
                // TYPE_CONTENT, that is, CouponObject rows.
                val imageUrl = (viewModel.get()[position] as CouponObject).couponImageUrl
                // Loading with the application context ties the Glide request to the application
                // rather than to this fragment.
                Glide.with(GoodsApplication.applicationContext)
                    .load(imageUrl)
                    .apply(RequestOptions().fitCenter())
                    .into(holder.imageView)
                holder.buttonGetCoupons.setOnClickListener {
                    // The URL is looked up at click time using the position captured at bind, so
                    // it reads whatever row is at that position when the button is clicked.
                    val url = (viewModel.get()[position] as CouponObject).couponUrl
                    val uri = Uri.parse(url)
                    // ACTION_VIEW opens any app that handles the URI; startActivity throws
                    // ActivityNotFoundException if no app can handle it.
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            } else if (holder is MoPubViewHolder) {
                val ad = viewModel.get()[position] as NativeAd
                holder.bindAd(context!!, ad)
            }
        }

        fun isAd(position: Int): Boolean{
            // Used by the span lookup to give ads a full row.
            return getItemViewType(position) == TYPE_AD
        }

        override fun getItemViewType(position: Int): Int {
            // Rows are expected to be CouponObject or NativeAd. Any other object yields INVALID_TYPE.
            return when(viewModel.get()[position]){
                is CouponObject -> TYPE_CONTENT
                is NativeAd -> TYPE_AD
                else -> RecyclerView.INVALID_TYPE
            }
        }

    }

}
