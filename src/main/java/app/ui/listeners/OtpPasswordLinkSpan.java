/*
 * Clickable text span on ABEnterOTPActivity. On tap it opens ABEnterPasswordActivity with the
 * user's phone number, but only when the activity's canAllowPassword flag is set.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.o1.shop.ui.activity.ABEnterOTPActivity;
import com.o1.shop.ui.activity.ABEnterPasswordActivity;

public class OtpPasswordLinkSpan extends ClickableSpan
{
    public final ABEnterOTPActivity activity;

    public OtpPasswordLinkSpan(ABEnterOTPActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // When canAllowPassword is false the tap is ignored, so the span can stay in the text
        // while the option is off.
        if (this.activity.canAllowPassword)
        {
            String phoneNumber = this.activity.userPhoneNumber;
            Intent intent = new Intent(this.activity, ABEnterPasswordActivity.class);
            // The phone number goes under the key
            // com.ABEnterPasswordActivity.User_Phone_Number_ExtraKey. It is sent as is, including
            // when it is null.
            intent.putExtra("com.ABEnterPasswordActivity.User_Phone_Number_ExtraKey", phoneNumber);
            this.activity.startActivity(intent);
        }
    }
}
