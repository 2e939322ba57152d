package shopping.express.sales.ali.ui.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Host of SettingsAdapter, handed to each share-loading row it binds.
 */
interface SettingsAdapterDelegate {
    fun isLoading(): Boolean
    fun getCoodinatorView(): RecyclerView
    fun acceptLoadingStatus(isLoading: Boolean)
}
