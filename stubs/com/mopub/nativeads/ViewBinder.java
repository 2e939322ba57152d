// Stand-in for the MoPub SDK (not the real SDK): the layout and view ids a static native ad is rendered into.
package com.mopub.nativeads;

public class ViewBinder extends TextViewBinder {
    public final int mainImageId;
    public final int iconImageId;

    private ViewBinder(Builder b) {
        super(b);
        mainImageId = b.mainImageId;
        iconImageId = b.iconImageId;
    }

    public static class Builder extends TextViewBinder.Builder<Builder, ViewBinder> {
        private int mainImageId;
        private int iconImageId;

        public Builder(int layoutId) {
            super(layoutId);
        }

        @Override
        Builder self() {
            return this;
        }

        @Override
        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        @Override
        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        @Override
        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
