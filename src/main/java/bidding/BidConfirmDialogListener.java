/*
 * Click handler for the OK button of the bid confirmation dialog. It dismisses that dialog, turns
 * on the screen's loading state and posts postParams to placeBid. The anonymous callback clears
 * loading whether a response arrives or the call fails.
 */
package bidding;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.bid.BidScreen;
import com.google.gson.JsonObject;

import api.ApiClient;
import app.adapters.ItemClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * OK of the bid confirmation: closes it and sends the bid (placeBid with new_result). A passing
 * answer shows its message in a success dialog whose OK runs ItemClickListener 3; any other shows
 * the message as a toast.
 */
public final class BidConfirmDialogListener implements View.OnClickListener {
    public final BidScreen screen;
    public final JsonObject postParams;
    public final AlertDialog alertDialog;

    public BidConfirmDialogListener(BidScreen screen, JsonObject postParams, AlertDialog alertDialog) {
        this.screen = screen;
        this.postParams = postParams;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.alertDialog.dismiss();
        this.screen.setLoading(true);
        ApiClient.service.placeBid(this.postParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                screen.setLoading(false);
                JsonObject body = response.body();
                // A null body, which includes every HTTP error answer, returns with no message, so
                // the user only sees loading stop.
                if (body == null) {
                    return;
                }
                // Quotes are stripped from the JSON text; with no msg key the shown text is null.
                String msg = String.valueOf(body.get("msg")).replace("\"", "");
                if (String.valueOf(body.get("status")).replace("\"", "").equals("true")) {
                    AlertDialog success = new AlertDialog.Builder(screen).setMessage(msg).setCancelable(false)
                            .setPositiveButton(android.R.string.ok, null).create();
                    success.show();
                    // getButton returns the button only after show. Setting a listener on it
                    // replaces the default one that dismisses the dialog, so closing the dialog
                    // now depends on ItemClickListener with mode 3.
                    success.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ItemClickListener(3, screen, success));
                } else {
                    Toast.makeText(screen.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                screen.setLoading(false);
                Toast.makeText(screen.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
            }
        });
    }
}
