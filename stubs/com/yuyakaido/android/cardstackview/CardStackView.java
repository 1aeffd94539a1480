// Stand-in for the card stack view library (card-stack-view not served): a RecyclerView whose CardStackLayoutManager
// shows its items as a stack of cards.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's view, this one has no swipe() or rewind() and accepts any layout manager.
 */
public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
