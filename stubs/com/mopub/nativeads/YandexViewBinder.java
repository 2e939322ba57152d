// Stand-in for the MoPub Yandex mediation adapter (not the real adapter): the layout and view ids of a Yandex native ad.
package com.mopub.nativeads;

/** The stand-in's ads carry only title, body and call to action, so the other ids are accepted and not kept. */
public class YandexViewBinder {
    final int layoutId;
    final int titleId;
    final int bodyId;
    final int callToActionId;

    private YandexViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        bodyId = b.bodyId;
        callToActionId = b.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int bodyId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder setBodyId(int id) {
            bodyId = id;
            return this;
        }

        public Builder setCallToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder setIconId(int id) {
            return this;
        }

        public Builder setMediaId(int id) {
            return this;
        }

        public Builder setAgeId(int id) {
            return this;
        }

        public Builder setDomainId(int id) {
            return this;
        }

        public Builder setPriceId(int id) {
            return this;
        }

        public Builder setRatingId(int id) {
            return this;
        }

        public Builder setReviewCountId(int id) {
            return this;
        }

        public Builder setSponsoredId(int id) {
            return this;
        }

        public Builder setWarningId(int id) {
            return this;
        }

        public YandexViewBinder build() {
            return new YandexViewBinder(this);
        }
    }
}
