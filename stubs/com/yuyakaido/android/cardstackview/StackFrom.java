// Stand-in for the card stack view library (card-stack-view not served): the edge the cards behind the top one peek
// out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    /**
     * Only two of the library's edges; it also has Bottom, Left, Right and corner mixes.
     */
    None, Top
}
