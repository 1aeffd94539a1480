/*
 * Sends the text typed on the chat screen. It builds a chat message from the current user and
 * buddy, hands the serialized form to the chat service, records the message as pending, posts to
 * the bus and clears the input. The first send after new messages also emits a one-time analytics
 * event.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.activity.ChatActivity;
import com.ixneto.chat.ChatMessage;

import app.api.callbacks.EmptyHolder;
import app.chat.socket.PendingMessage;
import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

import java.util.HashMap;

public final class ChatSendClickListener implements View.OnClickListener
{
    public final ChatActivity activity;

    public ChatSendClickListener( ChatActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        final ChatActivity context = activity;
        // Input that isNullOrBlankString rejects is ignored, so nothing is sent and the field is
        // not cleared.
        if ( !ShopUtilsKt.isNullOrBlankString( context.messageText.getText().toString() ) )
        {
            String message = context.messageText.getText().toString();
            ChatMessage chatMessage = new ChatMessage( ( long ) AppUtils.getUserIdOrGuest( context, context.isUserLoggedIn() ), context.buddy.getBuddyId(), context.buddy.getConversationId() );
            // The timestamp is the send time in milliseconds, passed as a string.
            chatMessage.populateChatSpecificData( message, String.valueOf( System.currentTimeMillis() ), null, ( long ) 1 );

            // hand the message to the chat service and keep it as pending
            ChatListenerService service = ( ChatListenerService ) context.listenerService;
            String payload = service.serializeMessage( chatMessage );
            if ( payload != null )
            {
                service.sendChatData( payload );
            }
            // The message is queued as pending whether or not serialization produced a payload.
            service.addMessage( new PendingMessage( chatMessage ) );

            ChatActivity.bus.post( new EmptyHolder() );
            context.messageText.setText( "" );

            // hasNewMessages is cleared on both the success and the exception path, so the event
            // goes out at most once until the activity sets the flag again.
            if ( context.hasNewMessages )
            {
                try
                {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put( "CONVERSATION_SOURCE", context.conversationSource );
                    properties.put( "BUDDY_USER_ID", context.buddy.getBuddyId() );
                    properties.put( "BUDDY_STORE_ID", context.buddy.getBuddyStoreId() );
                    AnalyticsTracker analytics = context.analytics;
                    analytics.sendEvent( "CHAT_MESSAGE_EXCHANGED", analytics.toEventProperties( properties ), true );
                    context.hasNewMessages = false;
                }
                catch ( Exception e )
                {
                    context.hasNewMessages = false;
                    AnalyticsErrorReporter.reportException( e );
                }
            }
        }
    }
}
