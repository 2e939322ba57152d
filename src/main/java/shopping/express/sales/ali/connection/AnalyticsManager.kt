package shopping.express.sales.ali.connection

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import shopping.express.sales.ali.GoodsApplication

/**
 * Helper and manager class for Firebase Analytics event sending
 */
object AnalyticsManager {
    /**
     * Providing functionality for simply log an event
     * @param eventName Name of event log in Firebase Analytics
     */
    fun sendUsage(eventName: String) {
        // Logs with an empty Bundle, so no parameters are attached.
        // GoodsApplication.applicationContext must be available before the first call.
        FirebaseAnalytics.getInstance(GoodsApplication.applicationContext).logEvent(eventName, Bundle())
    }
}
