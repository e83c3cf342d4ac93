/*
 * Handles home-screen clicks by an action code fixed at construction; each code opens a screen, a
 * dialog or an outside app, using values held on the Home activity. Codes 0 to 15 have their own
 * branches, and any other code shows the language dialog. Branches that read mobileNumber,
 * minWithdraw, maxWithdraw, minTransfer or maxTransfer throw an
 * UninitializedPropertyAccessException if that field is still null, before anything starts. Most
 * branches reached from the navigation drawer close it after starting the activity.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.Home;
import com.belsavel.Dreamff.R;
import com.belsavel.Dreamff.addTranfer.FundAdd;
import com.belsavel.Dreamff.addTranfer.FundTransfer;
import com.belsavel.Dreamff.addTranfer.FundWithdraw;
import com.belsavel.Dreamff.addTranfer.UserWallet;
import com.belsavel.Dreamff.bid.BidSmayaChakar;
import com.belsavel.Dreamff.common.ContactUs;
import com.belsavel.Dreamff.common.GameRates;
import com.belsavel.Dreamff.common.KseKhleGame;
import com.belsavel.Dreamff.realGame.PlayMatkaGame;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * The same class serves many buttons; only the action code differs between instances.
 */
public final class HomeActionClickListener implements View.OnClickListener {
   /**
    * Chooses the branch in onClick; any value outside 0 to 15 falls to the language dialog.
    */
   public final int action;
   public final Home home;

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Code 0 asks Home for its input dialog of type "3"; HomeMenuClickListener uses types
            // "1" and "2".
            home.createInputDialog("3").show();
            break;
         }
         case 1: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            AlertDialog.Builder builder = new AlertDialog.Builder(home);
            // The bank dialog inflates without a parent, and builder.setView hands the inflated
            // view to the dialog.
            View dialogView = home.getLayoutInflater().inflate(R.layout.custom_dialog_box_bank, null);
            builder.setView(dialogView);
            EditText nameInput = (EditText)dialogView.findViewById(R.id.txt_name_input);
            EditText accountNumberInput = (EditText)dialogView.findViewById(R.id.txt_number_input);
            EditText ifscInput = (EditText)dialogView.findViewById(R.id.txt_ifsc_input);
            EditText branchInput = (EditText)dialogView.findViewById(R.id.txt_branch_input);
            EditText branchAddressInput = (EditText)dialogView.findViewById(R.id.txt_branch_address_input);
            Button cancelButton = (Button)dialogView.findViewById(R.id.cancel_btn);
            Button submitButton = (Button)dialogView.findViewById(R.id.btn_okay);
            AlertDialog alertDialog = builder.create();
            // Tapping outside does not dismiss the dialog, so the cancel and submit buttons are
            // the intended exits.
            alertDialog.setCanceledOnTouchOutside(false);
            cancelButton.setOnClickListener(new DismissDialogListener(alertDialog, 1));
            // Reading and checking the five fields is left to the submit listener, which also gets
            // Home and the dialog.
            submitButton.setOnClickListener(new BankDetailsSubmitListener(nameInput, accountNumberInput, ifscInput, branchInput, branchAddressInput, home, alertDialog));
            alertDialog.show();
            break;
         }
         case 2: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            Intent intent = new Intent(home, BidSmayaChakar.class);
            // BidSmayaChakar receives history_bid set to realstarline; the win-history entry in
            // HomeMenuClickListener sends the same value as history_win.
            intent.putExtra("history_bid", "realstarline");
            home.startActivity(intent);
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 3: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Codes 3, 4 and 6 each start one screen with no extras and then close the drawer.
            home.startActivity(new Intent(home, GameRates.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 4: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.startActivity(new Intent(home, ContactUs.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 5: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            Intent intent;
            // Open a Telegram app when one is installed, else the web link
            try {
               try {
                  // getPackageInfo throws when a package is absent. The inner catch tries the
                  // second client, and if that also throws, the outer catch switches to the web
                  // URL.
                  home.getPackageManager().getPackageInfo("org.telegram.messenger", 0);
               } catch (Exception notTelegram) {
                  home.getPackageManager().getPackageInfo("org.thunderdog.challegram", 0);
               }
               intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + home.telegramNumber));
            } catch (Exception noApp) {
               intent = new Intent(Intent.ACTION_VIEW,
                     Uri.parse("http://www.telegram.me/" + home.telegramNumber));
            }
            home.startActivity(intent);
            break;
         }
         case 6: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.startActivity(new Intent(home, KseKhleGame.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 7: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            AlertDialog.Builder dialogBoxLogout = new AlertDialog.Builder(home);
            dialogBoxLogout.setMessage("Are you sure want to logout?");
            dialogBoxLogout.setCancelable(false);
            // Logout happens only through Yes; No has a null listener and just closes the dialog,
            // and setCancelable(false) stops Back from dismissing it.
            dialogBoxLogout.setPositiveButton("Yes", new LogoutClickListener(home));
            dialogBoxLogout.setNegativeButton("No", null);
            dialogBoxLogout.create().show();
            break;
         }
         case 8: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // ACTION_DIAL only fills in the dialer; no call is placed, so no call permission is
            // needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            StringBuilder tel = new StringBuilder("tel:");
            String number = home.mobileNumber;
            if (number == null) {
               Intrinsics.throwUninitializedPropertyAccessException("whatsapp_mobilenumber");
               throw null;
            }
            // Example: mobileNumber 9876543210 gives the data tel:9876543210.
            intent.setData(Uri.parse(tel.append(number).toString()));
            home.startActivity(intent);
            break;
         }
         case 9: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Same as case 13, except that 13 also closes the drawer.
            Intent intent = new Intent(home, UserWallet.class);
            intent.putExtra("transfer_status", home.transferPointStatus);
            intent.putExtra("withdraw_status", home.withdrawStatus);
            home.startActivity(intent);
            break;
         }
         case 10: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Both limits are passed as strings. A null in either throws before startActivity, so
            // the withdraw screen does not open.
            Intent intent = new Intent(home, FundWithdraw.class);
            String minWithdraw = home.minWithdraw;
            if (minWithdraw == null) {
               Intrinsics.throwUninitializedPropertyAccessException("Min_Withdraw");
               throw null;
            }
            intent.putExtra("min_withdraw", minWithdraw);
            String maxWithdraw = home.maxWithdraw;
            if (maxWithdraw == null) {
               Intrinsics.throwUninitializedPropertyAccessException("maxWithdraw");
               throw null;
            }
            intent.putExtra("max_withdraw", maxWithdraw);
            intent.putExtra("withdraw_status", home.withdrawStatus);
            home.startActivity(intent);
            break;
         }
         case 11: {
            // Codes 11 and 12 only need a Context, so they start the activity and leave the drawer
            // alone.
            Context context = this.home;
            Intrinsics.checkNotNullParameter(context, "this$0");
            context.startActivity(new Intent(context, PlayMatkaGame.class));
            break;
         }
         case 12: {
            Context context = this.home;
            Intrinsics.checkNotNullParameter(context, "this$0");
            context.startActivity(new Intent(context, FundAdd.class));
            break;
         }
         case 13: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            Intent intent = new Intent(home, UserWallet.class);
            intent.putExtra("transfer_status", home.transferPointStatus);
            intent.putExtra("withdraw_status", home.withdrawStatus);
            home.startActivity(intent);
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 14: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Opens the same FundAdd screen as code 12, but this path also closes the drawer.
            home.startActivity(new Intent(home, FundAdd.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 15: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // A transferPointStatus of "0" blocks the transfer with a short toast and keeps the
            // drawer open. Any other value, null included, goes on to the transfer screen.
            if (Intrinsics.areEqual(home.transferPointStatus, "0")) {
               Toast.makeText(home, "Transfer is not Available at this moment,Please Contact to Admin", Toast.LENGTH_SHORT).show();
            } else {
               Intent intent = new Intent(home, FundTransfer.class);
               String minTransfer = home.minTransfer;
               if (minTransfer == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("minTransfer");
                  throw null;
               }
               intent.putExtra("min_transfer", minTransfer);
               String maxTransfer = home.maxTransfer;
               if (maxTransfer == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("Max_Transfer");
                  throw null;
               }
               intent.putExtra("max_transfer", maxTransfer);
               // The transfer screen gets its limits and the same status string that passed the
               // check above.
               intent.putExtra("transfer_status", home.transferPointStatus);
               home.startActivity(intent);
               home.getDrawerLayout().closeDrawers();
            }
            break;
         }
         // Any code outside 0 to 15 builds the language-change dialog.
         default: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            AlertDialog.Builder builder = new AlertDialog.Builder(home);
            View dialogView = home.getLayoutInflater().inflate(R.layout.language_dialog, null);
            builder.setView(dialogView);
            // One ObjectRef is shared by LanguageRadioListener, which writes its element, and
            // ActionClickListener.
            Ref.ObjectRef<RadioButton> radioButton = new Ref.ObjectRef<>();
            // checkNotNullExpressionValue throws if the inflated layout lacks this id, so the
            // radio group and both radio buttons must exist in language_dialog.
            View found = dialogView.findViewById(R.id.lan_radioGroup);
            Intrinsics.checkNotNullExpressionValue(found, "dialogView.findViewById(R.id.lan_radioGroup)");
            RadioGroup radioGroup = (RadioGroup)found;
            Button cancelButton = (Button)dialogView.findViewById(R.id.btn_cancel);
            Button changeLanButton = (Button)dialogView.findViewById(R.id.btn_change);
            AlertDialog alertDialog = builder.create();
            found = dialogView.findViewById(R.id.lan_en);
            Intrinsics.checkNotNullExpressionValue(found, "dialogView.findViewById(R.id.lan_en)");
            RadioButton englishRadioButton = (RadioButton)found;
            found = dialogView.findViewById(R.id.lan_hi);
            Intrinsics.checkNotNullExpressionValue(found, "dialogView.findViewById(R.id.lan_hi)");
            RadioButton hindiRadioButton = (RadioButton)found;
            String language = home.getSession().getLanguage();
            // Only a language equal to "hi" preselects Hindi; every other value
            // preselects English.
            if (!Intrinsics.areEqual(language, "hi")) {
               englishRadioButton.setChecked(true);
            } else {
               hindiRadioButton.setChecked(true);
            }

            alertDialog.setCanceledOnTouchOutside(false);
            cancelButton.setOnClickListener(new DismissDialogListener(alertDialog, 1));
            // Attached after the preselection, so setChecked above never reaches it. radioButton.element
            // is set only when the user picks a button.
            radioGroup.setOnCheckedChangeListener(new LanguageRadioListener(radioButton, dialogView));
            // ActionClickListener with code 0 gets the dialog, the shared ref and Home. If Change
            // is pressed before the user picks a button, the ref's element is still null.
            changeLanButton.setOnClickListener(new ActionClickListener(alertDialog, radioButton, home, 0));
            alertDialog.show();
         }
      }

   }

   /**
    * Only stores the arguments; Home is not read until a click arrives.
    */
   public HomeActionClickListener(Home home, int action) {
      this.action = action;
      this.home = home;
   }
}
