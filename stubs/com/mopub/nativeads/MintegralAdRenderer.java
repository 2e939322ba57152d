// Stand-in for the MoPub Mintegral mediation adapter (not the real adapter): its native ad renderer (the stand-in serves no Mintegral ads).
package com.mopub.nativeads;

public class MintegralAdRenderer extends BinderAdRenderer {
    public MintegralAdRenderer(MintegralViewBinder binder) {
        super(binder);
    }

    public static class MintegralViewBinder extends TextViewBinder {
        private MintegralViewBinder(Builder b) {
            super(b);
        }

        public static class Builder extends TextViewBinder.Builder<Builder, MintegralViewBinder> {
            public Builder(int layoutId) {
                super(layoutId);
            }

            @Override
            Builder self() {
                return this;
            }

            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adChoicesId(int id) {
                return this;
            }

            @Override
            public MintegralViewBinder build() {
                return new MintegralViewBinder(this);
            }
        }
    }
}
