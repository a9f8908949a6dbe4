package android.support.wearable.watchface;

import android.app.Service;

/**
 * Stand-in for the Wearable Support Library's WatchFaceStyle: how the system draws around a watch
 * face. Built with its one-letter builder {@code a}; the system's drawing is not rebuilt, so only
 * whether the face accepts tap events is kept.
 */
public class WatchFaceStyle {
    public final boolean acceptsTapEvents;

    WatchFaceStyle(boolean acceptsTapEvents) {
        this.acceptsTapEvents = acceptsTapEvents;
    }

    /** WatchFaceStyle.Builder. */
    public static class a {
        private boolean acceptsTapEvents;

        public a(Service service) {
        }

        /** setCardPeekMode. */
        public a a(int peekMode) {
            return this;
        }

        /** setBackgroundVisibility. */
        public a b(int visibility) {
            return this;
        }

        /** setShowSystemUiTime. */
        public a a(boolean show) {
            return this;
        }

        /** setAcceptsTapEvents. */
        public a b(boolean accepts) {
            acceptsTapEvents = accepts;
            return this;
        }

        /** build. */
        public WatchFaceStyle a() {
            return new WatchFaceStyle(acceptsTapEvents);
        }
    }
}
