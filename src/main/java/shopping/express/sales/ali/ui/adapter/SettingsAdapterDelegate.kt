package shopping.express.sales.ali.ui.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Host of SettingsAdapter, handed to each share-loading row it binds.
 */
interface SettingsAdapterDelegate {
    val isLoading: Boolean
    val coodinatorView: RecyclerView
    fun acceptLoadingStatus(isEnough: Boolean)
}
