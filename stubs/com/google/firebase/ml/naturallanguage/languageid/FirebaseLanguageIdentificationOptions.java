// Stand-in for Firebase ML language identification options: carries the confidence threshold.
package com.google.firebase.ml.naturallanguage.languageid;

public final class FirebaseLanguageIdentificationOptions {
    private final float confidenceThreshold;

    FirebaseLanguageIdentificationOptions(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    public float getConfidenceThreshold() {
        return confidenceThreshold;
    }

    public static final class Builder {
        private float confidenceThreshold = 0.5f;

        public Builder setConfidenceThreshold(float confidenceThreshold) {
            this.confidenceThreshold = confidenceThreshold;
            return this;
        }

        public FirebaseLanguageIdentificationOptions build() {
            return new FirebaseLanguageIdentificationOptions(confidenceThreshold);
        }
    }
}
