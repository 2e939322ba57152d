/*
 * Creates ProductDetailsDataSource for one intent and fills in productService from the
 * application's component before building it.
 */
package shopping.express.sales.ali.ui.datasource

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.connection.ProductService

class ProductDetailsDataSourceFactory(val intent: Intent) : ViewModelProvider.Factory {

    @Inject
    lateinit var productService: ProductService

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        (GoodsApplication.applicationContext as GoodsApplication).appComponent.inject(this)
        return ProductDetailsDataSource(intent, productService) as T
    }
}
