/*
 * Robolectric tests that drive the market list, the game-type list, the bid screen and the bid and
 * win history screens against the server data inherited from AppTestSupport. Each test calls
 * loggedIn(), builds an activity, waits with idleUntil for the asynchronous load, and then checks
 * bound rows, started intents, dialogs, toasts and the server's db. The static helpers bind rows
 * straight through the adapter and pop the next started intent, so no check depends on
 * RecyclerView layout. Some tests edit server.db before a reload to see how the screen treats
 * changed, absent or JSON null fields.
 */
package com.belsavel.Dreamff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsavel.Dreamff.bid.BidScreen;
import com.belsavel.Dreamff.bid.BidSmayaChakar;
import com.belsavel.Dreamff.bid.WinHistory;
import com.belsavel.Dreamff.realGame.PlayMatkaGame;
import com.belsavel.Dreamff.web.MeraGameDikhaWebView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.adapters.HomeAdapter;

@RunWith(RobolectricTestRunner.class)
public class MatkaTest extends AppTestSupport {

    /**
     * Builds and binds a fresh holder for position i straight through the adapter, so a row can be
     * read without measuring or laying out the list. The view type is asked for first so adapters
     * with several row types still get the right holder. Each call binds a new holder, so a click
     * acts on that binding only.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(h, i);
        return h;
    }

    /**
     * A view under id that is not a TextView fails here with a ClassCastException rather than an
     * assertion.
     */
    private static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Compares by class name of the explicit component; an intent with no component fails with a
     * NullPointerException, not an assertion error.
     */
    private static void opened(Class<?> screen, Intent i) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    /**
     * Assumes the row's main layout has a plain ColorDrawable background; any other drawable fails
     * the cast.
     */
    private static int bg(RecyclerView.ViewHolder h) {
        return ((ColorDrawable) h.itemView.findViewById(R.id.homerecycle_mainlayout).getBackground()).getColor();
    }

