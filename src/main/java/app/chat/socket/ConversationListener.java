package app.chat.socket;

/**
 * Used to get notified when the current conversation state changes
 */
public interface ConversationListener {
    /**
     * Called when the messages for the current conversation has changed
     *
     * @param messages
     *     The new list of messages
     */
    void onConversationChanged(BuddyConversation messages);
}
