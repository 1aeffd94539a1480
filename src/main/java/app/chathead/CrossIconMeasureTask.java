/*
 * Runnable that CrossIconView posts after inflation; when run, it reads the cross image's height
 * and width, skipping the read if the image is missing.
 */
package app.chathead;

public class CrossIconMeasureTask implements Runnable {

    public final CrossIconView crossIcon;

    public CrossIconMeasureTask(CrossIconView crossIcon) {
        this.crossIcon = crossIcon;
    }

    @Override
    public void run() {
        // the measured sizes are read but not kept
        if (crossIcon.crossIcon != null) {
            crossIcon.crossIcon.getHeight();
            crossIcon.crossIcon.getWidth();
        }
    }
}
