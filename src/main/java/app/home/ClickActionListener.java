/*
 * Serves as one click handler for many screens: the int type given at construction picks both the
 * action and the activity class the target is cast to. Most types go back or open another screen;
 * types 7, 13 and 14 first validate form input, then load bid history or enqueue password-change
 * and profile-update requests whose replies go to ChangePasswordCallback and
 * ProfileUpdateCallback. Any value outside 0 to 15 falls to the default branch, and a target of
 * the wrong class fails with ClassCastException only when clicked.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.belsavel.Dreamff.HomeGameScreen;
import com.belsavel.Dreamff.R;
import com.belsavel.Dreamff.SecurityPinWaliScreen;
import com.belsavel.Dreamff.addTranfer.FundAdd;
import com.belsavel.Dreamff.addTranfer.FundTransfer;
import com.belsavel.Dreamff.addTranfer.FundWithdraw;
import com.belsavel.Dreamff.addTranfer.ManualDeposit;
import com.belsavel.Dreamff.auth.ForgotPuranaPassword;
import com.belsavel.Dreamff.bid.BidSmayaChakar;
import com.belsavel.Dreamff.bid.WinHistory;
import com.belsavel.Dreamff.common.ContactUs;
import com.belsavel.Dreamff.common.KseKhleGame;
import com.belsavel.Dreamff.common.NotificationActivity;
import com.belsavel.Dreamff.lottry.LotteryActivity;
import com.belsavel.Dreamff.lottry.TickketActivity;
import com.belsavel.Dreamff.profile.ChangePuranaPassword;
import com.belsavel.Dreamff.profile.UserProfileDetails;
import com.belsavel.Dreamff.realGame.PlayMatkaGame;
import com.belsavel.Dreamff.web.MeraGameDikhaWebView;

import api.ApiClient;
import profile.ChangePasswordCallback;
import profile.ProfileUpdateCallback;
import session.SessionManager;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Held as AppCompatActivity and cast per type, so the caller must pair each type with the
     * matching activity class.
     */
    public final androidx.appcompat.app.AppCompatActivity target;
    /**
     * Values 0 to 15 each name one screen; every other value is handled as the web-view screen.
     */
    public final int type;

    public ClickActionListener(androidx.appcompat.app.AppCompatActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                HomeGameScreen activity = (HomeGameScreen) this.target;
                // Casting null succeeds, so this check is where a null target throws; each case
                // repeats it after its cast.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Types 0, 2, 5, 8, 10, 11 and 12 all make this same call on their activity's
                // back dispatcher.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return ;
            }
            case 1: {
                SecurityPinWaliScreen activity = (SecurityPinWaliScreen) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Try WhatsApp, then WhatsApp Business, then the web link
                Uri uri = Uri.parse("smsto:" + activity.whatsappMobileNumber);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.setPackage("com.whatsapp");
                // resolveActivity returns null when no installed app in that package can handle
                // the intent, which moves on to the next choice.
                if(intent.resolveActivity(activity.getPackageManager()) == null) {
                    Uri businessUri = Uri.parse("smsto:" + activity.whatsappMobileNumber);
                    Intent businessIntent = new Intent(Intent.ACTION_SENDTO, businessUri);
                    businessIntent.setPackage("com.whatsapp.w4b");
                    if(businessIntent.resolveActivity(activity.getPackageManager()) == null) {
                        String url = "https://api.whatsapp.com/send?phone=" + activity.whatsappMobileNumber;
                        businessIntent = new Intent(Intent.ACTION_VIEW);
                        // The last choice is a plain view intent for the web link, started without
                        // a resolve check.
                        businessIntent.setData(Uri.parse(url));
                    }
                    activity.startActivity(businessIntent);
                } else {
                    // Only the first package's intent goes through a chooser, here with an empty
                    // title; the other choices start directly.
                    activity.startActivity(Intent.createChooser(intent, ""));
                }
                return ;
            }
            case 2: {
                FundAdd activity = (FundAdd) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                return ;
            }
            case 3: {
                FundTransfer activity = (FundTransfer) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Types 3, 4 and the default call the activity's own onBackPressed rather than its
                // dispatcher.
                activity.onBackPressed();
                return ;
            }
            case 4: {
                FundWithdraw activity = (FundWithdraw) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return ;
            }
            case 5: {
                ManualDeposit activity = (ManualDeposit) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                return ;
            }
            case 6: {
                ForgotPuranaPassword activity = (ForgotPuranaPassword) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // ContactUs opens over the forgot-password screen, which stays in the back stack.
                activity.startActivity(new Intent(activity, ContactUs.class));
                return ;
            }
            case 7: {
                BidSmayaChakar activity = (BidSmayaChakar) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                String startDate = activity.getStartDateField().getText().toString();
                String endDate = activity.getEndDateField().getText().toString();
                // Each empty date field gets its own error: with start empty and end filled only
                // the start field is marked, with both empty both are, and loading happens only
                // when both are filled.
                if (startDate.length() == 0 && endDate.length() == 0) {
                    activity.getStartDateField().setError("select start Date!");
                    activity.getEndDateField().setError("Select End Date!");
                } else if (startDate.length() == 0) {
                    activity.getStartDateField().setError("select start Date!");
                } else if (endDate.length() == 0) {
                    activity.getEndDateField().setError("Select End Date!");
                } else {
                    // Only the start field's error is cleared here; an earlier error on the end
                    // field is left as it was.
                    activity.getStartDateField().setError(null);
                    // Routes by caller: home and realstarline have their own loaders, and any
                    // other value falls to the starline loader. A null value throws
                    // UninitializedPropertyAccessException.
                    String callingActivity = activity.historySource;
                    if (callingActivity != null) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(callingActivity, "home")) {
                            // The two dates pass to the chosen loader as raw strings; no format or
                            // order check happens here.
                            activity.loadHomeBids(startDate, endDate);
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(callingActivity, "realstarline")) {
                            activity.loadRealStarlineBids(startDate, endDate);
                        } else {
                            activity.loadStarlineBids(startDate, endDate);
                        }
                    } else {
                        // This call always throws, so the throw null after it is never reached.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historySource");
                        throw null;
                    }
                }
                return ;
            }
            case 8: {
                WinHistory activity = (WinHistory) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                return ;
            }
            case 9: {
                KseKhleGame kseKhleGame = (KseKhleGame) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kseKhleGame, "this$0");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(kseKhleGame.url));
                try {
                    // If no installed app can view the URL, the exception is caught and printed,
                    // so the click has no visible effect.
                    kseKhleGame.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    System.out.println(kotlin.Unit.INSTANCE);
                }
                return ;
            }
            case 10: {
                NotificationActivity activity = (NotificationActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                return ;
            }
            case 11: {
                LotteryActivity activity = (LotteryActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                return ;
            }
            case 12: {
                TickketActivity activity = (TickketActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();
                return ;
            }
            case 13: {
                ChangePuranaPassword activity = (ChangePuranaPassword) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                String oldPassword = activity.getOldPasswordField().getText().toString();
                String newPassword = activity.getNewPasswordField().getText().toString();
                String confirmPassword = activity.getConfirmPasswordField().getText().toString();
                boolean valid = false;
                // All three empty marks every field and leaves valid false, skipping the match,
                // length and same-as-old checks.
                if (oldPassword.length() == 0 && newPassword.length() == 0 && confirmPassword.length() == 0) {
                    activity.getOldPasswordField().setError("Can't be Empty!");
                    activity.getNewPasswordField().setError("Can't be Empty!");
                    activity.getConfirmPasswordField().setError("Can't be Empty!");
                } else {
                    // valid starts true and each failed rule sets it false without returning, so
                    // one click shows the errors of every failing field at once.
                    valid = true;
                    if (oldPassword.length() == 0) {
                        activity.getOldPasswordField().setError("Can't be Empty!");
                        valid = false;
                    }
                    if (newPassword.length() == 0) {
                        activity.getNewPasswordField().setError("Can't be Empty!");
                        valid = false;
                    }
                    if (confirmPassword.length() == 0) {
                        activity.getConfirmPasswordField().setError("Can't be Empty!");
                        valid = false;
                    }
                    // A mismatch hides the length rule: new "abc" with confirm "abcd" shows only
                    // the mismatch error, while both "abc" shows the length error. The test is
                    // length < 6, so exactly 6 characters passes.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(newPassword, confirmPassword)) {
                        activity.getConfirmPasswordField().setError("Password does not match!");
                        valid = false;
                    } else if (newPassword.length() < 6) {
                        activity.getNewPasswordField().setError("should be more the 6 character");
                        valid = false;
                    }
                    // Compared as exact strings, so a new password differing from the old one only
                    // in letter case is accepted.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(oldPassword, newPassword)) {
                        activity.getNewPasswordField().setError("Can't be same as old password");
                        valid = false;
                    }
                }
                if (valid) {
                    // Loading starts only once every rule has passed, just before the request is
                    // built.
                    activity.setLoading(true);
                    String oldPass = activity.getOldPasswordField().getText().toString();
                    String newPass = activity.getNewPasswordField().getText().toString();
                    com.google.gson.JsonObject requestParams = new com.google.gson.JsonObject();
                    requestParams.addProperty("app_key", "YOUR_APP_KEY");
                    requestParams.addProperty("env_type", "Prod");
                    requestParams.addProperty("old_pass", oldPass);
                    requestParams.addProperty("new_pass", newPass);
                    // A null session throws UninitializedPropertyAccessException before any
                    // request is sent.
                    SessionManager sessionManager = activity.session;
                    if (sessionManager != null) {
                        requestParams.addProperty("unique_token", sessionManager.getUniqueToken());
                        // The reply is handled by ChangePasswordCallback, which receives this
                        // activity.
                        ApiClient.service.changePassword(requestParams).enqueue(new ChangePasswordCallback(activity));
                        return ;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                }
                return ;
            }
            case 14: {
                UserProfileDetails activity = (UserProfileDetails) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // An empty name stops here with an error icon from R.drawable.error_images, and
                // the email is not checked on that click.
                if (activity.getNameField().getText().toString().length() == 0) {
                    activity.getNameField().setError("cannot be empty!", activity.getDrawable(R.drawable.error_images));
                    return ;
                }
                boolean matches = Patterns.EMAIL_ADDRESS.matcher(activity.getEmailEd().getText().toString()).matches();
                Editable emailText = activity.getEmailEd().getText();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(emailText, "emailEd.text");
                if (emailText.length() == 0 || matches) {
                    // Inputs are disabled and the submit button hidden before sending, so a second
                    // tap cannot enqueue another update; this listener never re-enables them.
                    activity.getNameField().setEnabled(false);
                    activity.getEmailEd().setEnabled(false);
                    activity.getSubmitButton().setVisibility(View.INVISIBLE);
                    activity.setLoading(true);
                    Editable userName = activity.getNameField().getText();
                    Editable email = activity.getEmailEd().getText();
                    // If paytmEd or googleEd is null, the exception comes after the inputs are
                    // already disabled and loading set.
                    EditText paytmEd = activity.paytmEd;
                    if (paytmEd != null) {
                        Editable paytmNumber = paytmEd.getText();
                        EditText googleEd = activity.googleEd;
                        if (googleEd != null) {
                            Editable googlePayNumber = googleEd.getText();
                            com.google.gson.JsonObject requestParams = new com.google.gson.JsonObject();
                            requestParams.addProperty("app_key", "YOUR_APP_KEY");
                            requestParams.addProperty("env_type", "Prod");
                            requestParams.addProperty("unique_token", activity.getSession().getUniqueToken());
                            requestParams.addProperty("user_name", userName.toString());
                            requestParams.addProperty("email", email.toString());
                            requestParams.addProperty("paytm_number", paytmNumber.toString());
                            requestParams.addProperty("google_pay_number", googlePayNumber.toString());
                            // This key is always sent as an empty string.
                            requestParams.addProperty("phone_pay_number", "");
                            // The callback receives the activity and the name field's Editable.
                            ApiClient.service.updateProfile(requestParams).enqueue(new ProfileUpdateCallback(activity, userName));
                            return ;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("googleEd");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("paytmEd");
                    throw null;
                }
                // Reached only for a non-empty email that fails the pattern; nothing is disabled
                // and no request is sent.
                activity.getEmailEd().setError("Invalid email format!");
                return ;
            }
            case 15: {
                PlayMatkaGame playMatkaGame = (PlayMatkaGame) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playMatkaGame, "this$0");
                Intent intent = new Intent(playMatkaGame, BidSmayaChakar.class);
                // The value "home" is one of the strings case 7 compares historySource against.
                intent.putExtra("history_bid", "home");
                playMatkaGame.startActivity(intent);
                return ;
            }
            default: {
                // Any type outside 0 to 15 lands here, and the target must be a
                // MeraGameDikhaWebView or the cast throws.
                MeraGameDikhaWebView activity = (MeraGameDikhaWebView) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
            }
        }
    }
}
