package profile;

import android.widget.Toast;

import com.belsavel.Dreamff.profile.ChangePuranaPassword;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the password change: the server message is shown either way, and the screen closes
 * only when status is true.
 */
public final class ChangePasswordCallback implements Callback<JsonObject> {

    public final ChangePuranaPassword activity;

    public ChangePasswordCallback(ChangePuranaPassword activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.setLoading(false);
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            JsonElement status = body.get("status");
            JsonElement msg = body.get("msg");
            Toast.makeText(activity.getApplicationContext(), msg == null ? null : msg.getAsString(), Toast.LENGTH_LONG).show();
            if (status != null && "true".equals(status.getAsString())) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        activity.setLoading(false);
        Toast.makeText(activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }
}
