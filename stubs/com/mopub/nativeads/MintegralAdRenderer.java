// Stand-in for the MoPub Mintegral mediation adapter (not the real adapter): its native ad renderer (the stand-in serves no Mintegral ads).
package com.mopub.nativeads;

public class MintegralAdRenderer extends BinderAdRenderer {
    public MintegralAdRenderer(MintegralViewBinder binder) {
        super(binder.layoutId, binder.titleId, binder.textId, binder.callToActionId);
    }

    /** The stand-in's images stay blank, so image, media and AdChoices ids are accepted and not kept. */
    public static class MintegralViewBinder {
        final int layoutId;
        final int titleId;
        final int textId;
        final int callToActionId;

        private MintegralViewBinder(Builder b) {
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

            public Builder iconImageId(int id) {
                return this;
            }

            public Builder mainImageId(int id) {
                return this;
            }

            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adChoicesId(int id) {
                return this;
            }

            public Builder privacyInformationIconImageId(int id) {
                return this;
            }

            public MintegralViewBinder build() {
                return new MintegralViewBinder(this);
            }
        }
    }
}
