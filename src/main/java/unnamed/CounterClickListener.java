/*
 * Routes a click to one of three actions on a CoachMarkView, picked by id: 0 steps back one mark,
 * 1 moves forward through goToNext, and 2 calls dismiss(true). The id is fixed at construction and
 * must be 0, 1 or 2, because any other value makes onClick throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.dalmedex.CoachMarkView;

public final class CounterClickListener implements View.OnClickListener {
    public final int id;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                // step back to the previous mark, if any
                if(((CoachMarkView) this.fragment).currentIndex > 0) {
                    ((CoachMarkView) this.fragment).currentIndex -= 1;
                    ((CoachMarkView) this.fragment).showCurrentMark();
                }

                break;
            }
            case 1: {
                // goToNext is a static call that takes the view as its argument, while case 0
                // changes currentIndex inline and then calls showCurrentMark.
                CoachMarkView.goToNext((CoachMarkView) this.fragment);
                break;
            }
            case 2: {
                int defaultIndex = CoachMarkView.DEFAULT_INDEX;
                ((CoachMarkView) this.fragment).dismiss(true);
                break;
            }
            default: {
                // An unknown id reaches here, and throw null raises a NullPointerException.
                throw null;
            }
        }
    }

    public CounterClickListener(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }
}
