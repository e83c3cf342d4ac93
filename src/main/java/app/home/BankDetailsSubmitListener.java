/*
 * Sends the five bank-detail fields of a dialog to the add-bank-details endpoint, together with
 * the session's unique token, once all of them are non-empty. The reply goes to
 * BankDetailsCallback, built with the same Home and dialog so it can toast the result and close
 * the dialog. An empty field stops the send and shows a single toast instead.
 */
package app.home;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.Home;

import api.ApiClient;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;

public final class BankDetailsSubmitListener implements View.OnClickListener {

    public BankDetailsSubmitListener(EditText holderName, EditText accountNumber, EditText ifscNumber, EditText branchName
            , EditText branchAddress, Home home, AlertDialog alertDialog) {
        this.holderName = holderName;
        this.accountNumber = accountNumber;
        this.ifscNumber = ifscNumber;
        this.branchName = branchName;
        this.branchAddress = branchAddress;
        this.home = home;
        this.alertDialog = alertDialog;
    }

    public final Home home;
    public final AlertDialog alertDialog;
    /**
     * Fields are read on each click, so the request carries the text present at that moment.
     */
    public final EditText holderName, accountNumber, ifscNumber, branchName, branchAddress;

    @Override
    public final void onClick(View view) {
        EditText holderName = this.holderName;
        EditText accountNumber = this.accountNumber;
        EditText ifscNumber = this.ifscNumber;
        EditText branchName = this.branchName;
        EditText branchAddress = this.branchAddress;
        Home home = this.home;
        AlertDialog alertDialog = this.alertDialog;
        // Throws if the listener was built with a null Home or dialog, before any field is read.
        Intrinsics.checkNotNullParameter(home, "this$0");
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        // Only length is tested, so a field holding just spaces passes and is sent as typed.
        if (holderName.getText().length() > 0 && accountNumber.getText().length() > 0 && ifscNumber.getText().length() > 0 && branchName.getText().length() > 0 && branchAddress.getText().length() > 0) {
            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("app_key", "YOUR_APP_KEY");
            requestParams.addProperty("env_type", "Prod");
            requestParams.addProperty("unique_token", home.getSession().getUniqueToken());
            requestParams.addProperty("ac_holder_name", holderName.getText().toString());
            requestParams.addProperty("ac_number", accountNumber.getText().toString());
            requestParams.addProperty("ifsc_code", ifscNumber.getText().toString());
            requestParams.addProperty("bank_name", branchName.getText().toString());
            requestParams.addProperty("branch_address", branchAddress.getText().toString());
            // enqueue sends in the background and returns at once; the return skips the toast
            // below.
            ApiClient.service.addBankDetails(requestParams).enqueue(new BankDetailsCallback(home, alertDialog));
            return ;
        }
        Toast.makeText(home.getApplicationContext(), "Please fill up the above information!", Toast.LENGTH_LONG).show();
    }
}
