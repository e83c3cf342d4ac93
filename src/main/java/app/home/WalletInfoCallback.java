package app.home;

import android.widget.Toast;

import com.belsavel.Dreamff.Home;

import w7.a0_2;

/**
 * Fills the transfer and withdrawal limits on Home from the wallet response.
 */
public final class WalletInfoCallback implements w7.d_2<i5.o_2> {

    public final Home home;

    public WalletInfoCallback(Home home) {
        this.home = home;
    }

    @Override
    public final void a(w7.b_2<i5.o_2> call, a0_2<i5.o_2> response) {
        if (androidx.activity.result.a_2.w(call, "call", response, "response")) {
            // String.valueOf turns a missing field into the text null rather than throwing.
            String status = c7.e_2.z(String.valueOf(response.b != null ? response.b.k("status") : null), "\"");
            String message = c7.e_2.z(String.valueOf(response.b != null ? response.b.k("msg") : null), "\"");
            if (w6.f_2.a(status, "true")) {
                c7.e_2.z(String.valueOf(response.b != null ? response.b.k("wallet_amt") : null), "\"");
                String minTransfer = c7.e_2.z(String.valueOf(response.b != null ? response.b.k("min_transfer") : null), "\"");
                String maxTransfer = c7.e_2.z(String.valueOf(response.b != null ? response.b.k("max_transfer") : null), "\"");
                String minWithdrawal = c7.e_2.z(String.valueOf(response.b != null ? response.b.k("min_withdrawal") : null), "\"");
                String maxWithdrawal = c7.e_2.z(String.valueOf(response.b != null ? response.b.k("max_withdrawal") : null), "\"");
                // Limits are stored as strings exactly as received. No numeric parse or range
                // check happens here.
                home.minTransfer = minTransfer;
                home.maxTransfer = maxTransfer;
                home.minWithdrawal = minWithdrawal;
                home.maxWithdrawal = maxWithdrawal;
            } else {
                Toast.makeText(this.home.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
            // Loading clears for both status outcomes, but only when the check above passes.
            home.setLoading(false);
        }
    }

    @Override
    public final void b(w7.b_2<i5.o_2> call, Throwable t) {
        w6.f_2.f(call, "call");
        w6.f_2.f(t, "t");
        {
            Toast.makeText(home.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
            home.setLoading(false);
        }
    }
}
