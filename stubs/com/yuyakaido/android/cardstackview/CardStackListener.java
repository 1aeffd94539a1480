// Stand-in for the card stack view library (card-stack-view not served): what happens to the cards, reported by
// CardStackLayoutManager. Each method does nothing unless overridden.
package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * The library's listener declares these methods without bodies, so there an implementer must
 * override all six.
 */
public interface CardStackListener {
    default void onCardDragging(Direction direction, float ratio) {
    }

    default void onCardSwiped(Direction direction) {
    }

    default void onCardRewound() {
    }

    default void onCardCanceled() {
    }

    default void onCardAppeared(View view, int position) {
    }

    default void onCardDisappeared(View view, int position) {
    }
}
