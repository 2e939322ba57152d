package shopping.express.sales.ali.utilities

import android.content.Context
import androidx.core.os.ConfigurationCompat
import javax.inject.Inject
import shopping.express.sales.ali.flight.NotificationCenter

class LocaleController @Inject constructor(
    val context: Context
) {

    val locale get() = mLocaleProperty

    private var mLocaleProperty: LocaleKit = resolveLocale()

    /**
     * A stored choice wins; otherwise device locales are tried in order, falling back to ENGLISH.
     */
    private fun resolveLocale(): LocaleKit {
        val localeIdentifier = context.getSharedPreferences("profile_default", Context.MODE_PRIVATE)
            .getString(PREFERENCE_LOCALE_NAME, null)

        return  if (localeIdentifier == null) {
            val deviceLocales = ConfigurationCompat.getLocales(context.resources.configuration)
            var resolved = LocaleKit.ENGLISH
            // First device locale that matches a supported kit by language, then by region
            for (i in 0 until deviceLocales.size()) {
                // Country codes are compared with language values too. For es-AR the language "es"
                // gives SPANISH; for in-ID no kit has "in", so the country alone gives INDONESIAN.
                val languageMatch = LocaleKit.values().firstOrNull { it.value == deviceLocales[i].language.toLowerCase() }
                val match = languageMatch
                    ?: LocaleKit.values().firstOrNull { it.value == deviceLocales[i].country.toLowerCase() }
                if (match != null) {
                    resolved = match
                    break
                }
            }
            resolved
        } else {
            // An unknown stored value falls back to ENGLISH and is left in the preferences.
            LocaleKit.values().firstOrNull { it.value == localeIdentifier } ?: LocaleKit.ENGLISH
        }
    }

    /**
     * The preference write is asynchronous; listeners get the new kit straight away.
     */
    fun setLocale(localeKit: LocaleKit) {
        mLocaleProperty = localeKit
        context.getSharedPreferences("profile_default", Context.MODE_PRIVATE)
            .edit().putString(PREFERENCE_LOCALE_NAME, mLocaleProperty.value).apply()
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLanguageChange, mLocaleProperty)
    }

    companion object {
        private const val PREFERENCE_LOCALE_NAME = ":app:pref:locale"
    }
}
