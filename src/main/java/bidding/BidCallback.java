/*
 * Updates BidScreen.gameStatus from the server's game_status only when the answer is 2xx with
 * status true. Any other answer leaves the field unchanged without a message, and only a network
 * failure shows a toast.
 */
package bidding;

import android.widget.Toast;

import com.belsavel.Dreamff.bid.BidScreen;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the game check sent on each submit (placeBid with the game_id alone): a passing
 * answer refreshes the screen's gameStatus with game_status.
 */
public final class BidCallback implements Callback<JsonObject> {
    public final BidScreen screen;

    public BidCallback(BidScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        // String.valueOf gives the element's JSON text, so quotes are stripped first. A missing
        // key becomes the text null and fails the check.
        if (response.isSuccessful() && body != null && String.valueOf(body.get("status")).replace("\"", "").equals("true")) {
            // A missing game_status key stores the text null, not an empty string.
            this.screen.gameStatus = String.valueOf(body.get("game_status")).replace("\"", "");
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(this.screen.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }
}
