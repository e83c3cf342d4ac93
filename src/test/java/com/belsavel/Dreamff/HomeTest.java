/*
 * Exercises the Home screen against the fake server: loading user details, wallet limits, the
 * starline list and slider images, and the rules that log the user out, force an update or show
 * maintenance. signIn leaves a signed-in session on a device whose id matches the user's single
 * device entry, so each test starts from the normal state and changes one server field to reach a
 * rule. start opens Home and waits for all its first loads, and the helpers read the next started
 * intent or the latest dialog to check navigation and dialog behaviour. Because start can be
 * called again after a server change, a test can compare a fresh Home with the changed data.
 */
package com.belsavel.Dreamff;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.*;
import java.time.Duration;
import java.util.Locale;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import api.ApiClient;
import com.belsavel.Dreamff.profile.UserProfileDetails;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends AppTestSupport {
    private JsonObject user;

    /** Signed in on this device, as Login leaves it. */
    @Before
    public void signIn() {
        // The device id written here equals the device_id in the entry built by device, so the
        // user's device list contains this device.
        loggedIn();
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "robo-device");
        user = server.db.getAsJsonArray("users").get(0).getAsJsonObject();
        // Both flags are "0": no PIN prompt and no forced logout for this device.
        user.add("device_result", device("0", "0"));
    }

    @After
    public void english() {
        // Resets the default locale after every test, so a language switch in one test does not
        // carry over into the next.
        Locale.setDefault(Locale.ENGLISH);
    }

    private static JsonArray device(String pin, String logout) {
        // Builds a one-entry device list for this device; pin and logout are the status flags that
        // the logout rules read.
        return JsonParser.parseString("[{'device_id':'robo-device','security_pin_status':'" + pin
                + "','logout_status':'" + logout + "'}]").getAsJsonArray();
    }

    private String setting(String key) {
        return server.db.getAsJsonObject("home_settings").get(key).getAsString();
    }

    private void set(String key, String value) {
        server.db.getAsJsonObject("home_settings").addProperty(key, value);
    }

    /** Home with its user details, wallet limits and starline list answered. */
    private static Home start() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home's first loads finish separately, so it waits until the contact number, the withdraw
        // limits, the starline adapter and the hidden progress bar are all in place. The extra 100
        // ms on the main looper lets posted work such as dialogs and delayed starts run.
        idleUntil(() -> home.callButton.length() > 0 && home.minWithdraw != null
                && home.recyclerView.getAdapter() != null && home.progressBar.getVisibility() == GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    private static Intent next(Home home) {
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent opened(Home home, String screen) {
        Intent intent = next(home);
        assertEquals("com.belsavel.Dreamff." + screen, intent.getComponent().getClassName());
        return intent;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static JsonArray starline() throws Exception {
        // Reads the starline list straight from the fake server through the same API service, so
        // expectations follow the seeded data rather than fixed strings.
        return ApiClient.service.getStarlineGames(new JsonObject()).execute().body().getAsJsonArray("result");
    }

    private static void assertLoggedOut(Intent login) {
        assertEquals("com.belsavel.Dreamff.auth.Login", login.getComponent().getClassName());
        // The login intent must clear the task, so Back cannot return to Home, and the session
        // must be marked logged out.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(new SessionManager(context(), 9).getLoggedIn());
    }

    @Test
    public void loadsDetailsWalletAndStarlineList() throws Exception {
        Home home = start();
        for (View v : new View[]{home.userBalanceText, home.topUserBalanceText}) assertEquals("₹ 5000", text(v));
        for (View v : new View[]{home.callButton, home.waNumberButton, home.homeTelegram}) assertEquals("9123456780", text(v));
        assertEquals("Ravi Kumar 9876543210 R", text(home.naviUserName) + " " + text(home.naviUserPhone) + " " + text(home.naviUserFirstLetter));
        assertEquals(VISIBLE, home.gameButton.getVisibility());
        // Window flag checks show the loading never leaves the screen untouchable after the loads
        // finish.
        assertEquals(0, home.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertNull(ShadowToast.getTextOfLatestToast());
        idleUntil(() -> home.homeImageSlider.getChildCount() > 0);
        // One image view per server slider entry, each with a drawable loaded.
        assertEquals(server.db.getAsJsonArray("slider_images").size(), home.homeImageSlider.getChildCount());
        for (int i = 0; i < home.homeImageSlider.getChildCount(); i++) {
            assertNotNull(((ImageView) home.homeImageSlider.getChildAt(i)).getDrawable());
        }

        JsonArray games = starline();
        JsonObject first = games.get(0).getAsJsonObject();
        // The adapter count equals the server's list size, and tapping a row passes that game's id
        // and name to the game screen.
        assertEquals(games.size(), home.recyclerView.getAdapter().getItemCount());
        assertEquals(first.get("game_name").getAsString(), text(home.recyclerView.getChildAt(0).findViewById(R.id.gameresult_nametxt)));
        home.recyclerView.getChildAt(0).performClick();
        Intent game = opened(home, "HomeGameScreen");
        assertEquals(first.get("game_id").getAsString(), game.getStringExtra("game_id"));
        assertEquals(first.get("game_name").getAsString(), game.getStringExtra("game_name"));
    }

    @Test
    public void userDetailRules() {
        // With betting turned off, the game and starline entry points and the account card are
        // hidden while notifications stay, and no screen is started.
        user.addProperty("betting_status", "0");
        Home home = start();
        assertEquals(GONE, home.gameButton.getVisibility());
        assertEquals(GONE, home.checkAccountCard.getVisibility());
        assertEquals(INVISIBLE, home.starlineButton.getVisibility());
        assertEquals(VISIBLE, home.notificationIcon.getVisibility());
        assertNull(next(home));

        set("maintainence_msg_status", "1");
        // A maintenance status of "1" makes Home start the maintenance screen with the server's
        // message; the status is set back so the later starts are not sent there.
        assertEquals(setting("app_maintainence_msg"), opened(start(), "common.ServiceMaintenance").getStringExtra("message"));
        set("maintainence_msg_status", "0");

        // blocked account; this device logged out, asked for its PIN, or not listed
        Runnable[] rules = {() -> user.addProperty("account_block_status", "0"),
            () -> user.add("device_result", device("0", "1")), () -> user.add("device_result", device("1", "0")),
            () -> user.add("device_result", new JsonArray())};
        // Each round resets the session and the user to the normal state before applying one rule,
        // so only that single change can explain the logout.
        for (Runnable rule : rules) {
            loggedIn();
            user.add("device_result", device("0", "0"));
            user.remove("account_block_status");
            rule.run();
            assertLoggedOut(next(start()));
        }
    }

    @Test
    public void updateDialogs() {
        set("user_minimum_version", "1.1.0");
        // A minimum version above the installed one gives a dialog that cannot be cancelled and
        // has no cancel button; its update button opens the store link from the settings.
        Home home = start();
        AlertDialog forced = dialog();
        assertTrue(forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(GONE, forced.findViewById(R.id.cancelBut).getVisibility());
        forced.findViewById(R.id.updateBut).performClick();
        assertEquals(setting("app_link"), next(home).getDataString());

        // versions compare part by part: 0.12.0 is below the installed 1.0.9
        set("user_minimum_version", "0.12.0");
        set("user_current_version", "1.1.0");
        // Here only the current version is above the installed one, giving the optional dialog
        // with a cancel button.
        Home again = start();
        AlertDialog optional = dialog();
        assertTrue(optional != forced && optional.isShowing());
        assertEquals(VISIBLE, optional.findViewById(R.id.cancelBut).getVisibility());
        optional.findViewById(R.id.cancelBut).performClick();
        assertFalse(optional.isShowing());
        // Reloading the details after cancelling must not show a new dialog, so the latest dialog
        // is still the dismissed one.
        again.loadUserDetails();
        idleUntil(() -> again.progressBar.getVisibility() == GONE);
        assertSame(optional, dialog());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        Home home = start();
        user.addProperty("wallet_amt", "7000");
        // SwipeRefreshLayout offers no public way to fire its listener, so the private field is
        // read by reflection to call onRefresh as a pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        home.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefreshLayout)).onRefresh();
        // The refreshing indicator is cleared right away when refresh starts, before the balance
        // answer arrives; both balance views then show the new 7000.
        assertFalse(home.swipeRefreshLayout.isRefreshing());
        idleUntil(() -> text(home.userBalanceText).equals("₹ 7000"));
        assertEquals("₹ 7000", text(home.topUserBalanceText));
    }

    @Test
    public void walletLimitsGoToWithdrawAndTransfer() {
        Home home = start();
        home.withdrawFundsNavigationItem.performClick();
        Intent withdraw = opened(home, "addTranfer.FundWithdraw");
        // Home passes the server's limits of 500 and 25000 and the withdraw status to the withdraw
        // screen.
        assertEquals("500 25000", withdraw.getStringExtra("min_withdraw") + " " + withdraw.getStringExtra("max_withdraw"));
        assertEquals("1", withdraw.getStringExtra("withdraw_status"));
        home.galiDesawarButton.performClick();
        assertEquals("500", opened(home, "addTranfer.FundWithdraw").getStringExtra("min_withdraw"));
        home.transferFundsNavigationItem.performClick();
        Intent transfer = opened(home, "addTranfer.FundTransfer");
        // The transfer limits of 100 and 10000 are passed along with the transfer status.
        assertEquals("100 10000 1", transfer.getStringExtra("min_transfer") + " " + transfer.getStringExtra("max_transfer")
                + " " + transfer.getStringExtra("transfer_status"));

        // With transfer points off, the transfer item starts nothing and shows a toast instead.
        user.addProperty("transfer_point_status", "0");
        home = start();
        home.transferFundsNavigationItem.performClick();
        assertNull(next(home));
        assertEquals("Transfer is not Available at this moment,Please Contact to Admin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsAndButtonsOpenTheirScreens() {
        Home home = start();
        int[] views = {R.id.menuItemUserProfile, R.id.menuItemUserWallet, R.id.menuItemLottery, R.id.menuItemAddfunds,
            R.id.menuItemBidHistory, R.id.menuItemUserWinHistory, R.id.menuItemNotification, R.id.menuItemGameRate,
            R.id.menuItemKseKhleGame, R.id.menuItemContact, R.id.menuItemChangePassword, R.id.menuItemGameChart,
            R.id.resultChartBut, R.id.starlineBut, R.id.home_add_fund, R.id.walleticon, R.id.notificationicon,
            R.id.wallet_detail, R.id.userbalancetxttop};
        // "+": the item also closes the drawer
        String[] screens = {"profile.UserProfileDetails+", "addTranfer.UserWallet+", "lottry.LotteryActivity+",
            "addTranfer.FundAdd+", "bid.BidSmayaChakar+", "bid.WinHistory+", "common.NotificationActivity+",
            "common.GameRates+", "common.KseKhleGame+", "common.ContactUs+", "profile.ChangePuranaPassword+",
            "web.ChartDraw+", "web.MainGameChart", "realGame.PlayMatkaGame", "addTranfer.FundAdd",
            "addTranfer.UserWallet", "common.NotificationActivity", "addTranfer.UserWallet", "addTranfer.UserWallet"};
        // An offscreen canvas of the configured 360 by 640 screen, used only to draw frames so the
        // drawer animation advances.
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < views.length; i++) {
            // Opens the drawer without animation before each click, so every item starts from an
            // open drawer.
            home.drawerLayout.openDrawer(Gravity.START, false);
            home.findViewById(views[i]).performClick();
            opened(home, screens[i].replace("+", ""));
            for (int frame = 0; frame < 3; frame++) { // the drawer slides only while drawn
                home.getWindow().getDecorView().draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            }
            // The screen name is the failure message; items marked with a plus must leave the
            // drawer closed, and the others leave it open.
            assertEquals(screens[i], !screens[i].endsWith("+"), home.drawerLayout.isDrawerOpen(Gravity.START));
        }
        home.findViewById(R.id.menuItemUserWallet).performClick();
        Intent wallet = next(home);
        // The wallet item passes both statuses as "1" for the seeded user.
        assertEquals("1 1", wallet.getStringExtra("transfer_status") + " " + wallet.getStringExtra("withdraw_status"));
        home.findViewById(R.id.menuItemBidHistory).performClick();
        assertEquals("realstarline", next(home).getStringExtra("history_bid"));
        home.findViewById(R.id.menuItemRating).performClick();
        assertEquals(setting("app_link"), next(home).getDataString());
    }

    @Test
    public void upiNumberDialogs() {
        Home home = start();
        View[] items = {home.paytmNavigationItem, home.gPayNavigationItem, home.phonePeNavigationItem};
        String[] slots = {"paytm_number", "google_pay_number", "phone_pay_number"};
        // Each try is number, confirmation and expected error. Empty and short numbers set the
        // error on the number field, and a mismatch sets it on the confirmation. The dialog stays
        // open on any error and closes on the valid pair.
        String[][] tries = {{"", "", "Can't be empty!"}, {"98765", "98765", "Invalid number!"},
            {"9000000001", "9000000002", "Mis match phone"}, {"9000000000", "9000000000", null}};
        for (int i = 0; i < 3; i++) {
            items[i].performClick();
            AlertDialog d = dialog();
            EditText number = d.findViewById(R.id.txt_input), confirm = d.findViewById(R.id.txt_confirm_input);
            int toasts = ShadowToast.shownToastCount();
            // Only the first item runs every try; the other two run just the valid pair, since the
            // validation is shared.
            for (String[] t : i == 0 ? tries : new String[][]{tries[3]}) {
                number.setText(t[0]);
                confirm.setText(t[1]);
                d.findViewById(R.id.btn_okay).performClick();
                if (t[2] != null) assertEquals(t[2], (t[1].equals(t[0]) ? number : confirm).getError().toString());
                assertEquals(t[2] != null, d.isShowing());
            }
            String slot = slots[i];
            // the answer's toast, as a late answer from the start may clear the loading first
            idleUntil(() -> user.has(slot) && ShadowToast.shownToastCount() > toasts);
            assertEquals("9000000000", user.get(slot).getAsString());
            items[i].performClick();
            assertEquals("9000000000", text(dialog().findViewById(R.id.txt_input)));
        }
        // A server error ends the loading too
        server.route("updateUpiNumber", request -> { throw new IllegalStateException("down"); });
        items[0].performClick();
        ((EditText) dialog().findViewById(R.id.txt_input)).setText("9000000003");
        ((EditText) dialog().findViewById(R.id.txt_confirm_input)).setText("9000000003");
        dialog().findViewById(R.id.btn_okay).performClick();
        idleUntil(() -> home.progressBar.getVisibility() == GONE);
        assertEquals(GONE, home.progressBar.getVisibility());
        assertEquals(0, home.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The profile screen still shows the earlier saved number, as the failed update stored
        // nothing.
        UserProfileDetails profile = Robolectric.buildActivity(UserProfileDetails.class).setup().get();
        idleUntil(() -> profile.paytmEd.length() > 0);
        assertEquals("9000000000", text(profile.paytmEd));
    }

    @Test
    public void bankDetailsDialog() {
        start().bankNavigationItem.performClick();
        AlertDialog d = dialog();
        int[] fields = {R.id.txt_name_input, R.id.txt_number_input, R.id.txt_ifsc_input, R.id.txt_branch_input,
            R.id.txt_branch_address_input};
        // Only four of the five fields are filled, so the missing branch address is reported by a
        // toast.
        for (int i = 0; i < 4; i++) ((EditText) d.findViewById(fields[i])).setText("x" + i);
        d.findViewById(R.id.btn_okay).performClick();
        assertEquals("Please fill up the above information!", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(fields[4])).setText("Main Road");
        // A token that does not match the session makes the server refuse with "Invalid User!";
        // the dialog stays and no bank details are stored.
        user.addProperty("unique_token", "other");
        d.findViewById(R.id.btn_okay).performClick();
        idleUntil(() -> "Invalid User!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        assertFalse(user.has("bank_details"));
        // Restoring the matching token lets the same dialog save and close.
        user.addProperty("unique_token", "tok-1");
        d.findViewById(R.id.btn_okay).performClick();
        idleUntil(() -> !d.isShowing());
        assertEquals("Main Road", user.getAsJsonObject("bank_details").get("branch_address").getAsString());
    }

    @Test
    public void languageDialogRestartsHome() throws Exception {
        // Runs Hindi first and then English, so the second round also checks switching back.
        for (boolean hindi : new boolean[]{true, false}) {
            Home home = start();
            home.languageNavigationItem.performClick();
            dialog().findViewById(hindi ? R.id.lan_hi : R.id.lan_en).performClick();
            dialog().findViewById(R.id.btn_change).performClick();
            assertEquals(hindi ? "hi" : "en", new SessionManager(context(), 9).getLanguage());
            // Changing language restarts Home and finishes the old one; the restarted Home reads
            // strings and game names in the chosen language.
            opened(home, "Home");
            assertTrue(home.isFinishing());
            Home restarted = start();
            assertEquals(hindi ? "लॉग आउट" : "Logout", restarted.getString(R.string.home_menu_logout));
            assertEquals(starline().get(0).getAsJsonObject().get(hindi ? "game_name_hindi" : "game_name").getAsString(),
                    text(restarted.recyclerView.getChildAt(0).findViewById(R.id.gameresult_nametxt)));
        }
    }

    @Test
    public void shareSendsMessageAndCode() {
        Home home = start();
        home.shareNavigationItem.performClick();
        // The share intent is started after a load, so the test waits until one is queued.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the server's share message followed by a space and the user's code.
        assertEquals(setting("share_msg") + " DF1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutAndExitDialogs() {
        Home home = start();
        home.logoutNavigationItem.performClick();
        // The negative button only closes the dialog; the positive one logs out like the account
        // rules do.
        dialog().getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog().isShowing());
        assertNull(next(home));
        home.logoutNavigationItem.performClick();
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertLoggedOut(next(home));

        Home other = start();
        // Back shows an exit confirmation instead of finishing; Home finishes only after the
        // positive button.
        other.onBackPressed();
        assertFalse(other.isFinishing());
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void callWhatsAppAndTelegram() {
        Home home = start();
        // The call button dials the support number from the server.
        home.callButton.performClick();
        Intent dial = next(home);
        assertEquals(Intent.ACTION_DIAL + " tel:9123456780", dial.getAction() + " " + dial.getDataString());
        // With no messaging apps installed, WhatsApp and Telegram fall back to web links.
        home.waNumberButton.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=9123456780", next(home).getDataString());
        home.homeTelegram.performClick();
        assertEquals("http://www.telegram.me/dreamff_help", next(home).getDataString());

        // Registering an app for the SENDTO intent makes Home wrap the chat intent in a chooser
        // aimed at that package.
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "Chat";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:9123456780")).setPackage("com.whatsapp"), whatsApp);
        // Once the Telegram package is installed, Home opens the channel through the app's own
        // scheme instead of the web link.
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(home.getPackageManager()).installPackage(telegram);
        home.waNumberButton.performClick();
        assertEquals("com.whatsapp", ((Intent) next(home).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        home.homeTelegram.performClick();
        assertEquals("tg://resolve?domain=dreamff_help", next(home).getDataString());
    }
}
