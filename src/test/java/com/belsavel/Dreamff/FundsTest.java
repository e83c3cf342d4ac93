/*
 * Exercises the wallet screens (withdraw, deposit list, manual deposit, transfer and wallet)
 * against the fake server that the base class sets up, with a signed-in user before each test.
 * Each test opens a screen through open with the extras the caller would pass, waits for its
 * background loads to land with idleUntil and settle, then drives buttons and fields and checks
 * views, toasts, snackbars, started intents and the server's stored rows. Server state is changed
 * between openings to reach each rule, so a screen opened after such a change sees the new data.
 * The row helper forces a layout so adapter rows exist before they are read.
 */
package com.belsavel.Dreamff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavel.Dreamff.addTranfer.FundAdd;
import com.belsavel.Dreamff.addTranfer.FundTransfer;
import com.belsavel.Dreamff.addTranfer.FundWithdraw;
import com.belsavel.Dreamff.addTranfer.ManualDeposit;
import com.belsavel.Dreamff.addTranfer.UserWallet;
import com.belsavel.Dreamff.web.MeraGameDikhaWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.util.CallbackDispatcher;

@RunWith(RobolectricTestRunner.class)
public class FundsTest extends AppTestSupport {

    /**
     * Runs before every test so each screen opens with a signed-in session.
     */
    @Before
    public void signIn() {
        loggedIn();
    }

    /**
     * Extras are read as alternating key and value pairs, so an odd count throws when the loop
     * reads the missing value. setup() drives the activity through create, start and resume, so
     * the loads started in onCreate and onResume are already on their way when it returns.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the loads still on the way (onCreate and onResume both load) arrive. */
    private static void settle() throws InterruptedException {
        // Runs idle thirty times with a 10 ms sleep after each round, giving late answers roughly
        // 300 ms of wall time to arrive and be handled on the main thread.
        for (int i = 0; i < 30; i++, Thread.sleep(10)) idle();
    }

    /**
     * The list has no size until it is measured and laid out, so no view holders would exist. A
     * 1080 by 8000 pixel box is tall enough to bind every row these tests read. A position that
     * was not laid out returns a null holder and throws here.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Throws if nothing was started, so a missing navigation fails the test at this call.
     */
    private static String started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** FundWithdraw with the extras Home passes. */
    private FundWithdraw openWithdraw(String withdrawStatus) throws InterruptedException {
        // With these limits the withdraw rules below give a range of 500 to 25000. withdrawStatus
        // "0" makes the screen refuse by time window, and "1" lets the other checks run.
        FundWithdraw screen = open(FundWithdraw.class, "min_withdraw", "500", "max_withdraw", "25000", "withdraw_status", withdrawStatus);
        // Waits for both the request list and the method spinner, because they arrive from
        // separate loads; settle then absorbs the second round that onResume starts.
        idleUntil(() -> screen.recyclerView.getAdapter() != null && screen.addMethodSpinner.getCount() > 0);
        settle();
        return screen;
    }

    private int requests() {
        // The fake server starts with two withdraw requests, so tests check that this stays 2
        // after a refused attempt and becomes 3 after one that goes through.
        return server.db.getAsJsonArray("withdraw_requests").size();
    }

