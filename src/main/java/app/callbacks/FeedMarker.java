package app.callbacks;

import java.util.HashMap;

/**
 * The dropped-off buyer's cart screen as its click listeners see it: they hand it the analytics
 * event of a contact action.
 */
public interface FeedMarker {
    void trackEvent(HashMap<String, Object> properties);
}
