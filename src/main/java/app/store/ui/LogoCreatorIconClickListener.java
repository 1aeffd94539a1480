/*
 * Forwards a click on the logo-creator option to StoreDetailsFragment.onLogoGeneratorClicked and
 * keeps only the fragment reference.
 */
package app.store.ui;

import android.view.View;

/**
 * The logo-creator option (icon or label) of the logo picker: hands on to the fragment, which opens the logo generator.
 */
public final class LogoCreatorIconClickListener implements View.OnClickListener {

  public final StoreDetailsFragment screen;

  public LogoCreatorIconClickListener(StoreDetailsFragment screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View v) {
    screen.onLogoGeneratorClicked();
  }
}
