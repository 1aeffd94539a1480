/*
 * API callback for an OTP request; on success it only casts the result to SuccessResponse, and on
 * error it takes no action, so neither outcome changes screen state.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ABEnterOTPActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

public class OtpResponseCallback implements AppClient.ApiCallback
{
    public OtpResponseCallback( ABEnterOTPActivity activity )
    {
    }

    @Override
    public void onSuccess( Object result )
    {
        SuccessResponse response = ( SuccessResponse ) result;
    }

    @Override
    public void onError( ApiError error )
    {
    }
}
