// Stand-in for the MoPub SDK (not the real SDK): the layout and view ids a video or Google native ad is rendered into.
package com.mopub.nativeads;

public class MediaViewBinder extends TextViewBinder {
    private MediaViewBinder(Builder b) {
        super(b);
    }

    public static class Builder extends TextViewBinder.Builder<Builder, MediaViewBinder> {
        public Builder(int layoutId) {
            super(layoutId);
        }

        @Override
        Builder self() {
            return this;
        }

        public Builder mediaLayoutId(int id) {
            return this;
        }

        @Override
        public MediaViewBinder build() {
            return new MediaViewBinder(this);
        }
    }
}
