/*
 * Builds a PromotionDataSource ViewModel from the category, sort criteria and filter given to the
 * factory. Each create call first fills productService from the application component, so
 * productService is set only after create runs. It then returns the new data source cast to the
 * requested type without checking modelClass.
 */
package shopping.express.sales.ali.ui.datasource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.data.PromotionProductsSortCriteria

class PromotionDataSourceFactory(
    var category: ProductCategories?,
    private var sortCriteria: PromotionProductsSortCriteria? = null,
    private var filterObject: FilterObject
) :
    ViewModelProvider.Factory {

    /**
     * Injected from the application component in create()
     */
    @Inject
    lateinit var productService: ProductService

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        (GoodsApplication.applicationContext as GoodsApplication).appComponent.inject(this)
        return PromotionDataSource(category, sortCriteria, filterObject, productService) as T
    }
}
