/*
 * A dialog button listener that opens the saved image in a viewer picked from a chooser. The read
 * permission lets that viewer open the content Uri. FLAG_ACTIVITY_NEW_TASK is needed because
 * owner.context need not be an Activity.
 */
package app.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenImageListener implements DialogInterface.OnClickListener {
   public final WebAppBridge owner;
   public final Uri imageUri;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setDataAndType(imageUri, "image/*");
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Intent chooser = Intent.createChooser(intent, "Open Image");
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      owner.context.startActivity(chooser);
   }

   public OpenImageListener(WebAppBridge owner, Uri imageUri) {
      this.owner = owner;
      this.imageUri = imageUri;
   }
}
