/*
 * Shared Retrofit callback for starline bid submissions. Subclasses only choose closeFlag, which
 * the success dialog's OK button passes to ActionClickListener with the screen and the dialog.
 * Every answer first ends the screen's loading state, then reads status and msg from the body as
 * strings. The success dialog cannot be cancelled, so OK is the only way out of it.
 */
package bidcallbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.R;
import com.belsavel.Dreamff.realGame.StarlineBidScreenBase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.adapters.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of a starline bid. Success shows the server message in a dialog whose OK
 * (ActionClickListener closeFlag) reloads the screen's balance; a refusal shows the message and
 * reloads it at once.
 */
public abstract class StarlineBidCallbackBase implements Callback<JsonObject> {

    public final StarlineBidScreenBase screen;
    private final int closeFlag;

    protected StarlineBidCallbackBase(StarlineBidScreenBase screen, int closeFlag) {
        this.screen = screen;
        this.closeFlag = closeFlag;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        screen.setLoading(false);
        JsonObject body = response.body();
        String status = null;
        String message = null;
        if (body != null) {
            JsonElement statusElement = body.get("status");
            if (statusElement != null) {
                status = statusElement.getAsString();
            }
            JsonElement messageElement = body.get("msg");
            if (messageElement != null) {
                message = messageElement.getAsString();
            }
        }
        // Both the HTTP code and the status must pass. A 2xx answer with any other status, or an
        // error answer with a null body, goes to the else branch, where message may be null.
        if (response.isSuccessful() && "true".equals(status)) {
            // The layout is inflated with no parent because the dialog takes the view through
            // setView.
            View view = LayoutInflater.from(screen).inflate(R.layout.starline_bid_success, null);
            ((TextView) view.findViewById(R.id.starsuccess_text)).setText(message);
            AlertDialog dialog = new AlertDialog.Builder(screen).setView(view).setCancelable(false).create();
            view.findViewById(R.id.starsuccess_ok).setOnClickListener(new ActionClickListener(closeFlag, screen, dialog));
            dialog.show();
        } else {
            Toast.makeText(screen.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            screen.loadBidInfo();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(screen.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        // A failure only toasts and does not call loadBidInfo, so the screen keeps what it already
        // shows.
        screen.setLoading(false);
    }
}
