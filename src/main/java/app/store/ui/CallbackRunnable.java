/*
 * A Runnable that calls showOverlayTooltip on the given InstagramDraftsFragment whenever it runs.
 */
package app.store.ui;

public class CallbackRunnable implements Runnable {
  public final InstagramDraftsFragment target;

  public CallbackRunnable(InstagramDraftsFragment target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.showOverlayTooltip();
  }
}
