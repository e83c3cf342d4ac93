/*
 * Applies a wallet-info reply to Home. When the HTTP reply succeeds and status is "true", the
 * transfer and withdrawal limits are copied into Home's fields as strings; any other status toasts
 * the server's msg. A network failure toasts a fixed message, and loading is cleared on every
 * path.
 */
package app.home;

import android.widget.Toast;

import com.belsavel.Dreamff.Home;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletInfoCallback implements Callback<JsonObject> {

    public final Home home;

    public WalletInfoCallback(Home home) {
        this.home = home;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // String.valueOf gives the element's JSON text and the quotes are stripped, so
            // {"status":true} and {"status":"true"} both yield "true", while a missing key yields
            // the text "null".
            String status = String.valueOf(response.body() != null ? response.body().get("status") : null).replace("\"", "");
            String message = String.valueOf(response.body() != null ? response.body().get("msg") : null).replace("\"", "");
            if (Intrinsics.areEqual(status, "true")) {
                String.valueOf(response.body() != null ? response.body().get("wallet_amt") : null).replace("\"", "");
                String minTransfer = String.valueOf(response.body() != null ? response.body().get("min_transfer") : null).replace("\"", "");
                String maxTransfer = String.valueOf(response.body() != null ? response.body().get("max_transfer") : null).replace("\"", "");
                String minWithdrawal = String.valueOf(response.body() != null ? response.body().get("min_withdrawal") : null).replace("\"", "");
                String maxWithdrawal = String.valueOf(response.body() != null ? response.body().get("max_withdrawal") : null).replace("\"", "");
                // Limits are stored as text, so an absent max_transfer leaves Home.maxTransfer as
                // "null".
                home.minTransfer = minTransfer;
                home.maxTransfer = maxTransfer;
                home.minWithdraw = minWithdrawal;
                home.maxWithdraw = maxWithdrawal;
            } else {
                // Without a msg key the toast shows the word null.
                Toast.makeText(this.home.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }
        // Loading clears for both status outcomes, and for an HTTP error too.
        home.setLoading(false);
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(home.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        home.setLoading(false);
    }
}
