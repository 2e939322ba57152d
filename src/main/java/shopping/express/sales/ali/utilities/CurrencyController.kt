/*
 * A lazily created singleton holding the selected LocalCurrency. init loads it from the
 * profile_default preferences. The setter stores the enum name and posts a NotificationCenter
 * event with the new value, so subscribers can react.
 */
package shopping.express.sales.ali.utilities

import android.content.Context

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.flight.NotificationCenter

class CurrencyController private constructor() {

    companion object {

        private const val PREFERENCE_CURRENCY_NAME = ":app:pref:currency"

        /**
         * Created on first access, and thread-safe by default for Kotlin's lazy.
         */
        val controller: CurrencyController by lazy { CurrencyController() }
    }

    private var mCurrencyProperty: LocalCurrency

    var currency: LocalCurrency
        get() = mCurrencyProperty
        set(value) {
            mCurrencyProperty = value
            // apply() writes asynchronously. The in-memory value is already updated before
            // listeners are notified.
            GoodsApplication.applicationContext.getSharedPreferences("profile_default", Context.MODE_PRIVATE)
                    .edit().putString(PREFERENCE_CURRENCY_NAME, value.name).apply()
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.diCurrencyChange, mCurrencyProperty)
        }

    init {
        val sh = GoodsApplication.applicationContext.getSharedPreferences("profile_default", Context.MODE_PRIVATE)
        val s = sh.getString(PREFERENCE_CURRENCY_NAME, null)

        if (s != null) {
            // A missing stored name, or one matching no LocalCurrency, both fall back to USD.
            val newCurrency = LocalCurrency.values().firstOrNull { it.name == s }

            mCurrencyProperty = newCurrency ?: LocalCurrency.USD
        } else mCurrencyProperty = LocalCurrency.USD
    }
}
