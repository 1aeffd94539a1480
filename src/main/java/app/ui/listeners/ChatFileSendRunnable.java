/*
 * Starts sending a picked chat image. When media is present it logs the original file path, turns
 * the path into a file URI, shows the progress indicator and hands the URI to ChatActivity's
 * ChatImagePathTask.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.util.Log;

import com.o1.shop.ui.activity.ChatActivity;

import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ChatFileSendRunnable implements Runnable {
    public final ChatActivity activity;
    public final ChosenImage mediaInfo;

    public ChatFileSendRunnable(ChatActivity chatActivity, ChosenImage bVar) {
        this.activity = chatActivity;
        this.mediaInfo = bVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatActivity chatActivity = this.activity;
        ChosenImage bVar = this.mediaInfo;
        if (bVar != null) {
            String str = ChatActivity.logTag2;
            Log.i(str, bVar.getFilePathOriginal());
            String path = "file://" + new File(bVar.getFilePathOriginal()).toString();
            // The task reaches the activity only through weak references, so it does not keep a
            // closed activity alive.
            AsyncTask<String, Void, String> chatImagePathTask = new ChatActivity.ChatImagePathTask(new WeakReference<>(chatActivity), false, new WeakReference<>(chatActivity));
            chatActivity.setProgressVisible(true);
            chatImagePathTask.execute(new String[]{path});
        }
    }
}
