/*
 * A Timer task scheduled by ContactSearchWatcher. When it fires on the timer's background thread,
 * it posts a SearchRunnable to the UI thread, because views may only be changed there.
 */
package app.ui.listeners;

import java.util.TimerTask;

public class SearchTask extends TimerTask {
    public final String               query;
    public final ContactSearchWatcher watcher;

    public SearchTask(ContactSearchWatcher watcher, String query) {
        this.watcher = watcher;
        this.query = query;
    }

    @Override
    public void run() {
        watcher.activity.runOnUiThread(new SearchRunnable(this));
    }
}
