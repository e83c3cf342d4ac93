/*
 * Handles the server's reply to a bank-details submission made from Home. For a successful HTTP
 * reply it reads "status" and "msg" from the JSON body, shows the message as a long toast, and
 * dismisses the bank-details dialog only when status equals "true". A network failure shows a
 * fixed toast and clears Home's loading state.
 */
package app.home;

import android.annotation.SuppressLint;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.Home;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BankDetailsCallback implements Callback<JsonObject> {

    public final Home home;
    public final AlertDialog alertDialog;

    public BankDetailsCallback(Home home, AlertDialog alertDialog) {
        this.home = home;
        this.alertDialog = alertDialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        JsonObject responseBody = response.body();
        System.out.println("Bank Details Res: " + responseBody);
        // For an unsuccessful HTTP status nothing below runs: no toast appears and the dialog
        // stays open.
        if (response.isSuccessful()) {
            String status = null;
            JsonObject statusBody = response.body();
            if (statusBody != null) {
                JsonElement statusElement = statusBody.get("status");
                if (statusElement != null) {
                    // getAsString turns a JSON boolean true into "true", so {"status":true} and
                    // {"status":"true"} both pass the check below.
                    status = statusElement.getAsString();
                }
            }
            String message = null;
            JsonObject messageBody = response.body();
            if (messageBody != null) {
                JsonElement messageElement = messageBody.get("msg");
                if (messageElement != null) {
                    message = messageElement.getAsString();
                }
            }
            // areEqual accepts null, so a body without a status key, or no body at all, takes the
            // else branch and the dialog stays open for another try.
            if (Intrinsics.areEqual(status, "true")) {
                Toast.makeText(home.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                alertDialog.dismiss();
            } else {
                Toast.makeText(home.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(home.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        home.setLoading(false);
    }
}
