// Stand-in for the card stack view library (card-stack-view not served): lays the adapter's items out as a stack, the
// top card in front and up to visibleCount - 1 cards behind it, each smaller and shifted. A card leaves when the
// user drags it past the swipe threshold (if manual swipes are allowed) or when smoothScrollToPosition asks for the
// next position; asking for the previous position brings the last swiped card back.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private final float density;
    private SwipeAnimationSetting swipeSetting = new SwipeAnimationSetting.Builder().build();
    private RewindAnimationSetting rewindSetting = new RewindAnimationSetting.Builder().build();
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private StackFrom stackFrom = StackFrom.None;
    private Interpolator overlayInterpolator;
    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private float dragX;
    private float dragY;
    private boolean animating;
    private boolean rewinding;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        swipeSetting = setting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting setting) {
        rewindSetting = setting;
    }

    /**
     * Any value is taken in this stub, while the library throws IllegalArgumentException below 1;
     * here 0 or less lays out no card at all, since the loop in onLayoutChildren never runs.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    /**
     * The library throws for a threshold outside 0 to 1, but this stub takes it as given; above 1
     * no drag can complete a swipe, because dragRatio is capped at 1.
     */
    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    /**
     * Stored but never read in this stub; the library uses it to fade a card's direction overlays
     * in while the card is dragged.
     */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        topPosition = Math.max(0, Math.min(topPosition, state.getItemCount()));
        int last = Math.min(topPosition + visibleCount, state.getItemCount()) - 1;
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - topPosition;
            float scale = 1.0f - depth * (1.0f - scaleInterval);
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationX(0);
            card.setTranslationY(stackFrom == StackFrom.Top ? -depth * translationInterval * density : 0);
            card.setRotation(0);
        }
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        if (rewinding) {
            rewinding = false;
            bringBack(top);
        } else {
            showDrag(top);
        }
        if (appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    private boolean manualSwipe() {
        return swipeableMethod == SwipeableMethod.AutomaticAndManual && !animating && topPosition < getItemCount();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && manualSwipe();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && manualSwipe();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragX -= dx;
        onDrag();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragY -= dy;
        onDrag();
        return dy;
    }

    private void onDrag() {
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        // Only the top card moves here; the library also scales and shifts the cards behind it
        // toward the next depth as the drag ratio grows.
        showDrag(top);
        listener.onCardDragging(dragDirection(), dragRatio());
    }

    private void showDrag(View top) {
        top.setTranslationX(dragX);
        top.setTranslationY(dragY);
        top.setRotation(getWidth() == 0 ? 0 : maxDegree * dragX / getWidth());
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) return dragX < 0 ? Direction.Left : Direction.Right;
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    private float dragRatio() {
        float x = getWidth() == 0 ? 0 : Math.abs(dragX) / getWidth();
        float y = getHeight() == 0 ? 0 : Math.abs(dragY) / getHeight();
        return Math.min(1.0f, Math.max(x, y));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || animating || (dragX == 0 && dragY == 0)) return;
        if (dragRatio() >= swipeThreshold && directions.contains(dragDirection())) {
            swipe(dragDirection(), swipeSetting.duration, swipeSetting.interpolator);
            return;
        }
        View top = findViewByPosition(topPosition);
        dragX = 0;
        dragY = 0;
        if (top != null) top.animate().translationX(0).translationY(0).rotation(0).setDuration(swipeSetting.duration);
        listener.onCardCanceled();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (animating || position < 0 || position >= state.getItemCount()) return;
        if (position == topPosition + 1) {
            swipe(swipeSetting.direction, swipeSetting.duration, swipeSetting.interpolator);
        } else if (position == topPosition - 1) {
            topPosition = position;
            rewinding = true;
            requestLayout();
        } else if (position != topPosition) {
            topPosition = position;
            requestLayout();
        }
    }

    private void swipe(final Direction direction, int duration, Interpolator interpolator) {
        final int swiped = topPosition;
        final View top = findViewByPosition(swiped);
        animating = true;
        Runnable done = new Runnable() {
            @Override
            public void run() {
                animating = false;
                dragX = 0;
                dragY = 0;
                topPosition = swiped + 1;
                listener.onCardDisappeared(top, swiped);
                listener.onCardSwiped(direction);
                requestLayout();
            }
        };
        if (top == null) {
            done.run();
            return;
        }
        top.animate().translationX(offscreenX(direction)).translationY(offscreenY(direction))
                .setDuration(duration).setInterpolator(interpolator).withEndAction(done);
    }

    private void bringBack(View top) {
        animating = true;
        top.setTranslationX(offscreenX(rewindSetting.direction));
        top.setTranslationY(offscreenY(rewindSetting.direction));
        top.animate().translationX(0).translationY(0).setDuration(rewindSetting.duration)
                .setInterpolator(rewindSetting.interpolator).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        listener.onCardRewound();
                    }
                });
    }

    private float offscreenX(Direction direction) {
        return direction == Direction.Left ? -2f * getWidth() : direction == Direction.Right ? 2f * getWidth() : 0;
    }

    private float offscreenY(Direction direction) {
        return direction == Direction.Top ? -2f * getHeight() : direction == Direction.Bottom ? 2f * getHeight() : 0;
    }
}
