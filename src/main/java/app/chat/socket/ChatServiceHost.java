package app.chat.socket;

/**
 * Marks the Service hosting the chat websocket instance
 */
public interface ChatServiceHost {
}
