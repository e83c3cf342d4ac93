/*
 * Robolectric tests that drive the sign-in screens against StubServer: login, an already stored
 * session, sign-up and password reset with OTP dialogs, the security PIN's attempt count, and the
 * maintenance screen. Network steps wait with idleUntil on a visible result, while local checks
 * need only idle or no wait at all. OTPs are read from the server's otps table to know the right
 * code.
 */
package com.belsavel.Dreamff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsavel.Dreamff.auth.ForgotPuranaPassword;
import com.belsavel.Dreamff.auth.Login;
import com.belsavel.Dreamff.auth.SignUp;
import com.belsavel.Dreamff.common.ContactUs;
import com.belsavel.Dreamff.common.ServiceMaintenance;
import com.goodiebag.pinview.Pinview;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.arjsna.passcodeview.PassCodeView;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTestSupport {

    @Test
    public void loginChecksThePairStoresTheSessionAndOpensHome() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.auth_login_sign_up).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the click
        // just made.
        assertEquals(SignUp.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.auth_login_forgot).performClick();
        assertEquals(ForgotPuranaPassword.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // With both fields empty the toast appears without any wait, so it comes before any
        // request is sent.
        login.findViewById(R.id.auth_login_button).performClick();
        assertEquals("Enter mobile number and password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.auth_login_phone, "9876543210");
        type(login, R.id.auth_login_password, "wrong");
        login.findViewById(R.id.auth_login_button).performClick();
        // A wrong password gets the server's refusal toast and starts no activity.
        idleUntil(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.auth_login_password, "secret1");
        login.findViewById(R.id.auth_login_button).performClick();
        idleUntil(() -> login.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A new SessionManager reads the shared file again, which proves the values were committed
        // and not only held in memory.
        SessionManager session = new SessionManager(context(), 0);
        assertTrue(session.getLoggedIn());
        assertEquals("tok-1", session.getUniqueToken());
        assertEquals("Ravi Kumar", session.getUserName());
        assertEquals("9876543210", session.getPhone());
    }

    @Test
    public void loggedInSessionOpensHomeAtOnce() {
        // A stored logged-in session makes Login finish and start Home during setup, with no
        // click.
        loggedIn();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpVerifiesTheOtpResendsItAndRegisters() {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        type(signUp, R.id.auth_sign_up_name, "Asha Rao");
        type(signUp, R.id.auth_sign_up_phone, "9000000001");
        type(signUp, R.id.auth_sign_up_password, "pass42");
        signUp.findViewById(R.id.auth_sign_up_button).performClick();
        // The OTP dialog appears once SignUpCallback has stored the server's OTP, which otpOf then
        // matches.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(otpOf("9000000001"), signUp.getOtp());

        // The resend text shows again when the countdown ends; resending replaces the OTP
        TextView resend = dialog.findViewById(R.id.auth_otp_resend);
        // 31 s of looper time runs ResendTimer's 30 s count past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // Waiting for the progress bar to be GONE marks the arrival of the resend answer before
        // the OTP is compared again.
        assertEquals(View.INVISIBLE, resend.getVisibility());
        idleUntil(() -> signUp.progressBar.getVisibility() == View.GONE);
        assertEquals(otpOf("9000000001"), signUp.getOtp());

        Pinview pinview = dialog.findViewById(R.id.auth_otp_pinview);
        // A leading x makes a code that cannot equal the OTP, so verification fails without a
        // request and plain idle is enough.
        pinview.setText("x" + signUp.getOtp());
        dialog.findViewById(R.id.auth_otp_verify).performClick();
        idle();
        assertTrue(hasText(signUp.getWindow().getDecorView(), "Invalid OTP!"));

        pinview.setText(signUp.getOtp());
        dialog.findViewById(R.id.auth_otp_verify).performClick();
        // The right code registers the user. The server's new record starts with wallet 0, and the
        // session holds the token the server issued.
        idleUntil(() -> signUp.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = server.userByMobile("9000000001");
        assertEquals("0", user.get("wallet_amt").getAsString());
        SessionManager session = new SessionManager(context(), 0);
        assertTrue(session.getLoggedIn());
        assertEquals(user.get("unique_token").getAsString(), session.getUniqueToken());
    }

    @Test
    public void forgottenPasswordIsReplacedAfterTheOtpAndLogsIn() {
        ForgotPuranaPassword forgot = Robolectric.buildActivity(ForgotPuranaPassword.class).setup().get();
        // The contact link opens ContactUs without any server call.
        forgot.findViewById(R.id.auth_forgot_contact).performClick();
        assertEquals(ContactUs.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());

        type(forgot, R.id.auth_forgot_phone, "9876543210");
        forgot.findViewById(R.id.auth_forgot_button).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Pinview pinview = sheet.findViewById(R.id.auth_otp_pinview);
        pinview.setText("x" + forgot.getOtp());
        sheet.findViewById(R.id.auth_otp_verify).performClick();
        idle();
        assertTrue(hasText(forgot.getWindow().getDecorView(), "Invalid OTP!"));
        // After a wrong code the new-password field stays hidden.
        assertEquals(View.GONE, forgot.passwordEd.getVisibility());

        // Resending from the sheet replaces the OTP with the server's latest one.
        sheet.findViewById(R.id.auth_otp_resend).performClick();
        idleUntil(() -> forgot.progressBar.getVisibility() == View.GONE);
        assertEquals(otpOf("9876543210"), forgot.getOtp());

        pinview.setText(forgot.getOtp());
        sheet.findViewById(R.id.auth_otp_verify).performClick();
        // These checks run right after the click with no idle, so a correct code is accepted on
        // the spot: the OTP state reads 0, the confirm field shows and the sheet closes.
        assertEquals(0, forgot.getOtpState());
        assertEquals(View.VISIBLE, forgot.conPasswordEd.getVisibility());
        assertFalse(sheet.isShowing());

        type(forgot, R.id.auth_forgot_password, "fresh99");
        type(forgot, R.id.auth_forgot_confirm, "fresh99");
        // Submitting the matching pair sends the new password, and the server's record is then
        // checked directly.
        forgot.findViewById(R.id.auth_forgot_button).performClick();
        idleUntil(() -> forgot.isFinishing());
        assertEquals("fresh99", server.userByMobile("9876543210").get("password").getAsString());

        // Logging in with the new password shows that the reset took effect end to end.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.auth_login_phone, "9876543210");
        type(login, R.id.auth_login_password, "fresh99");
        login.findViewById(R.id.auth_login_button).performClick();
        idleUntil(() -> login.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void securityPinAnswersRequest120AndOpensWhatsapp() {
        loggedIn();
        SecurityPinWaliScreen screen = Robolectric.buildActivity(SecurityPinWaliScreen.class).setup().get();
        PassCodeView pin = screen.findViewById(R.id.auth_pin_passcode);
        // A two-digit entry spends no attempt, so 3 remain.
        pin.setText("12");
        assertEquals(3, screen.getRemainingAttempts());
        // A wrong four-digit PIN, awaited with idleUntil, shows a toast, spends one attempt and
        // leaves the screen open.
        pin.setText("9999");
        idleUntil(() -> "Wrong PIN!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, screen.getRemainingAttempts());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.auth_pin_whatsapp).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // The WhatsApp link opens the send URL with the screen's own number.
        assertEquals("https://api.whatsapp.com/send?phone=" + screen.whatsappMobileNumber, web.getDataString());

        pin.setText("1234");
        idleUntil(() -> screen.isFinishing());
        // The right PIN ends the screen with RESULT_OK and Result set to Success for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Success", shadowOf(screen).getResultIntent().getStringExtra("Result"));
    }

    @Test
    public void securityPinEndsTheScreenAfterTheLastAttempt() {
        loggedIn();
        SecurityPinWaliScreen screen = Robolectric.buildActivity(SecurityPinWaliScreen.class).setup().get();
        PassCodeView pin = screen.findViewById(R.id.auth_pin_passcode);
        pin.setText("1111");
        idleUntil(() -> "Wrong PIN!".equals(ShadowToast.getTextOfLatestToast()));
        pin.setText("2222");
        // Waits until the second miss is counted and the field has been emptied, so the next code
        // is entered on its own.
        idleUntil(() -> screen.getRemainingAttempts() == 1 && pin.getText().length() == 0);
        // Even 1234, accepted in the test above, now brings the limit message after plain idle. 2
        // s of looper time later the screen ends with RESULT_CANCELED.
        pin.setText("1234");
        idle();
        assertTrue(hasText(screen.getWindow().getDecorView(), "Sorry, you have exceeded the maximum number of attempts"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void maintenanceShowsTheMessageAndGoesHome() {
        Intent intent = new Intent(context(), ServiceMaintenance.class).putExtra("message", "Back at 6 PM");
        // The message extra is shown exactly as given.
        ServiceMaintenance screen = Robolectric.buildActivity(ServiceMaintenance.class, intent).setup().get();
        assertEquals("Back at 6 PM", ((TextView) screen.findViewById(R.id.auth_maintenance_message)).getText().toString());
        screen.findViewById(R.id.auth_maintenance_button).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        // The button starts the launcher's home screen, ACTION_MAIN with CATEGORY_HOME, rather
        // than a screen of the app.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Reads the OTP the server holds for a mobile number; a missing entry fails the test.
     */
    private String otpOf(String mobile) {
        JsonElement otp = server.db.getAsJsonObject("otps").get(mobile);
        assertNotNull(otp);
        return otp.getAsString();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly, returning
     * true on the first match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
