/*
 * Shows the chat buddy list by binding to ChatListenerService and reacting to the socket events it
 * broadcasts locally. bindChatService starts the service when it is not running, binds to it and
 * registers broadcastReceiver for "chat-socket-event"; onCreate and onResume both call it. On the
 * socket-open message the receiver either renders the buddyList the service already holds or adds
 * this activity to the service's buddyListeners, so onBuddyListChanged runs later.
 * onBuddyListChanged refills chatBuddies, builds or refreshes the adapter through setupChatList,
 * and gives the service a ChatListHolder for this activity. onDestroy unregisters the receiver,
 * unbinds and stops the service.
 */
package com.o1.shop.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.chat.ChatBuddyModel;

import app.ui.adapter.ChatBuddyAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ChatListHolder;
import app.ui.listeners.ChatListItemCallback;
import app.ui.listeners.ChatListRefreshTask;
import app.chat.socket.BuddyIndex;
import app.chat.socket.BuddyListListener;
import app.chat.socket.ServiceStopper;
import app.util.AnalyticsErrorReporter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatListActivity extends BaseActivity implements BuddyListListener {

    /** The chat list; conversationSource (read back as CONVERSATION_SOURCE) names the screen that opened it. */
    public static Intent newIntent(Context context, String conversationSource) {
        Intent intent = new Intent(context, ChatListActivity.class);
        intent.putExtra("CONVERSATION_SOURCE", conversationSource);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * Set only in onServiceConnected from the binder and null until then, which is why the
     * receiver and onDestroy check it; code here casts it to ChatListenerService to reach its
     * socket and buddy-list members.
     */
    public ServiceStopper chatService;
    /**
     * Passed as the bindService flags, so binding alone does not create the service;
     * bindChatService calls startService first when the service is not running.
     */
    public static final int DEFAULT_FLAG = 0;
    public String conversationSource;

    public ChatBuddyAdapter chatListAdapter;
    public CustomTextView emptyView;
    /**
     * Backing list handed to ChatBuddyAdapter once; onBuddyListChanged clears and refills this
     * same instance so the adapter sees new rows without being rebuilt.
     */
    public List<ChatBuddyModel> chatBuddies = new ArrayList<>();
    public View progressBar;

    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // We've bound to ChatListenerService, cast the IBinder and get the service instance
            if (className.getClassName().equals(ChatListenerService.class.getName())) {
                ChatListenerService.LocalBinder binder = (ChatListenerService.LocalBinder) service;
                chatService = binder.getService();
                // When the service reports it is running, the socket is re-initialised only if the
                // service asks for it; otherwise bindChatService runs again, which starts the
                // service and binds once more.
                if (ChatListenerService.isRunning()) {
                    if (((ChatListenerService) chatService).shouldReconnect()) {
                        ((ChatListenerService) chatService).initSocket();
                    }
                } else {
                    bindChatService();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // An unexpected disconnect is recorded with Crashlytics and the screen closes instead
            // of showing a list with no live service behind it.
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Service closed unexpectedly, finishing"));
            finish();
        }
    };

    /**
     * Both branches bind with the same intent and connection; the not-running branch calls
     * startService first so the service outlives the binding. The receiver is unregistered before
     * it is registered, so repeated calls from onCreate, onResume and onServiceConnected do not
     * stack registrations.
     */
    public final void bindChatService() {
        Intent serviceIntent = ChatListenerService.newIntent(this, getClass().getSimpleName());
        if(!ChatListenerService.isRunning()){
            this.startService(serviceIntent);
            this.bindService(serviceIntent,serviceConnection,DEFAULT_FLAG);
        } else{
            this.bindService(serviceIntent,serviceConnection,DEFAULT_FLAG);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("chat-socket-event"));
    }

    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            final String type = intent.getStringExtra("MESSAGE_TYPE");

            // Both message types are compared ignoring case, and any other type is ignored.
            if (type.equalsIgnoreCase("connection-openWarningDialog")) {
                //Socket opened
                findViewById(R.id.google_progress).setVisibility(View.VISIBLE);
                // Before the service is bound nothing is rendered here.
                if (chatService != null) {
                    if( ((ChatListenerService)chatService).buddyList != null ){
                        onBuddyListChanged(((ChatListenerService) chatService).buddyList);
                    } else {
                        ((ChatListenerService)chatService).buddyListeners.add(ChatListActivity.this);
                    }
                }
            } else if (type.equalsIgnoreCase("connection-close")) {
                // On socket close, reconnect only when the bound service says it should; nothing
                // happens before binding.
                if(chatService != null) {
                    if (((ChatListenerService) chatService).shouldReconnect())
                        ((ChatListenerService) chatService).initSocket();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are found before binding because the service callbacks and broadcasts that follow
        // use progressBar and emptyView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        setupAppToolbar(0, getString(R.string.text_toolbar_title), R.layout.layout_top_bar_normal);
        emptyView = findViewById(R.id.emptyListView);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        this.bindChatService(); // connect with the service
        findViewById(R.id.google_progress).setVisibility(View.VISIBLE);
        // A destinationScreenId of -1 takes the source from the intent extra; any other value
        // marks the screen as opened from a notification.
        if(this.destinationScreenId == -1)
            this.conversationSource = getIntent().getStringExtra("CONVERSATION_SOURCE");
        else
            this.conversationSource = "SOURCE_NOTIFICATION";
    }

    @Override
    public void onResume() {
        // Binds again on every resume; the unregister-then-register step in bindChatService keeps
        // a single receiver.
        this.bindChatService(); // connect with the service
        super.onResume();
    }

    @Override
    public void onReturnFromBackground() {
        // Records a page view under CHAT_CONVERSATION_LIST with AnalyticsErrorReporter's pending
        // extras, then clears those extras so they are sent once; any exception is reported
        // instead of thrown.
        try {
            pageName = "CHAT_CONVERSATION_LIST";
            pendingParams = new HashMap<>();
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.pendingExtras);
            AnalyticsErrorReporter.currentPageName = pageName;

            AnalyticsErrorReporter.pendingExtras = null;
        }catch (Exception e){
            AnalyticsErrorReporter.reportException(e);
        }
    };

    @Override
    public void onDestroy() {
        // Tears down in reverse of bindChatService: receiver off, connection unbound, and the
        // service stopped only if it was ever connected.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        this.unbindService(this.serviceConnection);
        if (this.chatService != null) {
            this.chatService.stopService(ChatListenerService.newIntent(this, getClass().getSimpleName()));
        }
        super.onDestroy();
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onBackPressed(){
        // Back only finishes this activity, without calling the superclass handling.
        finish();
    }

    /**
     * The first call builds the adapter over chatBuddies and wires the RecyclerView with a
     * vertical layout; later calls just post a ChatListRefreshTask to the UI thread, since the
     * adapter already holds the refilled list. The item callback is attached even when the
     * RecyclerView is not found.
     */
    public final void setupChatList() {
        if (chatListAdapter != null) {
            runOnUiThread(new ChatListRefreshTask(this));
        } else {
            RecyclerView chatListView = findViewById(R.id.chat_list_recyclerview);
            chatListAdapter = new ChatBuddyAdapter(this, chatBuddies);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            if (chatListView != null) {
                chatListView.setLayoutManager(layoutManager);
                chatListView.setItemAnimator(new DefaultItemAnimator());
                chatListView.setAdapter(chatListAdapter);
            }
            chatListAdapter.listener = new ChatListItemCallback(this);
        }
    }

    @Override
    public void onBuddyListChanged(BuddyIndex buddyIndex) {
        // check if list is not null and show empty view
        progressBar.setVisibility(View.GONE);
        if (buddyIndex != null) {
            if (buddyIndex.buddies.isEmpty()) {
                findViewById(R.id.google_progress).setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                findViewById(R.id.google_progress).setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
            chatBuddies.clear();
            chatBuddies.addAll(buddyIndex.buddies);
            setupChatList();
            ((ChatListenerService) chatService).chatListHolder = new ChatListHolder(this);
        }
    }
}
