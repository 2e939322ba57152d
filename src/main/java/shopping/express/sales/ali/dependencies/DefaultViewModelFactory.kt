/*
 * Builds the data-source view models, handing each one the shared ProductService. The
 * productService field is injected inside create, just before it is read. The requested class is
 * checked against the three known data sources in the order shown, the first match wins, and any
 * other class throws IllegalArgumentException.
 */
package shopping.express.sales.ali.dependencies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.ui.datasource.CategoryDataSource
import shopping.express.sales.ali.ui.datasource.CouponsDataSource
import shopping.express.sales.ali.ui.datasource.GiftsDataSource

class DefaultViewModelFactory: ViewModelProvider.Factory {
    /**
     * Filled by appComponent.inject(this) in create, so reading it before create has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    public lateinit var productService: ProductService

    /**
     * Injects first so that productService is set before any constructor uses it, then returns a
     * new instance for the first matching class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        (GoodsApplication.applicationContext as GoodsApplication).appComponent.inject(this)

        if (modelClass.isAssignableFrom(CategoryDataSource::class.java)) {
            return CategoryDataSource(productService) as T
        }

        if (modelClass.isAssignableFrom(CouponsDataSource::class.java)) {
            return CouponsDataSource(productService) as T
        }

        if (modelClass.isAssignableFrom(GiftsDataSource::class.java)) {
            return GiftsDataSource(productService) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
