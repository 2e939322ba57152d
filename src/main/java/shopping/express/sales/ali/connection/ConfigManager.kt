/*
 * Keeps onboarding, gender, rating and launch-count settings in memory and mirrors each change
 * into the private configuration_express preferences file. The init block first loads every value
 * from storage, and the isInitialized flag stops those loading assignments from writing straight
 * back. Only setter calls made after construction are persisted.
 */
package shopping.express.sales.ali.connection

import android.content.Context
import android.content.SharedPreferences

class ConfigManager(val context: Context) {
    /**
     * Stays false while init loads values, so the setters skip writing during loading.
     */
    private var isInitialized = false
    companion object {
        private const val CONFIG_FILE = "configuration_express"
        private const val VALUE_LANDING = ":landing_passed"
        private const val VALUE_GENDER = ":user:gender"
        private const val VALUE_RATING_SENT = ":user:rating:sent"
        private const val VALUE_LAUNCHER_COUNT = ":user:count"
    }

    fun getPrefs(): SharedPreferences {
        return context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE)
    }

    var isOnboardingPassed: Boolean = false
    set(value) {
        field = value
        if (isInitialized)
            // apply() writes asynchronously, so the field is current at once but the file updates
            // later.
            getPrefs().edit().putBoolean(VALUE_LANDING, value).apply()
    }

    var gender: ConfigGender = ConfigGender.FEMALE
        set(value) {
            field = value
            if (isInitialized)
                getPrefs().edit().putInt(VALUE_GENDER, value.value).apply()
        }

    var isRatingSent: Boolean = false
        set(value) {
            field = value
            if (isInitialized)
                getPrefs().edit().putBoolean(VALUE_RATING_SENT, value).apply()
        }

    var launcherCounter: Int = 0
        set(value) {
            field = value
            if (isInitialized)
                getPrefs().edit().putInt(VALUE_LAUNCHER_COUNT, value).apply()
        }

    init {
        isOnboardingPassed = getPrefs().getBoolean(VALUE_LANDING, false)
        // The stored number must match a ConfigGender value. A missing key reads as FEMALE.
        gender = ConfigGender.values().first { it.value == getPrefs().getInt(VALUE_GENDER, ConfigGender.FEMALE.value) }
        isRatingSent = getPrefs().getBoolean(VALUE_RATING_SENT, false)
        launcherCounter = getPrefs().getInt(VALUE_LAUNCHER_COUNT, 0)

        // Must be the last step of init; if it were set earlier, the remaining loads would write
        // unchanged values back to disk.
        isInitialized = true
    }
}
