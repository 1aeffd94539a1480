package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.core.bundle.UiUtils;

import java.io.File;

public final class ImageShareClickListener implements View.OnClickListener {
   public final AlertDialog dialog;
   public final Context context;

   @Override
   public final void onClick(View view) {
      // The dialog is closed first, so it is already gone when the activity is requested.
      this.dialog.dismiss();
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      StringBuilder builder = new StringBuilder();
      UiUtils.appendExternalStoragePath(builder);
      Uri.parse(builder.append(File.separator).append(AppConfig.appName).toString());
      intent.setType("image/*");
      // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent);
   }

   public ImageShareClickListener(AlertDialog dialog, Context context) {
      this.dialog = dialog;
      this.context = context;
   }
}
