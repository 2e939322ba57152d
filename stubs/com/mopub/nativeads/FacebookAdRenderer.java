// Stand-in for the MoPub Facebook mediation adapter (not the real adapter): its native ad renderer (the stand-in serves no Facebook ads).
package com.mopub.nativeads;

public class FacebookAdRenderer extends BinderAdRenderer {
    public FacebookAdRenderer(FacebookViewBinder binder) {
        super(binder);
    }

    public static class FacebookViewBinder extends TextViewBinder {
        private FacebookViewBinder(Builder b) {
            super(b);
        }

        public static class Builder extends TextViewBinder.Builder<Builder, FacebookViewBinder> {
            public Builder(int layoutId) {
                super(layoutId);
            }

            @Override
            Builder self() {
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

            @Override
            public FacebookViewBinder build() {
                return new FacebookViewBinder(this);
            }
        }
    }
}
