package lottery;

import android.widget.Toast;

import com.belsavel.Dreamff.lottry.TickketActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the wallet purchase of a ticket: the server message is shown either way; a bought
 * ticket leaves the list, so the ticket numbers are loaded again when status is true.
 */
public final class LotteryBetCallback implements Callback<JsonObject> {

    public final TickketActivity activity;

    public LotteryBetCallback(TickketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.showProgress(false);
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            JsonElement status = body.get("status");
            JsonElement msg = body.get("msg");
            Toast.makeText(activity.getApplicationContext(), msg == null ? null : msg.getAsString(), Toast.LENGTH_LONG).show();
            if (status != null && "true".equals(status.getAsString())) {
                activity.loadTickets();
            }
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        activity.showProgress(false);
        Toast.makeText(activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }
}
