/*
 * Device details for serialization with Gson. Only the SIM serial list is a field, written under
 * the JSON key "simSerial".
 */
package app.sdk.ui;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.google.gson.annotations.SerializedName;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceInfo2 {

  @SerializedName("simSerial")
  @VisibleForTesting
  public List<String> simSerials;

  /**
   * A single static list holding one empty string; every instance shares this same list object, so
   * changing one instance's list changes them all.
   */
  public static final List<String> defaultSimSerials = new ArrayList<>(1);
  static {
    defaultSimSerials.add("");
  }

  // The arguments are not kept; the SIM serial list is always the default one.
  public DeviceInfo2(final @NonNull String pushRegId,
      final @NonNull String timeStamp, final @NonNull String simSerial) {

    String sdkVersion = Build.VERSION.RELEASE;
    String lang = Locale.getDefault().getLanguage();
    this.simSerials = defaultSimSerials;
  }
}
