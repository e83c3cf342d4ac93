/*
 * Handles the server's answer to a PIN check for SecurityPinWaliScreen and always hides its
 * progress bar first. Only a body whose status reads as the string true counts as a match; the
 * screen then returns the result and closes. Any other answer, or a network failure, shows a
 * message and resets the PIN entry so the user can type again.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.belsavel.Dreamff.SecurityPinWaliScreen;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The PIN answer: a right PIN returns "Result" = "Success" to the caller; a wrong one is cleared. */
public final class PinVerifyCallback implements Callback<JsonObject> {
    public final SecurityPinWaliScreen screen;

    public PinVerifyCallback(SecurityPinWaliScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        screen.showProgress(false);
        JsonObject body = response.body();
        JsonElement status = body != null ? body.get("status") : null;
        // Status is compared as text, so both a JSON boolean true and the string "true" pass.
        if (status != null && "true".equals(status.getAsString())) {
            Intent result = new Intent();
            result.putExtra("Result", "Success");
            screen.setResult(Activity.RESULT_OK, result);
            screen.finish();
        } else {
            // Falls back to a fixed message when there is no body or no msg key. Retrofit gives no
            // body for HTTP error answers, so those also get the fixed text.
            String message = body != null && body.has("msg") ? body.get("msg").getAsString() : "Wrong PIN!";
            Toast.makeText(screen.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            screen.passCodeView.reset();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        screen.showProgress(false);
        Toast.makeText(screen.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        screen.passCodeView.reset();
    }
}
