package app.home;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.b_2;

import com.belsavel.Dreamff.Home;

/**
 * Handles submit in the UPI number dialog. It checks the entry, passes it with upiType to
 * submitUpiNumber, then closes the dialog.
 */
public final class UpiVerifyClickListener implements View.OnClickListener {
   public final Home home;
   public final EditText phoneInput;
   public final EditText confirmInput;
   public final String upiType;
   public final b_2 alertDialog;

   @Override
   public final void onClick(View it) {
      Home home = this.home;
      EditText phoneInput = this.phoneInput;
      EditText confirmInput = this.confirmInput;
      String upiType = this.upiType;
      b_2 alertDialog = this.alertDialog;
      int ignored = Home.INITIAL_COUNT;
      w6.f_2.f(home, "this$0");
      w6.f_2.f(upiType, "$upi_type");
      w6.f_2.f(alertDialog, "$alertDialog");
      String enteredNumber = phoneInput.getText().toString();
      w6.f_2.f(enteredNumber, "<set-?>");
      // Stored on home before any check, so a rejected entry still replaces home.phoneNumber.
      home.phoneNumber = enteredNumber;
      CharSequence error;
      if ((home.getPhoneNumber().length() == 0 ? 1 : 0) != 0) {
         error = (CharSequence)"Can't be empty!";
         phoneInput.setError(error);
      } else if (home.getPhoneNumber().length() < 10) {
         error = (CharSequence)"Invalid number!";
         phoneInput.setError(error);
      } else if (w6.f_2.a(confirmInput.getText().toString(), phoneInput.getText().toString())) {
         String number;
         // upiType is tested against "1", "2" and "3" in turn. Any other value submits nothing,
         // but the dialog still closes.
         if (w6.f_2.a(upiType, "1")) {
            number = home.getPhoneNumber();
            phoneInput.setText((CharSequence)number);
            home.submitUpiNumber(home.getPhoneNumber(), "1");
         }

         if (w6.f_2.a(upiType, "2")) {
            number = home.getPhoneNumber();
            phoneInput.setText((CharSequence)number);
            home.submitUpiNumber(home.getPhoneNumber(), "2");
         }

         if (w6.f_2.a(upiType, "3")) {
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

   public UpiVerifyClickListener(Home home, EditText phoneInput, EditText confirmInput, String upiType, b_2 alertDialog) {
      this.home = home;
      this.phoneInput = phoneInput;
      this.confirmInput = confirmInput;
      this.upiType = upiType;
      this.alertDialog = alertDialog;
   }
}
