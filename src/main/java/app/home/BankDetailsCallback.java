package app.home;

import android.annotation.SuppressLint;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.Home;

import w7.a0_2;

/**
 * Handles the bank-details save. The dialog closes only when status is exactly true; otherwise it
 * stays open and the server message is shown.
 */
public final class BankDetailsCallback implements w7.d_2<i5.o_2> {

    public final Home home;
    public final AlertDialog alertDialog;

    public BankDetailsCallback(Home home, AlertDialog alertDialog) {
        super();
        this.home = home;
        this.alertDialog = alertDialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void a(w7.b_2<i5.o_2> call, a0_2<i5.o_2> response) {
        w6.f_2.f(call, "call");
        w6.f_2.f(response, "response");
        i5.o_2 responseBody = response.b;
        // The raw body, or the text null, is printed to standard output on every response.
        String log = "Bank Details Res: " + String.valueOf(responseBody);
        System.out.println(log);
        if (response.a()) {
            String status = null;
            i5.o_2 statusBody = response.b;
            if (statusBody != null) {
                i5.l statusElement = statusBody.k("status");
                if (statusElement != null) {
                    // A missing body or status field leaves status null, which counts as failure.
                    status = statusElement.h();
                }
            }
            String message = null;
            i5.o_2 messageBody = response.b;
            if (messageBody != null) {
                i5.l messageElement = messageBody.k("msg");
                if (messageElement != null) {
                    message = messageElement.h();
                }
            }
            if (w6.f_2.a(status, "true")) {
                Toast.makeText(home.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                alertDialog.dismiss();
            } else {
                Toast.makeText(home.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void b(w7.b_2<i5.o_2> call, Throwable t) {
        w6.f_2.f(call, "call");
        w6.f_2.f(t, "t");
        Toast.makeText(home.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        home.setLoading(false);
    }
}
