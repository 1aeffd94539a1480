// Stand-in for the card stack view library (card-stack-view not served): the way a card leaves the stack.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.List;

public enum Direction {
    Left, Right, Top, Bottom;

    /**
     * The only list here; the library also offers VERTICAL and FREEDOM.
     */
    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
