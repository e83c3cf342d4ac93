/*
 * Checks a phone number typed into a UPI dialog and, if it passes, hands it to Home with the
 * dialog's type and closes the dialog. The text is stored on Home first, then checked in order:
 * empty, shorter than ten characters, different from the confirm field. Each failed check puts an
 * error on one field and leaves the dialog open.
 */
package app.home;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.Home;

import kotlin.jvm.internal.Intrinsics;

public final class UpiVerifyClickListener implements View.OnClickListener {
   public final Home home;
   public final EditText phoneInput;
   public final EditText confirmInput;
   public final String upiType;
   public final AlertDialog alertDialog;

   @Override
   public final void onClick(View view) {
      Home home = this.home;
      EditText phoneInput = this.phoneInput;
      EditText confirmInput = this.confirmInput;
      String upiType = this.upiType;
      AlertDialog alertDialog = this.alertDialog;
      Intrinsics.checkNotNullParameter(home, "this$0");
      Intrinsics.checkNotNullParameter(upiType, "$upi_type");
      Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
      String enteredNumber = phoneInput.getText().toString();
      Intrinsics.checkNotNullParameter(enteredNumber, "<set-?>");
      // Overwritten before any check, so home.phoneNumber keeps the entered text even when the
      // checks below reject it.
      home.phoneNumber = enteredNumber;
      if (home.getPhoneNumber().length() == 0) {
         phoneInput.setError("Can't be empty!");
      } else if (home.getPhoneNumber().length() < 10) {
         phoneInput.setError("Invalid number!");
      } else if (Intrinsics.areEqual(confirmInput.getText().toString(), phoneInput.getText().toString())) {
         // Types "1", "2" and "3" each submit once, with their own type. Any other type submits
         // nothing but still reaches the dismiss below.
         if (Intrinsics.areEqual(upiType, "1")) {
            phoneInput.setText(home.getPhoneNumber());
            home.submitUpiNumber(home.getPhoneNumber(), "1");
         }

         if (Intrinsics.areEqual(upiType, "2")) {
            phoneInput.setText(home.getPhoneNumber());
            home.submitUpiNumber(home.getPhoneNumber(), "2");
         }

         if (Intrinsics.areEqual(upiType, "3")) {
            phoneInput.setText(home.getPhoneNumber());
            home.submitUpiNumber(home.getPhoneNumber(), "3");
         }

         alertDialog.dismiss();
      } else {
         // A mismatch marks the confirm field, not the phone field, and leaves the dialog open for
         // correction.
         confirmInput.setError("Mis match phone");
      }
   }

   public UpiVerifyClickListener(Home home, EditText phoneInput, EditText confirmInput, String upiType, AlertDialog alertDialog) {
      this.home = home;
      this.phoneInput = phoneInput;
      this.confirmInput = confirmInput;
      this.upiType = upiType;
      this.alertDialog = alertDialog;
   }
}
