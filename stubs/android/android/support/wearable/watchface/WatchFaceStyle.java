package android.support.wearable.watchface;

import android.app.Service;

/**
 * Stand-in for the Wearable Support Library's WatchFaceStyle: how the system draws around a watch
 * face. Built with its Builder; the system's drawing is not rebuilt, so only
 * whether the face accepts tap events is kept.
 */
public class WatchFaceStyle {
    public final boolean acceptsTapEvents;

    WatchFaceStyle(boolean acceptsTapEvents) {
        this.acceptsTapEvents = acceptsTapEvents;
    }

    public static class Builder {
        private boolean acceptsTapEvents;

        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int peekMode) {
            return this;
        }

        public Builder setBackgroundVisibility(int visibility) {
            return this;
        }

        public Builder setShowSystemUiTime(boolean show) {
            return this;
        }

        public Builder setAcceptsTapEvents(boolean accepts) {
            acceptsTapEvents = accepts;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(acceptsTapEvents);
        }
    }
}
