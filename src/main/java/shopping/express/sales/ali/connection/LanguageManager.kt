package shopping.express.sales.ali.connection

import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentificationOptions
import io.reactivex.Single

/**
 * Helper class for language identification on a string
 * with the Firebase ML module.
 *
 * Emits the detected language code, or "en" when it is undetermined or detection fails.
 */
object LanguageManager {
    fun detect(of: String): Single<String> {
        // Emits once, from the Firebase task listeners, which run on the main thread.
        return Single.create<String> {
            // A new identifier is built per subscription. Results below 0.33 confidence are
            // reported as undetermined.
            val languageIdentifier = FirebaseNaturalLanguage.getInstance().getLanguageIdentification(
                FirebaseLanguageIdentificationOptions.Builder().setConfidenceThreshold(0.33f).build()
            )
            languageIdentifier.identifyLanguage(of)
                .addOnSuccessListener { code ->
                    if (code != "und") {
                        it.onSuccess(code)
                    } else {
                        it.onSuccess("en")
                    }
                }
                .addOnFailureListener { _ ->
                    it.onSuccess("en")
                }
        }
    }
}
