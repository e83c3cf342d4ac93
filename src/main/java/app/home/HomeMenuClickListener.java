/*
 * Handles more home-screen clicks, keyed by an action code fixed at construction. Codes 0 to 15
 * open wallet, history, notification, chart, lottery, profile and withdraw screens, send a
 * share-details request, open WhatsApp, or show one of Home's input dialogs; any other code opens
 * appLink. Values come from Home, such as the transfer and withdraw status, the limits,
 * mobileNumber, appLink and the session's unique token. A field read behind an
 * uninitialized-property guard must be set before the click, or the branch throws before starting
 * anything.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belsavel.Dreamff.Home;
import com.belsavel.Dreamff.addTranfer.FundWithdraw;
import com.belsavel.Dreamff.addTranfer.UserWallet;
import com.belsavel.Dreamff.bid.WinHistory;
import com.belsavel.Dreamff.common.NotificationActivity;
import com.belsavel.Dreamff.lottry.LotteryActivity;
import com.belsavel.Dreamff.profile.ChangePuranaPassword;
import com.belsavel.Dreamff.profile.UserProfileDetails;
import com.belsavel.Dreamff.web.ChartDraw;
import com.belsavel.Dreamff.web.MainGameChart;

import api.ApiClient;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;

public final class HomeMenuClickListener implements View.OnClickListener {
   public final int action;
   public final Home home;

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Codes 0 and 9 are identical: the wallet screen with both status extras, and the
            // drawer stays open.
            Intent intent = new Intent(home, UserWallet.class);
            intent.putExtra("transfer_status", home.transferPointStatus);
            intent.putExtra("withdraw_status", home.withdrawStatus);
            home.startActivity(intent);
            break;
         }
         case 1: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Code 1 asks Home for its type "2" input dialog; code 15 asks for type "1".
            home.createInputDialog("2").show();
            break;
         }
         case 2: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            Intent intent = new Intent(home, WinHistory.class);
            // WinHistory receives history_win set to realstarline, the same value
            // HomeActionClickListener sends as history_bid.
            intent.putExtra("history_win", "realstarline");
            home.startActivity(intent);
            // Where the drawer is closed, that follows startActivity. Cases 0, 1, 4,
            // 9, 11, 12, 15 and default keep it open.
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 3: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.startActivity(new Intent(home, NotificationActivity.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 4: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Loading is switched on before the request. ShareProfileCallback gets Home and
            // handles the reply later, on its own. The drawer stays open.
            home.setLoading(true);
            JsonObject params = new JsonObject();
            params.addProperty("app_key", "YOUR_APP_KEY");
            params.addProperty("env_type", "Prod");
            // The request body is a JsonObject with app_key, env_type Prod and the session's
            // unique_token, sent through the fetchShareDetails service call.
            params.addProperty("unique_token", home.getSession().getUniqueToken());
            ApiClient.service.fetchShareDetails(params).enqueue(new ShareProfileCallback(home));
            break;
         }
         case 5: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Case 5 and default both open appLink; only case 5 also closes the drawer.
            home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(home.appLink)));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 6: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.startActivity(new Intent(home, ChangePuranaPassword.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 7: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.startActivity(new Intent(home, ChartDraw.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 8: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            StringBuilder smsBuilder = new StringBuilder().append("smsto:");
            String number = home.mobileNumber;
            // A null mobileNumber throws the uninitialized-property exception naming the field.
            // The same guard repeats before each fallback.
            if (number == null) {
               Intrinsics.throwUninitializedPropertyAccessException("whatsapp_mobilenumber");
               throw null;
            }
            Uri uri = Uri.parse(smsBuilder.append(number).toString());
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // setPackage limits resolution to that one app, so resolveActivity returns null when
            // it cannot be found.
            intent.setPackage("com.whatsapp");
            if (intent.resolveActivity(home.getPackageManager()) == null) {
               // WhatsApp missing: try WhatsApp Business, then the web link
               StringBuilder businessBuilder = new StringBuilder("smsto:");
               String businessNumber = home.mobileNumber;
               if (businessNumber == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("whatsapp_mobilenumber");
                  throw null;
               }
               Uri businessUri = Uri.parse(businessBuilder.append(businessNumber).toString());
               Intent businessIntent = new Intent(Intent.ACTION_SENDTO, businessUri);
               businessIntent.setPackage("com.whatsapp.w4b");
               if (businessIntent.resolveActivity(home.getPackageManager()) == null) {
                  StringBuilder webBuilder = new StringBuilder("https://api.whatsapp.com/send?phone=");
                  String webNumber = home.mobileNumber;
                  if (webNumber == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("whatsapp_mobilenumber");
                     throw null;
                  }
                  String webLink = webBuilder.append(webNumber).toString();
                  businessIntent = new Intent(Intent.ACTION_VIEW);
                  businessIntent.setData(Uri.parse(webLink));
               }
               // The business or web intent is started directly; only the first WhatsApp intent
               // goes through a chooser. This code does not close the drawer.
               home.startActivity(businessIntent);
            } else {
               // The chooser gets an empty title and wraps the WhatsApp-only intent.
               home.startActivity(Intent.createChooser(intent, ""));
            }
            break;
         }
         case 9: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            Intent intent = new Intent(home, UserWallet.class);
            intent.putExtra("transfer_status", home.transferPointStatus);
            intent.putExtra("withdraw_status", home.withdrawStatus);
            home.startActivity(intent);
            break;
         }
         case 10: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.startActivity(new Intent(home, UserProfileDetails.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 11: {
            Context context = this.home;
            Intrinsics.checkNotNullParameter(context, "this$0");
            // Codes 11 and 12 use the activity only as a Context and leave the drawer untouched.
            context.startActivity(new Intent(context, MainGameChart.class));
            break;
         }
         case 12: {
            Context context = this.home;
            Intrinsics.checkNotNullParameter(context, "this$0");
            // Opens the same NotificationActivity as code 3, but without closing the drawer.
            context.startActivity(new Intent(context, NotificationActivity.class));
            break;
         }
         case 13: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.startActivity(new Intent(home, LotteryActivity.class));
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 14: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            // Same withdraw launch as code 10 in HomeActionClickListener, plus closing the drawer;
            // a null limit throws before either step.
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
            home.getDrawerLayout().closeDrawers();
            break;
         }
         case 15: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.createInputDialog("1").show();
            break;
         }
         default: {
            Home home = this.home;
            Intrinsics.checkNotNullParameter(home, "this$0");
            home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(home.appLink)));
         }
      }

   }

   /**
    * Only stores the arguments; Home is not read until onClick.
    */
   public HomeMenuClickListener(Home home, int action) {
      this.action = action;
      this.home = home;
   }
}
