// Stand-in for the card stack view library (card-stack-view not served): whether cards leave by the user's drag, by
// the app's call (smoothScrollToPosition), or both.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    /**
     * The library also has Manual and None.
     */
    AutomaticAndManual, Automatic
}
