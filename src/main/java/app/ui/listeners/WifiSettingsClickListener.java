/*
 * On click, opens the system Wi-Fi settings screen from the host activity via
 * Settings.ACTION_WIFI_SETTINGS.
 */
package app.ui.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public class WifiSettingsClickListener implements View.OnClickListener {
    private final BaseActivity host;

    public WifiSettingsClickListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
