package app.chat.socket;

/**
 * Gets notified when the chat messages list changes
 */
public interface ChatListChangeListener {

    /**
     * The change type that happened
     */
    public enum ChangeType {
        /**
         * Update the data at this position
         */
        UPDATE,
        /**
         * A new item is added
         */
        INSERT,
        /**
         * Position change; ChatSocketManager only raises UPDATE and INSERT, never MOVE.
         */
        MOVE
    }

    /** The message at oldIndex changed as changeType says; it now stands at newIndex. */
    void onItemAction(ChangeType changeType, int oldIndex, int newIndex);
}
