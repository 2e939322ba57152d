/*
 * Persists the install time in a private SharedPreferences file, which is opened again on every
 * access.
 */
package shopping.express.sales.ali.utilities

import android.content.Context
import android.content.SharedPreferences

import shopping.express.sales.ali.GoodsApplication

object AppConfiguration {
	fun getPreferences(): SharedPreferences =
			GoodsApplication.applicationContext.getSharedPreferences("AppConfiguration", Context.MODE_PRIVATE)

	var installTime: Long
		get() = getPreferences().getLong("installment_time", 0)
		set(value) {
			// commit() writes synchronously before the setter returns. A getter with nothing
			// stored returns 0.
			getPreferences().edit().putLong("installment_time", value).commit()
		}
}