    private static void tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Needed for rows made by row(), which belong to no activity window, so Activity.findViewById
     * cannot reach their views.
     */
    private static void tap(android.view.View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an androidx AlertDialog
     * or the cast fails.
     */
    private static void okLatest() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Resolves the resource to an int colour so it can be compared with the values read back by
     * bg().
     */
    private static int color(int id) {
        return ContextCompat.getColor(context(), id);
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(context(), screen);
    }

    /**
     * Pops the next activity started through the application; it returns null when nothing was
     * started, which the tests use to prove that a tap opened nothing.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private PlayMatkaGame openMarkets() {
        PlayMatkaGame screen = Robolectric.buildActivity(PlayMatkaGame.class).setup().get();
        // The adapter is only set once the asynchronous market load has finished, so its presence
        // marks a loaded list.
        idleUntil(() -> screen.recyclerView.getAdapter() != null);
        return screen;
    }

    @Test
    public void marketListShowsEachMarketAndRefreshes() {
        loggedIn();
        PlayMatkaGame screen = openMarkets();
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        RecyclerView.ViewHolder open = row(screen.recyclerView, 0), running = row(screen.recyclerView, 1), closed = row(screen.recyclerView, 2);
        assertEquals("Kalyan Morning", text(open, R.id.recyc_gamenametxt));
        assertEquals("Open:10:00 AM", text(open, R.id.recyc_opentimetxt));
        assertEquals("XXX-XX-XXX", text(open, R.id.recyc_scorecardtxt));
        // A declared open result with no close result is padded with Xs: "123-6" becomes
        // "123-6X-XXX", while a market with both results shows the full "456-58-279".
        assertEquals("123-6X-XXX", text(running, R.id.recyc_scorecardtxt));
        assertEquals("456-58-279", text(closed, R.id.recyc_scorecardtxt));
        assertEquals("Betting is Closed for Today", text(closed, R.id.market_status_text));
        // Either green or yellow is accepted for the open row; the test does not pin which of the
        // two it gets.
        assertTrue(bg(open) == color(R.color.greens) || bg(open) == color(R.color.yellows));
        assertEquals(color(R.color.reds), bg(closed));
        assertEquals(color(R.color.textColor), ((androidx.cardview.widget.CardView) open.itemView).getCardBackgroundColor().getDefaultColor());

        // pull to refresh loads again and stops the spinner; a result not yet declared, absent or
        // JSON null, shows as Xs
        server.db.getAsJsonArray("markets").get(0).getAsJsonObject().addProperty("open_result", "345-2");
        // Row 0 gets an open result but loses close_result entirely, and row 1 gets a JSON null
        // open result, so both the absent-key and the null-value paths are checked after the
        // reload.
        server.db.getAsJsonArray("markets").get(0).getAsJsonObject().remove("close_result");
        server.db.getAsJsonArray("markets").get(1).getAsJsonObject().add("open_result", com.google.gson.JsonNull.INSTANCE);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.PlayMatka_swipetorefresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The handler must clear the spinner itself, before the reload finishes.
        assertFalse(swipe.isRefreshing());
        idleUntil(() -> text(row(screen.recyclerView, 0), R.id.recyc_scorecardtxt).equals("345-2X-XXX"));
        // After the reload "345-2" with no close shows as "345-2X-XXX", and a JSON null open
        // result shows the same as an undeclared one.
        assertEquals("345-2X-XXX", text(row(screen.recyclerView, 0), R.id.recyc_scorecardtxt));
        assertEquals("XXX-XX-XXX", text(row(screen.recyclerView, 1), R.id.recyc_scorecardtxt));

        // a refused list (unknown user) says so
        new session.SessionManager(context(), 9).saveUser("nobody", "", "");
        Robolectric.buildActivity(PlayMatkaGame.class).setup();
        idleUntil(() -> "No Record Found!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No Record Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marketButtonsOpenGamesChartAndHistories() {
        loggedIn();
        PlayMatkaGame screen = openMarkets();
        // The play label on row 0 opens the game list with that market's id.
        tap(row(screen.recyclerView, 0).itemView, R.id.gamePlayTV);
        Intent games = next();
        opened(GameListWindow.class, games);
        assertEquals("1", games.getStringExtra("game_id"));
        // Tapping the whole row layout of row 1 also opens the game list, here with game id "2".
        tap(row(screen.recyclerView, 1).itemView, R.id.homerecycle_mainlayout);
        assertEquals("2", next().getStringExtra("game_id"));

        // On the finished market the play label starts nothing and vibrates for 500 ms instead.
        tap(row(screen.recyclerView, 2).itemView, R.id.gamePlayTV);
        assertNull(next());
        assertEquals(500, shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        tap(row(screen.recyclerView, 2).itemView, R.id.gameChartTV);
        Intent chart = next();
        opened(MeraGameDikhaWebView.class, chart);
        assertEquals("https://charts.example.com/rajdhani-night", chart.getStringExtra("web_url"));

        tap(screen, R.id.playmatka_bidhistorybut);
        // These buttons start their screens through the activity itself, so the activity's shadow
        // is queried rather than the application's.
        Intent bids = shadowOf(screen).getNextStartedActivity();
        opened(BidSmayaChakar.class, bids);
        assertEquals("home", bids.getStringExtra("history_bid"));
        tap(screen, R.id.playmatka_winhistory);
        Intent wins = shadowOf(screen).getNextStartedActivity();
        opened(WinHistory.class, wins);
        assertEquals("home", wins.getStringExtra("history_win"));
    }

    @Test
    public void gameListAsksTheStatusAndOpensTheBidScreen() {
        loggedIn();
        Intent intent = intent(GameListWindow.class).putExtra("game_id", "2").putExtra("game_name", "Milan Day");
        GameListWindow screen = Robolectric.buildActivity(GameListWindow.class, intent).setup().get();
        idleUntil(() -> !screen.gameStatus.isEmpty());
        // Market 2 reports status "0", which is then handed unchanged to the bid screen.
        assertEquals("0", screen.gameStatus);
        ListView list = screen.findViewById(R.id.game_type_list);
        assertEquals(7, list.getAdapter().getCount());
        // Position 5 of the seven game types is the half sangam entry.
        list.performItemClick(null, 5, 5);
        Intent bid = shadowOf(screen).getNextStartedActivity();
        opened(BidScreen.class, bid);
        assertEquals("half_sangam", bid.getStringExtra("game_type"));
        assertEquals("0", bid.getStringExtra("game_status"));
    }

    private BidScreen bidScreen(String gameId, String type, String pana, String status) {
        // The game name is "Market " plus the id, which is what the history title later shows, for
        // example "Market 1 (Half Sangam)".
        Intent intent = intent(BidScreen.class).putExtra("game_id", gameId).putExtra("game_name", "Market " + gameId)
                .putExtra("game_type", type).putExtra("pana", pana).putExtra("game_status", status);
        return Robolectric.buildActivity(BidScreen.class, intent).setup().get();
    }

    /**
     * Fills the pana or digit, the close digit and the points, then taps add; the close field may
     * be left empty for game types that do not use it.
     */
    private static void add(BidScreen screen, String digit, String close, String points) {
        screen.digitView.setText(digit);
        screen.closeDigitView.setText(close);
        screen.pointsView.setText(points);
        tap(screen, R.id.bid_add);
    }

    @Test
    public void bidsArePlacedOffTheWalletAndListedInTheHistory() {
        loggedIn();
        BidScreen screen = bidScreen("1", "half_sangam", "Half Sangam", "1");
        // Status "1" shows a session dialog when the screen opens, and it must be dismissed before
        // the form can be used.
        okLatest();
        assertTrue(((RadioButton) screen.radioGroup.getChildAt(0)).isChecked());
        screen.radioGroup.getChildAt(1).performClick();
        assertEquals("Close", screen.sessionView.getText().toString());
        add(screen, "123", "5", "100");
        add(screen, "456", "7", "50");

        // Submitting opens a confirmation dialog, and its own okay button sends the bids.
        screen.submitButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_okay).performClick();
        idleUntil(() -> server.db.has("bids") && server.db.getAsJsonArray("bids").size() == 2);
        // 4850 is what remains once the two stakes, 100 + 50 = 150, are taken from a wallet of
        // 5000.
        assertEquals("4850", server.db.getAsJsonArray("users").get(0).getAsJsonObject().get("wallet_amt").getAsString());
        JsonObject first = server.db.getAsJsonArray("bids").get(0).getAsJsonObject();
        // the Close session sends the pair swapped: digits carry the digit, closedigits the pana
        assertEquals("5", first.get("digits").getAsString());
        assertEquals("123", first.get("closedigits").getAsString());
        // The success dialog replaces the confirmation dialog; only after it is dismissed is the
        // pending bid list cleared.
        idleUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        okLatest();
        assertTrue(screen.getDigits().isEmpty());

        // The bids are fetched by date, so today's date on both ends brings back the two bids just
        // placed.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        BidSmayaChakar history = Robolectric.buildActivity(BidSmayaChakar.class,
                intent(BidSmayaChakar.class).putExtra("history_bid", "home")).setup().get();
        history.startDateField.setText(today);
        history.endDateField.setText(today);
        tap(history, R.id.history_filter);
        idleUntil(() -> history.recyclerView.getAdapter() != null);
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        RecyclerView.ViewHolder h = row(history.recyclerView, 1);
        assertEquals("Market 1 (Half Sangam)", text(h, R.id.sing_win_title));
        // Row 1 holds the first bid placed, and the history maps the swapped fields back to "Open
        // Pana: 123  Close Digit: 5".
        assertEquals("Open Pana: 123  Close Digit: 5", text(h, R.id.sing_digitvalue));
    }

    @Test
    public void jodiAndSangamNeedAnOpenGame() {
        loggedIn();
        // Jodi with status "0" shows no session dialog, and submitting shows no confirmation, so
        // no bid is sent.
        BidScreen screen = bidScreen("2", "jodi_digit", "Jodi Digit", "0");
        assertNull(ShadowDialog.getLatestDialog());
        add(screen, "45", "", "10");
        screen.submitButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        BidScreen single = bidScreen("2", "single_digit", "Single Digit", "0");
        // status "0": the mode dialog leaves only the Close session
        okLatest();
        assertFalse(single.radioGroup.getChildAt(0).isEnabled());
        assertEquals("Close", single.sessionView.getText().toString());
        add(single, "4", "", "10");
        single.submitButton.performClick();
        // The confirmation layout appearing proves that a single digit bid can still go through on
        // the Close session.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay) != null);
    }

    @Test
    public void historiesCheckTheDatesAndPickTheLoader() {
        loggedIn();
        WinHistory wins = Robolectric.buildActivity(WinHistory.class,
                intent(WinHistory.class).putExtra("history_win", "home")).setup().get();
        EditText start = wins.startDateView, end = wins.endDateView;
        tap(wins, R.id.history_filter);
        // With both dates empty each field gets its own error, and the two messages differ in
        // case.
        assertEquals("select start Date!", start.getError());
        assertEquals("Select End Date!", end.getError());
        start.setText("2024-05-01");
        end.setError(null);
        // Filling only the start date still leaves the end date error, so both dates are required.
        tap(wins, R.id.history_filter);
        assertEquals("Select End Date!", end.getError());
        end.setText("2024-05-31");
        tap(wins, R.id.history_filter);
        idleUntil(() -> wins.recyclerView.getAdapter() != null);
        // Only one win in the server data falls inside May 2024.
        assertEquals(1, wins.recyclerView.getAdapter().getItemCount());
        RecyclerView.ViewHolder h = row(wins.recyclerView, 0);
        assertEquals("Single Digit: 5", text(h, R.id.sing_digitvalue));
        assertEquals("Session:Open", text(h, R.id.sing_sessionstatus));
        tap(wins, R.id.history_back);
        assertTrue(wins.isFinishing());

        BidSmayaChakar bids = Robolectric.buildActivity(BidSmayaChakar.class,
                intent(BidSmayaChakar.class).putExtra("history_bid", "realstarline")).setup().get();
        bids.endDateField.setText("2024-05-31");
        tap(bids, R.id.history_filter);
        assertEquals("select start Date!", bids.startDateField.getError());
        // A copy of the third win is added to the bids list so the starline loader has a record to
        // show.
        server.list("bids").add(server.db.getAsJsonArray("wins").get(2).deepCopy());
        bids.startDateField.setText("2024-05-01");
        tap(bids, R.id.history_filter);
        idleUntil(() -> bids.recyclerView.getAdapter() != null);
        assertEquals("Digit: 7", text(row(bids.recyclerView, 0), R.id.sing_digitvalue));
        tap(bids, R.id.history_back);
        assertTrue(bids.isFinishing());
    }
}
