/*
 * Applies one of four visual effects to each pager page as it scrolls, chosen once by the integer
 * passed to the constructor. ViewPager calls transformPage for every visible page with its offset
 * from the centre, where 0 is the current page, -1 one page to the left and 1 one to the right.
 * Each effect sets alpha, translation and scale, or just Y rotation, from that offset.
 */
package app.carousel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CarouselPageTransformer implements ViewPager.PageTransformer {
    public static final int ROTATE = 0;
    public static final int STACK = 1;
    public static final int CYLINDER = 2;
    public static final int SCALE = 3;

    /**
     * Values other than the four constants match no case, so pages are left untransformed.
     */
    public final int effectType;

    public CarouselPageTransformer(int effectType) {
        this.effectType = effectType;
    }

    @Override
    public void transformPage(View page, float position) {

        switch (effectType) {
            case ROTATE:
                doRotation(page, position);
                break;
            case STACK:
                doStack(page, position);
                break;
            case CYLINDER:
                doCylinder(page,position);
                break;
            case SCALE:
                doScale(page,position);
                break;
        }
    }

    // pageItem rotation
    private void doRotation(View page, float position) {
        // This is linear with no clamping: offset 1 gives -30 degrees and offset -0.5 gives 15
        // degrees.
        page.setRotationY(position * -30);
    }

    // pageItem stack
    private void doStack(View page, float position) {
        float scaleFactor = 1.0F;
        float translationX = 0.0F;
        float alpha = 1.0F;
        // Only a page sliding off to the left is changed; the current page, the right-hand pages
        // and fully hidden pages get the defaults, which resets views the pager reuses.
        if (position < 0.0F && (double)position > -1.0D) {
            // Scale runs from 1 at offset 0 down to 0.85 at offset -1; at -0.5 it is 0.5 * 0.15 +
            // 0.85 = 0.925, and alpha is max(0.35, 0.5) = 0.5.
            scaleFactor = (Math.abs(Math.abs(position) - 1.0F) * 0.14999998F + 0.85F);
            alpha = Math.max(0.35F, 1.0F - Math.abs(position));
            // For a negative offset this is positive, for example 0.5 * width at -0.5, so the page
            // is pushed back against the pager's own leftward motion and appears to stay in place
            // beneath the next one.
            float offset = position * -page.getWidth();
            if (offset > -page.getWidth()) {
                translationX = offset;
            }

            page.setAlpha(alpha);
            page.setTranslationX(translationX);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setAlpha(alpha);
            page.setTranslationX(translationX);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }

    // pageItem cylinder
    private void doCylinder(View page, float position) {
        float scaleFactor = 1.0F;
        float translationX = 0.0F;
        float alpha = 1.0F;
        // This mirrors the stack effect on the right side: only a page coming in from the right,
        // with an offset strictly between 0 and 1, is faded, pulled back by its offset and shrunk.
        // At 0.5 that gives alpha 0.5, translation -0.5 * width and scale 0.875.
        if (position > 0.0F && (double)position < 1.0D) {
            alpha = 1.0F - position;
            translationX = page.getWidth() * -position;
            scaleFactor = (1.0F - Math.abs(position)) * 0.25F + 0.75F;
        }

        page.setAlpha(alpha);
        page.setTranslationX(translationX);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }

    // pageScale effect
    private void doScale(View page, float position) {
        float scale = 1.0F;
        float alpha = 1.0F;
        float translationX = 0.0F;
        if (position >= -1.0F && position <= 1.0F) {
            // The floor of 0.85 is reached at an offset of 0.15, so pages further than that from
            // the centre all share the minimum scale.
            scale = Math.max(0.85F, 1.0F - Math.abs(position));
            float vertMargin = (float)page.getHeight() * (1.0F - scale) / 2.0F;
            float horzMargin = (float)page.getWidth() * (1.0F - scale) / 2.0F;
            if (position < 0.0F) {
                // The half-height term partly offsets the pull towards the centre. At offset -0.1
                // the scale is 0.9 and the shift is 0.05 * width - 0.025 * height.
                translationX = horzMargin - vertMargin / 2.0F;
            } else {
                translationX = horzMargin * -1.0F + vertMargin / 2.0F;
            }

            // Alpha is mapped linearly from the 0.85 to 1 scale range onto 0.5 to 1. Scale 0.9
            // gives 0.5 + 0.05 / 0.15 * 0.5, about 0.67.
            alpha = 0.5F + (scale - 0.85F) / 0.14999998F * 0.5F;
            page.setAlpha(alpha);
            page.setTranslationX(translationX);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(alpha);
            page.setTranslationX(translationX);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
