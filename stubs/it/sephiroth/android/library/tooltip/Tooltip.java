package it.sephiroth.android.library.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the target-tooltip library (it.sephiroth.android.library.tooltip), which no
 * registry serves: the builder and view members the app calls. The tooltip is a text bubble added
 * over the activity's content, placed beside its anchor; show() adds it after the show delay and
 * hide() removes it.
 */
public final class Tooltip {
    private Tooltip() {}

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    /** The animation the tooltip floats with; only the default exists here. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    /** How touches close the tooltip; TOUCH_NONE leaves closing to the caller. */
    public static final class ClosePolicy {
        public static final ClosePolicy TOUCH_NONE = new ClosePolicy();
    }

    public interface TooltipView {
        void show();

        void hide();

        void setTextColor(int color);

        boolean isShown();
    }

    public static final class Builder {
        final int id;
        CharSequence text;
        View view;
        Gravity gravity = Gravity.TOP;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_NONE;
        long showDuration = -1L;
        long showDelay;
        long activateDelay;
        boolean hasArrow;
        int styleId;
        int maxWidth;
        boolean overlay;
        Typeface typeface;
        AnimationBuilder floatingAnimation;
        boolean completed;

        public Builder(int id) {
            this.id = id;
        }

        private Builder check() {
            if (completed) throw new IllegalStateException("Builder cannot be modified");
            return this;
        }

        public Builder anchor(View view, Gravity gravity) {
            check().view = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            check().closePolicy = policy;
            // The stub stores showDuration, but nothing in it reads the value, so the tooltip
            // stays until hide() is called. The library hides the tooltip by itself once that many
            // milliseconds have passed.
            this.showDuration = milliseconds;
            return this;
        }

        public Builder activateDelay(long milliseconds) {
            check().activateDelay = milliseconds;
            return this;
        }

        public Builder showDelay(long milliseconds) {
            check().showDelay = milliseconds;
            return this;
        }

        public Builder withArrow(boolean value) {
            check().hasArrow = value;
            return this;
        }

        public Builder withStyleId(int styleId) {
            check().styleId = styleId;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            check().floatingAnimation = animation;
            return this;
        }

        public Builder text(CharSequence text) {
            check().text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            check().maxWidth = maxWidth;
            return this;
        }

        public Builder withOverlay(boolean value) {
            check().overlay = value;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            check().typeface = typeface;
            return this;
        }

        public Builder build() {
            completed = true;
            return this;
        }
    }

    static final class TooltipViewImpl implements TooltipView {
        private final Context context;
        private final Builder builder;
        private final TextView textView;
        private boolean shown;

        /**
         * Only the id, text, typeface and maxWidth reach the view here. The arrow, style, overlay,
         * floating animation and activate delay set on the builder are ignored, unlike the
         * library, which draws the arrow and applies the style.
         */
        TooltipViewImpl(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
            textView = new TextView(context);
            textView.setId(builder.id);
            textView.setText(builder.text);
            if (builder.typeface != null) textView.setTypeface(builder.typeface);
            if (builder.maxWidth > 0) textView.setMaxWidth(builder.maxWidth);
        }

        private static Activity activityOf(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) return (Activity) context;
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        @Override
        public void show() {
            if (shown) return;
            Activity activity = activityOf(builder.view != null ? builder.view.getContext() : context);
            if (activity == null) return;
            final ViewGroup root = activity.findViewById(android.R.id.content);
            if (root == null) return;
            shown = true;
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!shown) return;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.Gravity.TOP | android.view.Gravity.START);
                    if (builder.view != null) {
                        int[] anchor = new int[2];
                        int[] origin = new int[2];
                        builder.view.getLocationInWindow(anchor);
                        root.getLocationInWindow(origin);
                        int x = anchor[0] - origin[0];
                        int y = anchor[1] - origin[1];
                        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        switch (builder.gravity) {
                            case BOTTOM: y += builder.view.getHeight(); break;
                            case TOP: y -= textView.getMeasuredHeight(); break;
                            case RIGHT: x += builder.view.getWidth(); break;
                            case LEFT: x -= textView.getMeasuredWidth(); break;
                            default: break;
                        }
                        params.leftMargin = Math.max(0, x);
                        params.topMargin = Math.max(0, y);
                    }
                    root.addView(textView, params);
                }
            }, builder.showDelay);
        }

        @Override
        public void hide() {
            shown = false;
            if (textView.getParent() instanceof ViewGroup) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
        }

        @Override
        public boolean isShown() {
            return shown;
        }

        @Override
        public void setTextColor(int color) {
            textView.setTextColor(color);
        }
    }
}
