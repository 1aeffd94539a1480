/*
 * Reads a one-time code from an SMS through the Play services SMS Retriever. startListening
 * registers smsReceiver for the retrieved-SMS broadcast, and requestSmsRetrieval starts the
 * retriever. On success the receiver pulls a four-digit code out of the message and hands it to
 * listener; on timeout it hands over an empty string. listener must be set before a broadcast
 * arrives, since the receiver calls it without a null check.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeReader extends ContextWrapper {

    public SmsCodeListener listener;
    /**
     * isRegistered becomes true only after registerReceiver has returned. isStarted is set by
     * SuccessCallbackListener once the retriever has started.
     */
    public boolean isRegistered = false;
    public boolean isStarted = false;


    public SmsCodeReader(Context context) {
        super(context);
    }

    // Returns the first four-digit code surrounded by whitespace, or "" when there is none
    public static String extractCode(SmsCodeReader smsRetrieveConfig, String message) {

        String otp = "";
        if (!message.equalsIgnoreCase("")) {
            // A code must have whitespace on both sides: in "Your code 4821 is valid" the match is
            // " 4821 ", trimmed to "4821", while "4821" at the very start of the message, or
            // inside "48213", is not found.
            Pattern pattern = Pattern.compile("(\\s\\d{4}\\s)");
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                otp = matcher.group(0);
                otp = otp.trim();
            }
        }

        return otp;

    }

    public final void startListening() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        intentFilter.setPriority(10_000);
        // Passing SEND_PERMISSION means only broadcasts from a sender holding that permission
        // reach smsReceiver.
        registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        isRegistered = true;
    }

    public void requestSmsRetrieval() {
        SmsRetrieverClient smsRetrieverClient = SmsRetriever.getClient(this);
        // startSmsRetriever runs asynchronously; its outcome arrives on the task listeners below,
        // and the SMS itself later arrives as a broadcast to smsReceiver.
        Task<Void>  task = smsRetrieverClient.startSmsRetriever();

        task.addOnSuccessListener(new SuccessCallbackListener(this));
        task.addOnFailureListener(FailureIgnoringListener.INSTANCE);
    }

    public static final int RESULT_OK = CommonStatusCodes.SUCCESS;

    public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                Status smsRetrieverStatus = (Status) bundle.get(SmsRetriever.EXTRA_STATUS);
                int code = smsRetrieverStatus.getStatusCode();

                // Status codes other than SUCCESS and TIMEOUT match no case, so the listener is
                // not called.
                switch (code) {
                    case CommonStatusCodes.SUCCESS: {
                        String message = (String) bundle.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        listener.onCodeReceived(extractCode(SmsCodeReader.this, message));
                    }
                    break;

                    case CommonStatusCodes.TIMEOUT: {
                        listener.onCodeReceived(extractCode(SmsCodeReader.this, ""));
                    }
                    break;
                }
            }
        }
    };

    public interface SmsCodeListener {
        void onCodeReceived(String code);
    }
}
