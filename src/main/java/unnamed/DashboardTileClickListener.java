/*
 * Forwards a click on a dashboard tile to the fragment's custom-tile handler, passing the tile's
 * position, screen id and web URL. All three modes behave the same. The fragment and tile are
 * stored untyped and cast at click time.
 */
package unnamed;

import android.view.View;

import com.melvevia.client.remote.response.dashboard.DashboardTilesDetailsResponse;

import app.dashboard.click.DashboardFragment;

public final class DashboardTileClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;
    public final Object tile;

    /**
     * The mode picks a case in onClick. host must be a DashboardFragment and tile a
     * DashboardTilesDetailsResponse, or onClick fails on the cast.
     */
    public DashboardTileClickListener(int mode, Object host, Object tile) {
        this.mode = mode;
        this.host = host;
        this.tile = tile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // A tile whose screen id is zero or negative is ignored and the click does
                // nothing. For example, screen id 0 returns without calling the fragment, while
                // screen id 3 calls it with 3.
                if (((DashboardTilesDetailsResponse) this.tile).getScreenId() > 0) {
                    DashboardFragment.onCustomTileClicked((DashboardFragment) this.host, ((DashboardTilesDetailsResponse) this.tile).getPosition(), ((DashboardTilesDetailsResponse) this.tile).getScreenId(), ((DashboardTilesDetailsResponse) this.tile).getWebUrl());
                    return;
                }
                return;
            case 1:
                if (((DashboardTilesDetailsResponse) this.tile).getScreenId() > 0) {
                    DashboardFragment.onCustomTileClicked((DashboardFragment) this.host, ((DashboardTilesDetailsResponse) this.tile).getPosition(), ((DashboardTilesDetailsResponse) this.tile).getScreenId(), ((DashboardTilesDetailsResponse) this.tile).getWebUrl());
                    return;
                }
                return;
            case 2:
                if (((DashboardTilesDetailsResponse) this.tile).getScreenId() > 0) {
                    DashboardFragment.onCustomTileClicked((DashboardFragment) this.host, ((DashboardTilesDetailsResponse) this.tile).getPosition(), ((DashboardTilesDetailsResponse) this.tile).getScreenId(), ((DashboardTilesDetailsResponse) this.tile).getWebUrl());
                    return;
                }
                return;
            default:
                // Modes outside 0 to 2 throw a NullPointerException, since throwing null raises
                // one.
                throw null;
        }
    }
}
