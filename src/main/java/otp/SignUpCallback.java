/*
 * Receives the sign-up OTP answer on SignUp. Loading is cleared first on every path. An accepted
 * answer stores the server's OTP for the later verify step and opens the OTP dialog; anything else
 * shows a toast.
 */
package otp;

import android.widget.Toast;

import com.belsavel.Dreamff.auth.SignUp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The sign-up OTP answer: the new OTP replaces the old one and the OTP dialog is shown. */
public final class SignUpCallback implements Callback<JsonObject> {
    public final SignUp activity;

    public SignUpCallback(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.setLoading(false);
        JsonObject body = response.body();
        JsonElement status = body != null ? body.get("status") : null;
        // getAsString reads the string "true" and the boolean true alike. A missing body or status
        // falls to the error branch.
        if (status != null && "true".equals(status.getAsString())) {
            activity.setOtp(body.get("otp").getAsString());
            activity.showOtpDialog();
        } else {
            // The server's msg is used when present, otherwise a fixed fallback text.
            String message = body != null && body.has("msg") ? body.get("msg").getAsString() : "Unable to send OTP";
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        activity.setLoading(false);
        Toast.makeText(activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }
}