    @Test
    public void withdrawListsRequestsMethodsAndReceipts() throws Exception {
        FundWithdraw screen = openWithdraw("1");
        // The seeded user holds 5000, which the screen shows with a rupee sign and a space.
        assertEquals("\u20B9 5000", screen.walletBalanceView.getText().toString());
        View first = row(screen.recyclerView, 0);
        assertEquals("W1001", text(first, R.id.withdraw_request_number));
        assertEquals("Accepted", text(first, R.id.withdraw_request_status));
        assertEquals("Payment Mode: Bank", text(first, R.id.withdraw_request_payment));
        assertEquals("Paid to bank", text(first, R.id.withdraw_request_remark));
        // Type 7 is left out.
        assertEquals(2, screen.addMethodSpinner.getCount());
        assertEquals("Bank Account HDFC 4411", screen.addMethodSpinner.getItemAtPosition(0));
        assertEquals("Google Pay 9876543210", screen.addMethodSpinner.getItemAtPosition(1));

        // The receipt opens a web screen with the receipt address in the web_url extra. The intent
        // is read from the application's shadow, not the screen's, because that is where this
        // click's start is recorded.
        first.findViewById(R.id.withdraw_request_receipt).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeraGameDikhaWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("https://receipts.example/w1001.jpg", web.getStringExtra("web_url"));
        // The second seeded request has no receipt, so the click only shows a toast.
        row(screen.recyclerView, 1).findViewById(R.id.withdraw_request_receipt).performClick();
        assertEquals("No Receipt Found", ShadowToast.getTextOfLatestToast());

        // Storing the language preference and opening a fresh screen shows that status and payment
        // labels are translated at bind time, not only taken from the server text.
        loggedIn().getEditor().putString("language", "hi").commit();
        View hindi = row(openWithdraw("1").recyclerView, 0);
        assertEquals("स्वीकृत", text(hindi, R.id.withdraw_request_status));
        assertEquals("भुगतान का प्रकार: बैंक", text(hindi, R.id.withdraw_request_payment));
    }

    @Test
    public void withdrawButtonRefusesAmountsOutsideTheRules() throws Exception {
        // With withdraw_status "0" the time-window message wins even for an amount inside the
        // limits.
        FundWithdraw closed = openWithdraw("0");
        closed.pointsEditText.setText("600");
        closed.submitButton.performClick();
        assertSnack(closed, "You can withdraw only between 09:00 AM to 11:00 PM");

        // Raising the balance to 40000 lets each limit be reached separately: 45000 is over the
        // balance, 100 is under the minimum of 500, and 30000 is over the maximum of 25000 while
        // still within the balance.
        server.db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("wallet_amt", "40000");
        FundWithdraw screen = openWithdraw("1");
        screen.submitButton.performClick();
        // An empty amount sets an error on the field instead of showing a snackbar.
        assertEquals("Enter values!", screen.pointsEditText.getError().toString());
        String[][] cases = {{"45000", "Should be less than or equal to wallet balance: 40000"},
                {"100", "Should be greater than minimum balance: 500"},
                {"30000", "Should be less than or equal to maximum withdraw limit: 25000"}};
        for (String[] c : cases) {
            screen.pointsEditText.setText(c[0]);
            screen.submitButton.performClick();
            assertSnack(screen, c[1]);
        }
        // No refused amount may reach the PIN screen, and nothing is stored on the server.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(2, requests());

        // Replacing the methods with an empty array makes the next screen open with no payout
        // method, which is checked before the amount.
        server.db.add("withdraw_methods", new JsonArray());
        FundWithdraw none = openWithdraw("1");
        none.submitButton.performClick();
        assertSnack(none, "No Payment Method Found! \n Add payment method First");
    }

