/*
 * Declares the Dagger bindings for the app's network clients, storage and helpers; every binding
 * except the Context is a singleton. The three Retrofit clients are set up alike: each reads its
 * base URL from a JVM system property with a built-in default, uses Gson for bodies and RxJava 2
 * for calls. The service wrappers receive those clients as parameters. The Room filter database
 * supplies the DAO, and both feed the settings store. The constructor's context is exposed as a
 * binding for the database and locale providers.
 */
package shopping.express.sales.ali.dependencies

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import shopping.express.sales.ali.connection.AliBabaInterface
import shopping.express.sales.ali.connection.AliBabaService
import shopping.express.sales.ali.connection.ConfigManager
import shopping.express.sales.ali.connection.ProductInterface
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.connection.ShareLinkBuilder
import shopping.express.sales.ali.connection.TranslationService
import shopping.express.sales.ali.utilities.FilterDao
import shopping.express.sales.ali.utilities.FilterDatabase
import shopping.express.sales.ali.utilities.LocaleController
import shopping.express.sales.ali.utilities.SettingsDatabase

@Module
class ShoppingModule(val context: Context) {

    /**
     * Retrofit's baseUrl throws IllegalArgumentException unless the URL ends with a slash, so any
     * value set for shop.backend.url must keep the trailing slash.
     */
    @Provides
    @Singleton
    fun providerProductInterface(): ProductInterface {
        val baseUrl = System.getProperty("shop.backend.url", " https://api.shop-backend.example/v1/")

        // createWithScheduler makes each returned call subscribe on the io scheduler, so callers
        // only choose where to observe the results.
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        // Retrofit generates the implementation from the interface's annotations, and the
        // singleton scope keeps one client for the component's lifetime.
        return retrofit.create(ProductInterface::class.java)
    }

    @Provides
    @Singleton
    fun providesTranslationService(): TranslationService {
        // Same setup as the product client; only the property name and the default differ.
        val baseUrl = System.getProperty("shop.translation.url", "https://translation.googleapis.com/")
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        return retrofit.create(TranslationService::class.java)
    }

    @Provides
    @Singleton
    fun providesAliBabaInterface(): AliBabaInterface {
        val baseUrl = System.getProperty("shop.gateway.url", "https://gw.api.alibaba.com/openapi/param2/2/portals.open/")
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit.create(AliBabaInterface::class.java)
    }

    /**
     * Dagger passes in the client from providesAliBabaInterface, so this service wraps that single
     * instance.
     */
    @Provides
    @Singleton
    fun providesAliBabaService(aliBabaInterface: AliBabaInterface): AliBabaService {
        return AliBabaService(aliBabaInterface)
    }

    @Provides
    @Singleton
    fun providesProductService(productInterface: ProductInterface): ProductService {
        return ProductService(productInterface)
    }

    /**
     * Reads the constructor field directly instead of the Context binding, but both refer to the
     * same object.
     */
    @Provides
    @Singleton
    fun providesConfigManager(): ConfigManager {
        return ConfigManager(context)
    }

    /**
     * The singleton scope keeps one database instance for the file named filter-database, so the
     * DAO and the settings store share it.
     */
    @Provides
    @Singleton
    fun providesFilterDatabase(context: Context): FilterDatabase {
        return Room.databaseBuilder(
                context,
                FilterDatabase::class.java, "filter-database"
        ).build()
    }

    @Provides
    @Singleton
    fun providesFilterDao(filterDatabase: FilterDatabase): FilterDao {
        return filterDatabase.filterDao()
    }

    /**
     * Dagger resolves both arguments through the two providers above, so the DAO always belongs to
     * this same database.
     */
    @Provides
    @Singleton
    fun providesSettingsDatabase(filterDatabase: FilterDatabase, filterDao: FilterDao): SettingsDatabase {
        return SettingsDatabase(filterDao, filterDatabase)
    }

    @Provides
    @Singleton
    fun providesShareLinkBuilder(): ShareLinkBuilder {
        return ShareLinkBuilder()
    }

    /**
     * Left unscoped, but it returns the same constructor argument each time, so every consumer
     * sees one Context.
     */
    @Provides
    fun providesContext(): Context {
        return context
    }

    @Provides
    @Singleton
    fun providesLocaleController(context: Context): LocaleController {
        return LocaleController(context)
    }
}
