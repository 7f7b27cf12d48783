// Stand-in for the GDT ad SDK's video options.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
    }

    public final int autoPlayPolicy;
    public final boolean autoPlayMuted;
    public final boolean detailPageMuted;
    public final boolean needProgressBar;

    private VideoOption(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
        detailPageMuted = builder.detailPageMuted;
        needProgressBar = builder.needProgressBar;
    }

    public static final class Builder {
        private int autoPlayPolicy = AutoPlayPolicy.WIFI;
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted;
        private boolean needProgressBar = true;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            needProgressBar = need;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
