/*
 * Gives several form screens one answer flow. Each subclass supplies done() to end its loading
 * state and onSuccess() for an accepted answer, while the final onResponse and onFailure fix the
 * order. done() runs first on every path, then the msg toast, then onSuccess() only for status
 * true.
 */
package profile;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of a form's request: the screen's loading state ends either way, the server message is
 * shown, and status true runs the screen's success step. The password, profile and lottery ticket
 * callbacks share it.
 */
public abstract class MessageCallback implements Callback<JsonObject> {

    private final Activity activity;

    protected MessageCallback(Activity activity) {
        this.activity = activity;
    }

    /** Ends the screen's loading state. */
    protected abstract void done();

    /** What an answer with status true does. */
    protected abstract void onSuccess();

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        done();
        JsonObject body = response.body();
        // A non-2xx answer or an empty body runs done() alone, with no toast and no success step.
        if (response.isSuccessful() && body != null) {
            JsonElement status = body.get("status");
            JsonElement msg = body.get("msg");
            Toast.makeText(activity.getApplicationContext(), msg == null ? null : msg.getAsString(), Toast.LENGTH_LONG).show();
            // getAsString reads a string "true" and a boolean true alike, so either form runs
            // onSuccess().
            if (status != null && "true".equals(status.getAsString())) {
                onSuccess();
            }
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        done();
        Toast.makeText(activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }
}
