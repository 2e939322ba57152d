/*
 * Builds HotDataSource view models for its current category. Each create call first injects
 * productService from the application's component. create ignores modelClass and casts the result
 * to T.
 */
package shopping.express.sales.ali.ui.datasource

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.data.ProductCategories

class HotDataSourceFactory constructor(
    val application: Application,
    var category: ProductCategories?
) : ViewModelProvider.AndroidViewModelFactory(application) {
    /**
     * Set by inject inside create; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var productService: ProductService

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        (application as GoodsApplication).appComponent.inject(this)
        return HotDataSource(category, productService, application) as T
    }
}
