// Stand-in for Firebase ML Natural Language: hands out the on-device language identifier stand-in.
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentificationOptions;

public final class FirebaseNaturalLanguage {
    private static final FirebaseNaturalLanguage instance = new FirebaseNaturalLanguage();

    private FirebaseNaturalLanguage() {
    }

    public static FirebaseNaturalLanguage getInstance() {
        return instance;
    }

    public FirebaseLanguageIdentification getLanguageIdentification(FirebaseLanguageIdentificationOptions options) {
        return new FirebaseLanguageIdentification(options.getConfidenceThreshold());
    }
}
