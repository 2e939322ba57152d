// Stand-in for the MoPub SDK (not the real SDK): what its view binders share here: the layout and the ids of the title, text and call to action (images stay blank).
package com.mopub.nativeads;

public abstract class TextViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int callToActionId;

    TextViewBinder(Builder<?, ?> b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        textId = b.textId;
        callToActionId = b.callToActionId;
    }

    /** The ids of images, media and privacy views are accepted by the binders' builders and not kept. */
    public abstract static class Builder<B extends Builder<B, T>, T extends TextViewBinder> {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int callToActionId;

        Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        abstract B self();

        public abstract T build();

        public B titleId(int id) {
            titleId = id;
            return self();
        }

        public B textId(int id) {
            textId = id;
            return self();
        }

        public B callToActionId(int id) {
            callToActionId = id;
            return self();
        }

        public B iconImageId(int id) {
            return self();
        }

        public B mainImageId(int id) {
            return self();
        }

        public B privacyInformationIconImageId(int id) {
            return self();
        }
    }
}
