/*
 * Tests sending a gallery picture in a conversation from end to end. The test picks the gallery
 * option from the screen's image bottom sheet, answers the GET_CONTENT intent with a 60×40 PNG
 * written to the cache, and finds the ChatImageUploadService start among the started services. It
 * then runs that IntentService by hand, waits for the last shown message to carry a server message
 * id, and compares the message the server kept with the file's bytes and the image address the app
 * shows.
 */
package jobs.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.services.chat.ChatImageUploadService;
import com.o1.shop.ui.activity.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import app.chat.socket.PendingMessage;
import backend.State;
import host.Host;

/** An image picked from the gallery in a conversation: uploaded by the service the screen starts, kept by the server, sent on over the socket, shown as delivered from the server's image address. */
@RunWith(RobolectricTestRunner.class)
public class ChatImageTest {

    @After
    public void close() {
        Chat.close();
    }

    @Test
    public void sendsAPickedImage() throws Exception {
        ChatActivity chat = Chat.conversation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.click(chat.findViewById(R.id.sendPicButton));
        ViewGroup options = chat.imageUploader.requireView().findViewById(R.id.image_options_list_recyclerview_bottomsheet);
        // Clicks every option whose label equals the gallery string; when none matches, nothing is
        // clicked and the intent check below fails.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView label = options.getChildAt(i).findViewById(R.id.image_upload_option_list_item_content_textview);
            if (chat.getString(R.string.menu_gallery_picture).contentEquals(label.getText())) {
                Host.click(options.getChildAt(i));
            }
        }
        Intent pick = Host.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The PNG is written before the result is delivered, so the bytes read back at the end
            // are exactly those the app uploaded.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the activity the pick's result as if the gallery had returned the file's URI.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // A one-slot array lets the lambda pass the found intent out.
        Intent[] upload = new Intent[1];
        assertTrue(Host.until(chat, () -> {
            // Each poll drains the started-service queue until the upload service's intent
            // appears, dropping any other starts.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && ChatImageUploadService.class.getName().equals(i.getComponent().getClassName())) {
                    upload[0] = i;
                    return true;
                }
            }
            return false;
        }));
        // Robolectric does not run started services by itself, so the test builds the
        // IntentService with the captured intent and handles it synchronously.
        Robolectric.buildIntentService(ChatImageUploadService.class, upload[0]).create().handleIntent();
        List<PendingMessage> shown = chat.conversation.messages;
        assertTrue(Host.until(chat, () -> {
            PendingMessage last = shown.get(shown.size() - 1);
            // The newest message must be of chat type 2 and have its server id, and no row may
            // still read "Sending...".
            return last.message.getChatType() == 2L && last.hasMessageId && !Host.shows(chat, "Sending...");
        }));

        PendingMessage sent = shown.get(shown.size() - 1);
        State s = Host.backend.state;
        JsonObject kept = s.get("messages", "messageId", sent.messageId, "not kept");
        assertEquals(61, kept.get("receiverId").getAsLong());
        assertEquals(721, kept.get("conversationId").getAsLong());
        // The server stores the image base64-encoded; decoded, it must match the picked file byte
        // for byte.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Base64.getDecoder().decode(kept.get("image").getAsString()));
        // With message id 900, for example, the expected address is the backend URL followed by
        // images/chatImages/721/900.jpeg.
        assertEquals(Host.backend.url() + "images/chatImages/721/" + sent.messageId + ".jpeg", sent.getImageUrl());
    }
}
