/*
 * Startup for the whole process. It first sets the static context and the main-thread handler,
 * then builds the Dagger component that screens reach through appComponent, then injects this
 * object's own fields. Only after that does it start the ad SDK, the analytics libraries and the
 * reminder scheduling.
 */
package shopping.express.sales.ali

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.amplitude.api.Amplitude
import com.flurry.android.FlurryAgent
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration

import javax.inject.Inject

import shopping.express.sales.ali.connection.FlavorCompat
import shopping.express.sales.ali.dependencies.DaggerShoppingComponent
import shopping.express.sales.ali.dependencies.ShoppingComponent
import shopping.express.sales.ali.dependencies.ShoppingModule
import shopping.express.sales.ali.flight.NotificationCenter
import shopping.express.sales.ali.serve.DailyReminderTask
import shopping.express.sales.ali.utilities.SettingsDatabase

/**
 * Builds the component, then starts ads, analytics and the daily reminder.
 */
class GoodsApplication : Application() {

    /**
     * Activities cast applicationContext to GoodsApplication and call inject on this. Reading it
     * before onCreate has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: ShoppingComponent

    /**
     * Filled by the inject call in onCreate, so it can only be used after that call.
     */
    @Inject
    lateinit var settingsDatabase: SettingsDatabase

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so that static readers such as getGlobalContext and
        // MessagingService.cancelAd already find it during the rest of startup.
        GoodsApplication.applicationContext = this
        applicationHandler = Handler(Looper.getMainLooper())

        appComponent = DaggerShoppingComponent.builder()
            .shoppingModule(ShoppingModule(this))
            .build()
        appComponent.inject(this)

        // Every configureAdsStream/configureNative waits for this notification.
        MoPub.initializeSdk(this, SdkConfiguration.Builder(FlavorCompat.MOPUB_COMMON_NATIVE).build()) {
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.didMoPubConfigure)
        }
        FlurryAgent.Builder().build(this, FlavorCompat.FLURRY_IDENTIFIER)
        Amplitude.getInstance().initialize(this, FlavorCompat.AMPLITUDE_IDENTIFIER).enableForegroundTracking(this)

        DailyReminderTask.scheduleNextReminder()
    }

    companion object {
        /**
         * The application itself, set in onCreate.
         */
        lateinit var applicationContext: Context
        /**
         * Posts work to the main looper. It is assigned in onCreate, so reading it any earlier
         * throws.
         */
        lateinit var applicationHandler: Handler
    }
}

/**
 * Throws UninitializedPropertyAccessException if called before the Application's onCreate has run.
 */
fun getGlobalContext(): Context = GoodsApplication.applicationContext
