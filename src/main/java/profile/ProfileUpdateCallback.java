package profile;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.belsavel.Dreamff.profile.UserProfileDetails;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the profile update: the form is given back either way and the server message shown;
 * when status is true the new name is stored in the session and shown.
 */
public final class ProfileUpdateCallback implements Callback<JsonObject> {

    public final UserProfileDetails activity;
    public final Editable userName;

    public ProfileUpdateCallback(UserProfileDetails activity, Editable userName) {
        super();
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        enableForm();
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            JsonElement status = body.get("status");
            JsonElement msg = body.get("msg");
            Toast.makeText(activity.getApplicationContext(), msg == null ? null : msg.getAsString(), Toast.LENGTH_LONG).show();
            if (status != null && "true".equals(status.getAsString())) {
                String name = userName.toString();
                activity.getSession().saveUserName(name);
                activity.getProfileName().setText(name);
            }
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        enableForm();
        Toast.makeText(activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }

    private void enableForm() {
        activity.setLoading(false);
        activity.getNameField().setEnabled(true);
        activity.getEmailEd().setEnabled(true);
        activity.getSubmitButton().setVisibility(View.VISIBLE);
    }
}
