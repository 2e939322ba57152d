/*
 * Singleton Dagger graph, built once in GoodsApplication.onCreate from ShoppingModule. Activities,
 * adapters, view holders and data-source factories are not built by Dagger. Each one instead calls
 * the matching inject overload on appComponent to receive its fields. The activities shown do this
 * before super.onCreate.
 */
package shopping.express.sales.ali.dependencies

import android.content.Context

import dagger.Component

import javax.inject.Singleton

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.ui.AppRatingActivity
import shopping.express.sales.ali.ui.CategoryActivity
import shopping.express.sales.ali.ui.ChooseLanguageActivity
import shopping.express.sales.ali.ui.FilterActivity
import shopping.express.sales.ali.ui.OnboardingActivity
import shopping.express.sales.ali.ui.PromotionActivity
import shopping.express.sales.ali.ui.PromotionDetailsActivity
import shopping.express.sales.ali.ui.SearchActivity
import shopping.express.sales.ali.ui.SettingsActivity
import shopping.express.sales.ali.ui.adapter.PromotionDetailsAdapter
import shopping.express.sales.ali.ui.datasource.HotDataSourceFactory
import shopping.express.sales.ali.ui.datasource.ProductDetailsDataSourceFactory
import shopping.express.sales.ali.ui.datasource.PromotionDataSourceFactory
import shopping.express.sales.ali.ui.holder.GiftCell
import shopping.express.sales.ali.ui.holder.PromotionDetailsHeaderHolder

/**
 * Fills the @Inject fields of each target from ShoppingModule. DaggerShoppingComponent implements it.
 */
@Singleton
@Component(modules = [ShoppingModule::class])
interface ShoppingComponent {
    fun inject(promotionActivity: PromotionActivity)
    fun inject(searchActivity: SearchActivity)
    fun inject(promotionDetailsAdapter: PromotionDetailsAdapter)
    /**
     * Lets the view-model factory receive fields even though CategoryActivity constructs it
     * directly with no arguments.
     */
    fun inject(defaultViewModelFactory: DefaultViewModelFactory)
    fun inject(hotDataSourceFactory: HotDataSourceFactory)
    fun inject(productDetailsDataSourceFactory: ProductDetailsDataSourceFactory)
    fun inject(promotionDataSourceFactory: PromotionDataSourceFactory)
    fun inject(giftCell: GiftCell)
    /**
     * Exposes the module's Context binding directly, for code that holds the component rather than
     * an injection target.
     */
    fun context(): Context
    fun inject(appRatingActivity: AppRatingActivity)
    fun inject(categoryActivity: CategoryActivity)
    fun inject(onboardingActivity: OnboardingActivity)
    /**
     * Called from GoodsApplication.onCreate right after build. It fills settingsDatabase.
     */
    fun inject(goodsApplication: GoodsApplication)
    fun inject(filterActivity: FilterActivity)
    fun inject(promotionDetailsActivity: PromotionDetailsActivity)
    fun inject(promotionDetailsHeaderHolder: PromotionDetailsHeaderHolder)
    fun inject(chooseLanguageActivity: ChooseLanguageActivity)
    fun inject(settingsActivity: SettingsActivity)
}
