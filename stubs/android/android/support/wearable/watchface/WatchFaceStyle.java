package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;

/**
 * Stand-in for the Wearable Support Library's WatchFaceStyle: how the system draws around a watch
 * face (card peek mode, background visibility, the system time, tap events). Built with its
 * one-letter builder {@code a}.
 */
public class WatchFaceStyle {
    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int BACKGROUND_VISIBILITY_PERSISTENT = 1;

    public final ComponentName component;
    public final int cardPeekMode;
    public final int backgroundVisibility;
    public final boolean showSystemUiTime;
    public final boolean acceptsTapEvents;

    WatchFaceStyle(ComponentName component, int cardPeekMode, int backgroundVisibility,
            boolean showSystemUiTime, boolean acceptsTapEvents) {
        this.component = component;
        this.cardPeekMode = cardPeekMode;
        this.backgroundVisibility = backgroundVisibility;
        this.showSystemUiTime = showSystemUiTime;
        this.acceptsTapEvents = acceptsTapEvents;
    }

    /** WatchFaceStyle.Builder. */
    public static class a {
        private final ComponentName component;
        private int cardPeekMode = PEEK_MODE_VARIABLE;
        private int backgroundVisibility = BACKGROUND_VISIBILITY_INTERRUPTIVE;
        private boolean showSystemUiTime = true;
        private boolean acceptsTapEvents;

        public a(Service service) {
            component = new ComponentName(service, service.getClass());
        }

        /** setCardPeekMode. */
        public a a(int peekMode) {
            cardPeekMode = peekMode;
            return this;
        }

        /** setBackgroundVisibility. */
        public a b(int visibility) {
            backgroundVisibility = visibility;
            return this;
        }

        /** setShowSystemUiTime. */
        public a a(boolean show) {
            showSystemUiTime = show;
            return this;
        }

        /** setAcceptsTapEvents. */
        public a b(boolean accepts) {
            acceptsTapEvents = accepts;
            return this;
        }

        /** build. */
        public WatchFaceStyle a() {
            return new WatchFaceStyle(component, cardPeekMode, backgroundVisibility,
                    showSystemUiTime, acceptsTapEvents);
        }
    }
}
