/*
 * Robolectric tests for the lottery, ticket purchase, result chart, game chart, web view, rates,
 * how-to-play, notice, contact, profile and password screens, each run with the user signed in by
 * the @Before hook. Screens are built through open(), lists are forced through a fixed 1080 by
 * 4000 layout by rows() so getChildAt returns real rows, and click() idles the main looper after
 * each tap so posted work runs before any check. Tests check the server's db, started intents,
 * toasts and field errors, and some swap a server route or edit its data mid-test to reach error
 * paths.
 */
package com.belsavel.Dreamff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsavel.Dreamff.auth.Login;
import com.belsavel.Dreamff.common.ContactUs;
import com.belsavel.Dreamff.common.GameRates;
import com.belsavel.Dreamff.common.KseKhleGame;
import com.belsavel.Dreamff.common.NotificationActivity;
import com.belsavel.Dreamff.lottry.LotteryActivity;
import com.belsavel.Dreamff.lottry.TickketActivity;
import com.belsavel.Dreamff.profile.ChangePuranaPassword;
import com.belsavel.Dreamff.profile.UserProfileDetails;
import com.belsavel.Dreamff.web.ChartDraw;
import com.belsavel.Dreamff.web.MainGameChart;
import com.belsavel.Dreamff.web.MeraGameDikhaWebView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class MiscTest extends AppTestSupport {

    @Before
    public void signIn() {
        // Runs before every test, so each screen opens with a signed-in session.
        loggedIn();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views are attached and clickable.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(context(), screen));
    }

    private static RecyclerView rows(RecyclerView list) {
        // The adapter only appears once the asynchronous load is done.
        idleUntil(() -> list.getAdapter() != null);
        // An exact measure and layout pass makes the RecyclerView create child views;
        // getChildAt(i) then matches adapter position i as long as every row fits in 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the tap lets handlers the click posted to the main looper run before the
        // caller checks anything.
        idle();
    }

    private JsonObject user() {
        // The first user in the server's db, read back to check wallet and profile changes made by
        // a screen.
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void lotteriesOpenTicketsVibrateWhenClosedAndShowTheChart() {
        ActivityController<LotteryActivity> screen = Robolectric.buildActivity(LotteryActivity.class).setup();
        LotteryActivity a = screen.get();
        RecyclerView list = rows(a.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View open = list.getChildAt(0);
        View closed = list.getChildAt(1);
        // An open lottery shows its ticket amount, "50", in the score slot, and only the finished
        // lottery shows the declared-result label.
        assertEquals("50", ((TextView) open.findViewById(R.id.recyc_scorecardtxt)).getText().toString());
        assertEquals(View.GONE, open.findViewById(R.id.result_declared).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.result_declared).getVisibility());

        open.findViewById(R.id.gamePlayTV).performClick();
        Intent ticket = shadowOf(a).getNextStartedActivity();
        assertEquals(TickketActivity.class.getName(), ticket.getComponent().getClassName());
        // The ticket screen gets the lottery id and amount as string extras.
        assertEquals("1", ticket.getStringExtra("l_id"));
        assertEquals("50", ticket.getStringExtra("l_amt"));

        // A finished lottery starts nothing and vibrates instead.
        closed.findViewById(R.id.gamePlayTV).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(shadowOf((Vibrator) a.getSystemService(Activity.VIBRATOR_SERVICE)).isVibrating());

        click(a, R.id.lotteryChart);
        Intent chart = shadowOf(a).getNextStartedActivity();
        assertEquals(MeraGameDikhaWebView.class.getName(), chart.getComponent().getClassName());
        assertEquals("https://charts.example/lottery", chart.getStringExtra("web_url"));
        click(a, R.id.lotteryBack);
        assertTrue(a.isFinishing());

        // a declared result blinks while the screen lives, and stops once it is gone
        TextView declared = closed.findViewById(R.id.result_declared);
        int shown = declared.getCurrentTextColor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(shown, declared.getCurrentTextColor());
        screen.pause().stop().destroy();
        shown = declared.getCurrentTextColor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(shown, declared.getCurrentTextColor());
    }

    /** Scrolls [id] into the window, as a user would, and taps it once it shows whole. */
    private static void tap(Activity a, int id) {
        View view = a.findViewById(id);
        // Passing true asks the scrolling parents to bring the whole view into sight at once,
        // without animation.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        Rect shown = new Rect();
        // A button that is off screen, clipped or zero-height fails here rather than being clicked
        // where no user could reach it.
        assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.height() > 0);
        click(a, id);
    }

    /**
     * The small 360 by 640 dp screen pushes the buttons below the fold, so each tap has to scroll
     * to them first.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ticketIsBoughtFromTheWalletOrPaidThroughUpiApps() {
        LotteryActivity lottery = open(LotteryActivity.class);
        rows(lottery.recyclerView).getChildAt(0).findViewById(R.id.gamePlayTV).performClick();
        TickketActivity a = open(TickketActivity.class, shadowOf(lottery).getNextStartedActivity());
        idleUntil(() -> a.ticketSpinner.getAdapter() != null);
        assertEquals(4, a.ticketSpinner.getCount());
        a.ticketSpinner.setSelection(1);

        tap(a, R.id.buyTicket);
        // Buying before choosing a way to pay is refused with a toast.
        assertEquals("select valid option", ShadowToast.getTextOfLatestToast());

        tap(a, R.id.payWallet);
        tap(a, R.id.buyTicket);
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Ticket"));
        assertEquals("Ticket 1001 booked for Diwali Bumper", ShadowToast.getTextOfLatestToast());
        // Paying 50 from the wallet leaves 4950 of the 5000 balance.
        assertEquals("4950", user().get("wallet_amt").getAsString());
        // The booked ticket drops out of the reloaded spinner, so position 1 moves on to "1002".
        idleUntil(() -> a.ticketSpinner.getCount() == 3);
        assertEquals("1002", a.ticketSpinner.getItemAtPosition(1));
        a.ticketSpinner.setSelection(1);

        tap(a, R.id.payGooglePay);
        tap(a, R.id.buyTicket);
        Intent gpay = shadowOf(a).getNextStartedActivity();
        Uri upi = gpay.getData();
        // The UPI intent targets a given app package and carries the payee, the amount of 50 and
        // the screen's current payment reference.
        assertEquals(a.getGooglePayPackage(), gpay.getPackage());
        assertEquals("dreamff@upi", upi.getQueryParameter("pa"));
        assertEquals("50", upi.getQueryParameter("am"));
        assertEquals(a.getPaymentReference(), upi.getQueryParameter("tr"));

        tap(a, R.id.payPaytm);
        tap(a, R.id.buyTicket);
        Intent paytm = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getPaytmPackage(), paytm.getPackage());
        // Each UPI attempt makes a new reference, so the second app gets a different one.
        assertNotEquals(upi.getQueryParameter("tr"), paytm.getData().getQueryParameter("tr"));
        click(a, R.id.ticketBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void resultsChartShowsADayPerRowAndRefreshesWithoutDoubling() throws Exception {
        MainGameChart a = open(MainGameChart.class);
        RecyclerView list = rows(a.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row is one day, holding one card per market in its container.
        LinearLayout cards = list.getChildAt(0).findViewById(R.id.container);
        assertEquals(2, cards.getChildCount());
        assertEquals("123-6", ((TextView) cards.getChildAt(0).findViewById(R.id.openResult)).getText().toString());

        // The old adapter is kept so the test can show a refresh swaps in a new adapter with the
        // same two rows instead of appending to the old list.
        RecyclerView.Adapter<?> first = list.getAdapter();
        a.swipeRefreshLayout.setRefreshing(true);
        // The listener sits in a private field of SwipeRefreshLayout, so it is read by reflection
        // and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.swipeRefreshLayout)).onRefresh();
        assertFalse(a.swipeRefreshLayout.isRefreshing());
        idleUntil(() -> list.getAdapter() != first);
        assertEquals(2, list.getAdapter().getItemCount());

        // a server error on refresh still ends the progress
        server.route("getMainGameChart", request -> { throw new IllegalStateException("down"); });
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.swipeRefreshLayout)).onRefresh();
        idleUntil(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.progressBar.getVisibility());

        click(a, R.id.userbackbut);
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameChartRowsOpenTheirPageInTheWebView() {
        ChartDraw a = open(ChartDraw.class);
        RecyclerView list = rows(a.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping a row opens the web view with that market's chart page as web_url.
        list.getChildAt(1).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("https://charts.example/milan-day", page.getStringExtra("web_url"));
        click(a, R.id.chartBack);
        assertTrue(a.isFinishing());

        // Opening the web view with the same intent proves it loads exactly that URL.
        MeraGameDikhaWebView web = open(MeraGameDikhaWebView.class, page);
        assertEquals("https://charts.example/milan-day", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(web, R.id.webBack);
        assertTrue(web.isFinishing());
    }

    @Test
    public void ratesHowToPlayNoticesAndContactsComeFromTheServer() {
        GameRates rates = open(GameRates.class);
        ListView rateList = rates.findViewById(R.id.gameRateList);
        idleUntil(() -> rateList.getAdapter() != null);
        assertEquals(3, rateList.getAdapter().getCount());
        // The adapter builds row 1 directly, so its text can be read without laying out the list.
        View row = rateList.getAdapter().getView(1, null, rateList);
        assertEquals("10 ka 950", ((TextView) row.findViewById(R.id.single_gamerateTxt)).getText().toString());
        click(rates, R.id.gameRateBack);
        assertTrue(rates.isFinishing());

        KseKhleGame howTo = open(KseKhleGame.class);
        // A non-empty url marks the how-to-play content as loaded.
        idleUntil(() -> !howTo.url.isEmpty());
        assertTrue(howTo.getContentView().getText().toString().startsWith("Pick a market"));
        click(howTo, R.id.howToPlayLink);
        Intent video = shadowOf(howTo).getNextStartedActivity();
        assertEquals("https://video.example/how-to-play", video.getDataString());
        click(howTo, R.id.howToPlayBack);
        assertTrue(howTo.isFinishing());

        NotificationActivity notices = open(NotificationActivity.class);
        ListView noticeList = notices.findViewById(R.id.noticeList);
        idleUntil(() -> noticeList.getAdapter() != null);
        assertEquals(2, noticeList.getAdapter().getCount());
        click(notices, R.id.noticeBack);
        assertTrue(notices.isFinishing());

        ContactUs contact = open(ContactUs.class);
        // The mobile number is filled in once the contact details arrive.
        idleUntil(() -> contact.getMobileView().length() > 0);
        assertEquals("9000000001", contact.getMobileView().getText().toString());
    }

    @Test
    public void profileChecksTheFormAndSavesTheNewName() {
        UserProfileDetails a = open(UserProfileDetails.class);
        idleUntil(() -> a.getNameField().length() > 0);
        assertEquals("ravi@example.com", a.getEmailEd().getText().toString());

        a.getNameField().setText("");
        click(a, R.id.profileSubmit);
        // An empty name is rejected before any request is sent.
        assertEquals("cannot be empty!", a.getNameField().getError().toString());

        a.getNameField().setText("Ravi K");
        a.getEmailEd().setText("ravi@");
        click(a, R.id.profileSubmit);
        // A name with a bad email fails on the email field alone.
        assertEquals("Invalid email format!", a.getEmailEd().getError().toString());

        a.getEmailEd().setText("ravi.k@example.com");
        click(a, R.id.profileSubmit);
        idleUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A valid save updates the header, the server's user record and the stored session name
        // together.
        assertEquals("Ravi K", a.getProfileName().getText().toString());
        assertEquals("Ravi K", user().get("user_name").getAsString());
        assertEquals("ravi.k@example.com", user().get("email").getAsString());
        assertEquals("Ravi K", new SessionManager(context(), 0).getUserName());
    }

    /**
     * Sets the old, new and confirm fields and submits, so every call runs the full validation
     * again.
     */
    private static void fill(ChangePuranaPassword a, String old, String neu, String confirm) {
        a.getOldPasswordField().setText(old);
        a.getNewPasswordField().setText(neu);
        a.getConfirmPasswordField().setText(confirm);
        click(a, R.id.passwordSubmit);
    }

    private static String error(EditText field) {
        // Null-safe, since a field with no error returns null from getError.
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void passwordRulesThenAChangeThatLogsInNextTime() {
        ChangePuranaPassword a = open(ChangePuranaPassword.class);
        fill(a, "", "", "");
        // With every field empty each one gets its own error in the same pass.
        assertEquals("Can't be Empty!", error(a.getOldPasswordField()));
        assertEquals("Can't be Empty!", error(a.getNewPasswordField()));
        assertEquals("Can't be Empty!", error(a.getConfirmPasswordField()));
        fill(a, "", "newpass1", "newpass1");
        assertEquals("Can't be Empty!", error(a.getOldPasswordField()));
        fill(a, "secret1", "newpass1", "newpass2");
        assertEquals("Password does not match!", error(a.getConfirmPasswordField()));
        // Five characters are rejected as too short.
        fill(a, "secret1", "abcde", "abcde");
        assertEquals("should be more the 6 character", error(a.getNewPasswordField()));
        fill(a, "secret1", "secret1", "secret1");
        assertEquals("Can't be same as old password", error(a.getNewPasswordField()));

        // A wrong old password passes the local checks but is refused by the server, and the
        // screen stays open.
        fill(a, "wrong11", "newpass1", "newpass1");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        fill(a, "secret1", "newpass1", "newpass1");
        idleUntil(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        // The session is marked logged out so the login screen can be used to sign in again.
        new SessionManager(context(), 0).setLoggedIn(false);
        Login login = open(Login.class);
        ((EditText) login.findViewById(R.id.auth_login_phone)).setText("9876543210");
        ((EditText) login.findViewById(R.id.auth_login_password)).setText("newpass1");
        click(login, R.id.auth_login_button);
        // Signing in with the new password reaches Home, which proves the server stored the
        // change.
        idleUntil(login::isFinishing);
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        ChangePuranaPassword back = open(ChangePuranaPassword.class);
        click(back, R.id.passwordBack);
        assertTrue(back.isFinishing());
    }
}
