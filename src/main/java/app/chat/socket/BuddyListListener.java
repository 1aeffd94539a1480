package app.chat.socket;

/**
 * Used to get notified when the buddy list state changes
 */

public interface BuddyListListener {

    /**
     * Called when the buddy list has been (re)filled
     *
     * @param list
     *     The new list of buddies
     */
    void onBuddyListChanged(BuddyIndex list);
}
