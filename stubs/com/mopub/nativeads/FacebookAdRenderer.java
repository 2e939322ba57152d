// Stand-in for the MoPub Facebook mediation adapter (not the real adapter): its native ad renderer (the stand-in serves no Facebook ads).
package com.mopub.nativeads;

public class FacebookAdRenderer extends BinderAdRenderer {
    public FacebookAdRenderer(FacebookViewBinder binder) {
        super(binder.layoutId, binder.titleId, binder.textId, binder.callToActionId);
    }

    /** The stand-in's images stay blank, so icon, media and AdChoices ids are accepted and not kept. */
    public static class FacebookViewBinder {
        final int layoutId;
        final int titleId;
        final int textId;
        final int callToActionId;

        private FacebookViewBinder(Builder b) {
            layoutId = b.layoutId;
            titleId = b.titleId;
            textId = b.textId;
            callToActionId = b.callToActionId;
        }

        public static class Builder {
            private final int layoutId;
            private int titleId;
            private int textId;
            private int callToActionId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder titleId(int id) {
                titleId = id;
                return this;
            }

            public Builder textId(int id) {
                textId = id;
                return this;
            }

            public Builder callToActionId(int id) {
                callToActionId = id;
                return this;
            }

            public Builder adIconViewId(int id) {
                return this;
            }

            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                return this;
            }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(this);
            }
        }
    }
}