    @Test
    public void withdrawGoesThroughThePinScreen() throws Exception {
        FundWithdraw screen = openWithdraw("1");
        ShadowActivity shadow = shadowOf(screen);
        // Position 1 is the second listed payout method, whose mode is checked on the new row
        // below.
        screen.addMethodSpinner.setSelection(1);
        String failed = "Something went wrong! \n Request is not processed";
        // A cancelled result with no data, and an OK result whose Result extra is not the success
        // value, must both end in the failure snackbar without creating a request.
        Intent[] answers = {null, new Intent().putExtra("Result", "Wrong")};
        for (Intent answer : answers) {
            screen.pointsEditText.setText("700");
            screen.submitButton.performClick();
            ShadowActivity.IntentForResult check = shadow.getNextStartedActivityForResult();
            // The withdraw screen starts the PIN check for a result with request code 120, and it
            // matches the answer by that code.
            assertEquals(120, check.requestCode);
            shadow.receiveResult(check.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            assertSnack(screen, failed);
            assertEquals(2, requests());
        }

        screen.pointsEditText.setText("700");
        screen.submitButton.performClick();
        ShadowActivity.IntentForResult check = shadow.getNextStartedActivityForResult();
        // Builds the real PIN screen from the intent the withdraw screen sent, so the result it
        // sets is the one a user would produce. Typing the four digits is enough for it to check
        // and finish without a button press.
        SecurityPinWaliScreen pin = Robolectric.buildActivity(SecurityPinWaliScreen.class, check.intent).setup().get();
        ((EditText) pin.findViewById(R.id.auth_pin_passcode)).setText("1234");
        idleUntil(pin::isFinishing);
        // Robolectric does not hand results back between activities, so the PIN screen's code and
        // data are forwarded to the waiting screen by hand.
        shadow.receiveResult(check.intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        idleUntil(() -> screen.getWithdrawRequests().size() == 3);
        settle();
        assertEquals("Withdraw request submitted successfully", ShadowToast.getTextOfLatestToast());
        // 5000 minus the 700 withdrawn gives 4300; the new request is third in the list and starts
        // as pending.
        assertEquals("\u20B9 4300", screen.walletBalanceView.getText().toString());
        View added = row(screen.recyclerView, 2);
        assertEquals("Pending", text(added, R.id.withdraw_request_status));
        assertEquals("Payment Mode: Google Pay", text(added, R.id.withdraw_request_payment));

        // A second withdrawal is refused while the previous one is still pending, and the server
        // count stays at 3.
        screen.pointsEditText.setText("600");
        screen.submitButton.performClick();
        assertSnack(screen, "Previous Request Pending!");
        assertEquals(3, requests());
    }

    @Test
    public void fundAddListsDepositsAndRefreshes() throws Exception {
        FundAdd screen = open(FundAdd.class);
        // The four seeded deposits cover approved, auto-approved, rejected and pending, and they
        // show in server order.
        idleUntil(() -> screen.getPayments().size() == 4);
        String[][] expected = {{"UTR:501", "Approved"}, {"UTR:502", "Auto-Approved"}, {"UTR:503", "Rejected"}, {"UTR:504", "Pending"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(screen.recyclerView, i);
            assertEquals(expected[i][0], text(row, R.id.single_addfund_refreno));
            assertEquals(expected[i][1], text(row, R.id.single_addfund_statustxt));
        }
        View rejected = row(screen.recyclerView, 2);
        assertEquals("UTR not found", text(rejected, R.id.single_addfund_fundnote));
        // The note view is made visible for the rejected deposit, which carries the reason text.
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.single_addfund_fundnote).getVisibility());

        // Appending a copy of the first deposit makes the refresh detectable as a count going from
        // 4 to 5.
        server.db.getAsJsonArray("deposit_requests").add(server.db.getAsJsonArray("deposit_requests").get(0));
        // Setting the refreshing state first shows that the refresh clears it after loading.
        screen.swipeRefreshLayout.setRefreshing(true);
        new CallbackDispatcher(2, screen).onRefresh();
        idleUntil(() -> screen.getPayments().size() == 5);
        assertTrue(!screen.swipeRefreshLayout.isRefreshing());

        click(screen, R.id.fund_add_manual);
        assertEquals(ManualDeposit.class.getName(), started(screen));
        click(screen, R.id.fund_add_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void manualDepositSendsUtrAndShowsInFundAdd() throws Exception {
        ManualDeposit screen = open(ManualDeposit.class);
        screen.amountInput.setText("1500");
        click(screen, R.id.manual_deposit_submit);
        // A missing UTR is caught before any request, while the amount alone is accepted.
        assertEquals("Please enter UTR number", ShadowToast.getTextOfLatestToast());
        screen.utrInput.setText("778899");
        click(screen, R.id.manual_deposit_submit);
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("Deposit request submitted, it will be approved soon", ShadowToast.getTextOfLatestToast());
        // The new deposit lands after the four seeded ones, at index 4, and the screen adds the
        // UTR: prefix to the typed number.
        JsonObject sent = server.db.getAsJsonArray("deposit_requests").get(4).getAsJsonObject();
        assertEquals("UTR:778899", sent.get("txn_id").getAsString());
        assertEquals("1500", sent.get("amount").getAsString());

        // Opening the list afterwards shows the manual deposit as a pending fifth row.
        FundAdd fundAdd = open(FundAdd.class);
        idleUntil(() -> fundAdd.getPayments().size() == 5);
        View row = row(fundAdd.recyclerView, 4);
        assertEquals("UTR:778899", text(row, R.id.single_addfund_refreno));
        assertEquals("Pending", text(row, R.id.single_addfund_statustxt));
        click(screen, R.id.manual_deposit_back);
        assertTrue(screen.isFinishing());
    }

    private FundTransfer openTransfer(String status) throws InterruptedException {
        // Limits of 100 and 1000 match the messages checked below; status "1" allows transfers and
        // "0" forbids them.
        FundTransfer screen = open(FundTransfer.class, "min_transfer", "100", "max_transfer", "1000", "transfer_status", status);
        idleUntil(() -> screen.walletView.getText().length() > 0);
        settle();
        return screen;
    }

    @Test
    public void transferRulesRunInOrder() throws Exception {
        FundTransfer screen = openTransfer("0");
        View submit = screen.findViewById(R.id.fund_transfer_submit);
        screen.mobileView.setText("9876543210");
        // The signed-in user's own number is refused as a self transfer even while transfers are
        // closed, so this check runs before the status check.
        submit.performClick();
        assertSnack(screen, "Self Transfer not allowed!");
        screen.mobileView.setText("");
        submit.performClick();
        assertSnack(screen, "Transfer not allowed at the moment!");

        // Changes the status on the open screen, so the remaining rules run without reopening it.
        screen.setTransferStatus("1");
        submit.performClick();
        // An empty number gets a field error; a five-digit number is refused as invalid before any
        // amount is read.
        assertEquals("Empty!", screen.mobileView.getError().toString());
        screen.mobileView.setText("99887");
        submit.performClick();
        assertEquals("Invalid Number", screen.mobileView.getError().toString());
        screen.mobileView.setText("9988776655");
        // 6000 is over the 5000 balance and 50 is under the minimum of 100. 1000 is refused even
        // though it equals the maximum, so the upper limit is exclusive and 999 is the largest
        // amount allowed.
        String[][] cases = {{"6000", "Should be less than wallet balance!"},
                {"50", "Should be greater than minimum transfer 100"},
                {"1000", "Should be less than maximum transfer 1000"}};
        for (String[] c : cases) {
            screen.transferPoints.setText(c[0]);
            submit.performClick();
            assertSnack(screen, c[1]);
        }
        click(screen, R.id.fund_transfer_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void transferMovesPointsToTheNumber() throws Exception {
        FundTransfer screen = openTransfer("1");
        screen.mobileView.setText("9988776655");
        screen.transferPoints.setText("999");
        click(screen, R.id.fund_transfer_submit);
        // 5000 minus 999 leaves 4001. The recipient's stored balance becomes 1099, so they held
        // 100 before.
        idleUntil(() -> screen.walletView.getText().toString().equals("\u20B9 4001"));
        assertEquals("999 points transferred to Sita Devi", ShadowToast.getTextOfLatestToast());
        assertEquals("1099", server.userByMobile("9988776655").get("wallet_amt").getAsString());

        // An unregistered number is rejected by the server: a toast is shown and the balance stays
        // at 4001.
        screen.mobileView.setText("9000000000");
        screen.transferPoints.setText("200");
        click(screen, R.id.fund_transfer_submit);
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals("\u20B9 4001", screen.walletView.getText().toString());
    }

    @Test
    public void walletShowsBalanceAndOpensAllowedScreens() throws Exception {
        // Only the two status flags are passed in; the withdraw limits in the started intent come
        // from the wallet screen's own load.
        UserWallet screen = open(UserWallet.class, "transfer_status", "0", "withdraw_status", "1");
        idleUntil(() -> screen.balanceView.getText().length() > 0);
        assertEquals("\u20B9 5000", screen.balanceView.getText().toString());
        // A transfer status of "0" hides the transfer entry completely.
        assertEquals(View.GONE, screen.findViewById(R.id.user_wallet_transfer).getVisibility());
        click(screen, R.id.user_wallet_withdraw);
        Intent withdraw = shadowOf(screen).getNextStartedActivity();
        assertEquals(FundWithdraw.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("500", withdraw.getStringExtra("min_withdraw"));
        assertEquals("25000", withdraw.getStringExtra("max_withdraw"));
        click(screen, R.id.user_wallet_add);
        assertEquals(FundAdd.class.getName(), started(screen));
    }
}
