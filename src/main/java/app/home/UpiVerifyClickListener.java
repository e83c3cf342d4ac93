package app.home;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.Home;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles submit in the UPI number dialog. It checks the entry, passes it with upiType to
 * submitUpiNumber, then closes the dialog.
 */
public final class UpiVerifyClickListener implements View.OnClickListener {
   public final Home home;
   public final EditText phoneInput;
   public final EditText confirmInput;
   public final String upiType;
   public final AlertDialog alertDialog;

   @Override
   public final void onClick(View it) {
      Home home = this.home;
      EditText phoneInput = this.phoneInput;
      EditText confirmInput = this.confirmInput;
      String upiType = this.upiType;
      AlertDialog alertDialog = this.alertDialog;
      int ignored = Home.INITIAL_COUNT;
      Intrinsics.checkNotNullParameter(home, "this$0");
      Intrinsics.checkNotNullParameter(upiType, "$upi_type");
      Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
      String enteredNumber = phoneInput.getText().toString();
      Intrinsics.checkNotNullParameter(enteredNumber, "<set-?>");
      // Stored on home before any check, so a rejected entry still replaces home.phoneNumber.
      home.phoneNumber = enteredNumber;
      CharSequence error;
      if ((home.getPhoneNumber().length() == 0 ? 1 : 0) != 0) {
         error = (CharSequence)"Can't be empty!";
         phoneInput.setError(error);
      } else if (home.getPhoneNumber().length() < 10) {
         error = (CharSequence)"Invalid number!";
         phoneInput.setError(error);
      } else if (Intrinsics.areEqual(confirmInput.getText().toString(), phoneInput.getText().toString())) {
         String number;
         // upiType is tested against "1", "2" and "3" in turn. Any other value submits nothing,
         // but the dialog still closes.
         if (Intrinsics.areEqual(upiType, "1")) {
            number = home.getPhoneNumber();
            phoneInput.setText((CharSequence)number);
            home.submitUpiNumber(home.getPhoneNumber(), "1");
         }

         if (Intrinsics.areEqual(upiType, "2")) {
            number = home.getPhoneNumber();
            phoneInput.setText((CharSequence)number);
            home.submitUpiNumber(home.getPhoneNumber(), "2");
         }

         if (Intrinsics.areEqual(upiType, "3")) {
            number = home.getPhoneNumber();
            phoneInput.setText((CharSequence)number);
            home.submitUpiNumber(home.getPhoneNumber(), "3");
         }

         // The dialog closes only on this path; every error branch keeps it open.
         alertDialog.dismiss();
      } else {
         error = (CharSequence)"Mis match phone";
         confirmInput.setError(error);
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
