package com.belsavel.Dreamff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsavel.Dreamff.realGame.RealStarlineGameBid;
import com.belsavel.Dreamff.realGame.RealStarlineGameList;
import com.belsavel.Dreamff.realGame.StarlineGameBid;
import com.belsavel.Dreamff.realGame.StarlineGameList;
import com.belsavel.Dreamff.web.MeraGameDikhaWebView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.StartlineGameAdapter;
import models.StarlineGame;

@RunWith(RobolectricTestRunner.class)
public class StarlineTest extends AppTestSupport {
    /**
     * The currency sign and a space that every wallet text begins with, so RS + "5000" is the
     * whole expected text.
     */
    private static final String RS = "\u20B9 ";

    /**
     * The extras come as alternating key and value pairs; an odd count throws at extras[i + 1].
     * setup() runs the activity through create, start and resume, so the screen's first requests
     * are already sent when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A RecyclerView that was never laid out has no child views, and
     * findViewHolderForAdapterPosition would give null, so a position with no view fails here. The
     * list is measured and laid out at a fixed 1080 by 4000 px, which is tall enough for the three
     * or four rows these tests use.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The shadow records which drawable resource the image was inflated from, so a row's icon can
     * be compared with an R.drawable id rather than with pixels.
     */
    private static int image(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Takes the next intent from the application's queue of started activities, so each call
     * consumes one. A null result shows that a click started nothing.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    private static void assertOpens(Intent started, Class<?> screen, String gameId) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(gameId, started.getStringExtra("game_id"));
    }

    /**
     * The length of the last vibration in milliseconds; these tests expect 200 after a click on a
     * game that cannot be opened.
     */
    private static long vibrated() {
        return shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /**
     * The logged-in user is taken to be the first entry of the server's users, and its wallet_amt
     * is the balance after any server-side change.
     */
    private String wallet() {
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject().get("wallet_amt").getAsString();
    }

    /**
     * Types a digit and points and presses add, then idles so the posted work runs. A non-null
     * refusal is the snackbar text expected; with null, the caller checks the outcome itself (a
     * field error, a toast or the added row).
     */
    private static void add(Activity screen, String digit, String points, String refusal) {
        ((TextView) screen.findViewById(R.id.starbid_digit)).setText(digit);
        ((TextView) screen.findViewById(R.id.starbid_points)).setText(points);
        screen.findViewById(R.id.starbid_add).performClick();
        idle();
        if (refusal != null) assertSnack(screen, refusal);
    }

    /** Submit, OK in the confirmation, and the success dialog once the stand-in has answered. */
    private static Dialog submit(Activity screen) {
        screen.findViewById(R.id.starbid_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.starconfirm_ok).performClick();
        // The confirmation stays the latest dialog until the server has answered, so this waits
        // for a different dialog, which is the success one, to be shown.
        idleUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Group 1 of the seed data holds three games: the first is open, the second closed. A fourth
     * game is added on the server to prove that a refresh reloads the list.
     */
    @Test
    public void gameGroupListsItsGamesOpensChartRefreshesAndGoesBack() throws Exception {
        loggedIn();
        HomeGameScreen screen = open(HomeGameScreen.class, "game_id", "1", "game_name", "Kalyan Starline");
        idleUntil(() -> screen.recyclerView.getAdapter() != null);
        assertEquals("Kalyan Starline", text(screen, R.id.welcometxt));
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Betting is running", text(screen, R.id.noRecords));
        View open = row(screen.recyclerView, 0);
        assertEquals("10:00 AM", text(open, R.id.recyc_maingamenametxt));
        assertEquals(R.drawable.play_icon, image(open, R.id.recyc_goimg));
        assertEquals(R.drawable.close_icon, image(row(screen.recyclerView, 1), R.id.recyc_goimg));

        open.findViewById(R.id.mainGame_mainGamelayout).performClick();
        Intent started = nextStarted();
        assertOpens(started, RealStarlineGameList.class, "101");
        assertEquals("10:00 AM", started.getStringExtra("game_name"));
        row(screen.recyclerView, 1).findViewById(R.id.mainGame_mainGamelayout).performClick();
        // A closed game vibrates for 200 ms instead of opening; the null that follows shows that
        // no screen was started.
        assertEquals(200, vibrated());
        assertNull(nextStarted());

        screen.findViewById(R.id.resultChartBut).performClick();
        // The chart is started from the activity rather than the application, so its own shadow
        // holds the intent.
        started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MeraGameDikhaWebView.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/chart/kalyan-starline", started.getStringExtra("web_url"));

        // A game added on the server shows after a pull to refresh, and the spinner stops.
        JsonObject extra = server.db.getAsJsonArray("starline_games").get(0).getAsJsonObject().deepCopy();
        // A copy of the first game under a new id, so after the refresh the count goes from 3 to
        // 4.
        extra.addProperty("game_id", "104");
        server.db.getAsJsonArray("starline_games").add(extra);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.gameData_refresh);
        // SwipeRefreshLayout has no getter for its listener and a pull gesture can't be played
        // here, so the private field is read and onRefresh is called directly. Setting refreshing
        // to true first means the assertFalse shows the screen itself stopped the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Checked before any idling, so the spinner is stopped at once inside onRefresh and not
        // after the reload.
        assertFalse(refresh.isRefreshing());
        idleUntil(() -> screen.recyclerView.getAdapter() != null);
        assertEquals(4, screen.recyclerView.getAdapter().getItemCount());

        // a server error on refresh still ends the progress
        server.route("getGameData", request -> { throw new IllegalStateException("down"); });
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Even when the route throws, the progress bar must reach GONE; the wait would otherwise
        // end without meeting its condition.
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.progressBar.getVisibility());

        screen.findViewById(R.id.userbackbut).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gameTypeScreensOpenTheBidScreenOfEachType() {
        // With the language set to "hi", the real type screen shows the Hindi image for each
        // button.
        loggedIn().getEditor().putString("language", "hi").commit();
        // The order matters: the first four ids line up with types and the first four of hindi;
        // the last two are the bid-on buttons, which are clicked only on the real screen.
        int[] ids = {R.id.substarline_singledigit, R.id.substarline_singlepana, R.id.substarline_doublepana,
                R.id.substarline_triplepana, R.id.bidondogit, R.id.bidonpana};
        int[] hindi = {R.drawable.single_digit_hi, R.drawable.single_panna_hi, R.drawable.double_panna_hi,
                R.drawable.tripple_panna_hi, R.drawable.bid_on_digit_hi, R.drawable.bid_on_pana_hi};
        String[] types = {"Single Digit", "Single Pana", "Double Pana", "Triple Pana"};
        Activity real = open(RealStarlineGameList.class, "game_id", "101", "game_name", "10:00 AM");
        Activity plain = open(StarlineGameList.class, "game_id", "201", "game_name", "11:00 AM");
        assertEquals("10:00 AM", text(real, R.id.welcometxt));
        for (int i = 0; i < ids.length; i++) assertEquals(hindi[i], image(real.getWindow().getDecorView(), ids[i]));
        // The plain screen does not follow the language for these two buttons: its first shows
        // left_digit_hi and its fourth the non-Hindi triple pana image.
        assertEquals(R.drawable.left_digit_hi, image(plain.getWindow().getDecorView(), ids[0]));
        assertEquals(R.drawable.starline_triple_pana, image(plain.getWindow().getDecorView(), ids[3]));
        String[] bidOn = {"Bid on Digit", "Bid on Pana"};
        for (int i = 0; i < bidOn.length; i++) {
            real.findViewById(ids[4 + i]).performClick();
            Intent started = shadowOf(real).getNextStartedActivity();
            assertOpens(started, RealStarlineGameBid.class, "101");
            assertEquals(bidOn[i], started.getStringExtra("pana"));
        }
        // Each type button opens the bid screen of its own kind, carrying that screen's game_id
        // (101 real, 201 plain) and the type name as "pana".
        for (Activity screen : new Activity[]{real, plain}) {
            for (int i = 0; i < types.length; i++) {
                screen.findViewById(ids[i]).performClick();
                Intent started = shadowOf(screen).getNextStartedActivity();
                if (screen == real) assertOpens(started, RealStarlineGameBid.class, "101");
                else assertOpens(started, StarlineGameBid.class, "201");
                assertEquals(types[i], started.getStringExtra("pana"));
            }
            screen.findViewById(R.id.userbackbut).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void bidScreenShowsLimitsAndDigitsAndChecksEachEntry() {
        loggedIn();
        // Each row holds the bid type, the number of digits its list offers and one digit that
        // must be in it; for example, Triple Pana offers 10 digits, one of which is "000".
        String[][] counts = {{"Single Digit", "10", "7"}, {"Single Pana", "120", "127"},
                {"Double Pana", "90", "550"}, {"Triple Pana", "10", "000"}, {"Bid on Pana", "220", "127"}};
        for (String[] c : counts) {
            StarlineGameBid plain = open(StarlineGameBid.class, "game_id", "201", "game_name", "11:00 AM", "pana", c[0]);
            assertEquals(Integer.parseInt(c[1]), plain.getDataStringArray().size());
            assertTrue(plain.getDataStringArray().contains(c[2]));
        }

        RealStarlineGameBid closed = open(RealStarlineGameBid.class, "game_id", "103", "game_name", "12:00 PM", "pana", "Single Pana");
        // Game 103 is seeded with betting closed, so the wait is for the status "0" to arrive
        // before adding.
        idleUntil(() -> closed.getBettingStatus().equals("0"));
        // No snackbar is expected here: a closed game refuses with a toast.
        add(closed, "127", "100", null);
        assertEquals("Betting is Restricted", ShadowToast.getTextOfLatestToast());

        RealStarlineGameBid screen = open(RealStarlineGameBid.class, "game_id", "101", "game_name", "10:00 AM", "pana", "Single Pana");
        idleUntil(() -> text(screen, R.id.starbid_wallet).equals(RS + "5000"));
        assertEquals("Min bid: 10  Max bid: 1000", text(screen, R.id.starbid_limits));
        // An empty digit is not in the list either, so its own check is never reached.
        add(screen, "", "100", "Digit not available!");
        // Empty points raise an error on the field instead of a snackbar.
        add(screen, "127", "", null);
        assertEquals("Enter Points", ((TextView) screen.findViewById(R.id.starbid_points)).getError().toString());
        add(screen, "127", "5", "Should be more than minimum 10");
        // 6000 is above both the 5000 wallet and the 1000 maximum, and the wallet check comes
        // first. The 2000 in the next line passes the wallet check and fails on the maximum.
        add(screen, "127", "6000", "Should be less than wallet balance 5000");
        add(screen, "127", "2000", "Should be less than max bid amount 1000");
        assertTrue(screen.getOpenDigits().isEmpty());

        // Adding 127 again replaces its points rather than adding to them: 100 then 40 leaves one
        // entry of 40. The wallet shown drops by what is listed, so 5000 - 40 - 60 = 4900.
        add(screen, "127", "100", null);
        add(screen, "127", "40", null);
        add(screen, "128", "60", null);
        assertEquals(Arrays.asList("127", "128"), screen.getOpenDigits());
        assertEquals(Arrays.asList("40", "60"), screen.getPoints());
        assertEquals(RS + "4900", text(screen, R.id.starbid_wallet));
        View submit = screen.findViewById(R.id.starbid_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        // Deleting a row gives its points back: removing 127 (40) gives 4940. Row 0 is then 128
        // (60), and removing it gives 5000 again and hides submit once the list is empty.
        row(screen.recyclerView, 0).findViewById(R.id.bid_row_delete).performClick();
        assertEquals(RS + "4940", text(screen, R.id.starbid_wallet));
        row(screen.recyclerView, 0).findViewById(R.id.bid_row_delete).performClick();
        assertEquals(RS + "5000", text(screen, R.id.starbid_wallet));
        assertEquals(View.GONE, submit.getVisibility());
    }

    @Test
    public void submittedBidsLeaveTheWalletAndShowInTheBids() {
        loggedIn();
        RealStarlineGameBid real = open(RealStarlineGameBid.class, "game_id", "101", "game_name", "10:00 AM", "pana", "Single Pana");
        idleUntil(() -> text(real, R.id.starbid_wallet).equals(RS + "5000"));
        add(real, "127", "100", null);
        add(real, "128", "50", null);
        // Both bids go to the server in one submit: 5000 - 100 - 50 = 4850, and the screen's list
        // is cleared.
        Dialog success = submit(real);
        assertTrue(real.getOpenDigits().isEmpty());
        assertEquals(0, real.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, real.findViewById(R.id.starbid_submit).getVisibility());
        assertEquals("4850", wallet());
        JsonObject first = server.db.getAsJsonArray("bids").get(0).getAsJsonObject();
        assertEquals(2, server.db.getAsJsonArray("bids").size());
        // Bids from the real screen are stored with history "realstarline", and those from the
        // plain screen with "starline".
        assertEquals("realstarline", first.get("history").getAsString());
        assertEquals("127", first.get("digits").getAsString());

        // Closing the success dialog reloads the balance from the server.
        server.db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("wallet_amt", "7000");
        assertEquals("Bid placed successfully", text(success.getWindow().getDecorView(), R.id.starsuccess_text));
        // The wallet was set to 7000 on the server before OK was pressed, so seeing 7000 shows
        // that closing the dialog fetches the balance again rather than reusing the local 4850.
        success.findViewById(R.id.starsuccess_ok).performClick();
        assertFalse(success.isShowing());
        idleUntil(() -> text(real, R.id.starbid_wallet).equals(RS + "7000"));

        StarlineGameBid plain = open(StarlineGameBid.class, "game_id", "201", "game_name", "11:00 AM", "pana", "Single Digit");
        idleUntil(() -> text(plain, R.id.starbid_wallet).equals(RS + "7000"));
        add(plain, "7", "20", null);
        // 7000 - 20 = 6980 on the server. The new bid is the third stored, index 2.
        submit(plain).findViewById(R.id.starsuccess_ok).performClick();
        assertEquals("6980", wallet());
        assertEquals("starline", server.db.getAsJsonArray("bids").get(2).getAsJsonObject().get("history").getAsString());
        idleUntil(() -> text(plain, R.id.starbid_wallet).equals(RS + "6980"));
    }

    @Test
    public void starlineGameRowsShowTheirStateAndOpenOnlyOpenGames() {
        // The row layouts need the app theme to inflate, so the RecyclerView gets a themed
        // context, while the adapter is given the plain one.
        Context themed = new ContextThemeWrapper(context(), R.style.AppTheme);
        RecyclerView list = new RecyclerView(themed);
        list.setLayoutManager(new LinearLayoutManager(themed));
        // The rows differ only in a few fields. The second has its sixth field "0" and shows as
        // closed. The third has its last field "0" and shows as restricted. The fourth and fifth
        // fields make the score text: empty ones show "XXX-X", and "123" with "-6" shows "123-6".
        list.setAdapter(new StartlineGameAdapter(context(), new ArrayList<>(Arrays.asList(
                new StarlineGame("101", "10:00 AM", "10:00 AM", "", "", "1", "Running", "1"),
                new StarlineGame("102", "11:00 AM", "11:00 AM", "123", "-6", "0", "Closed", "1"),
                new StarlineGame("103", "12:00 PM", "12:00 PM", "", "", "1", "Running", "0")))));

        View open = row(list, 0);
        assertEquals("XXX-X", text(open, R.id.recyc_scorecardtxt));
        assertEquals(R.drawable.play_icon, image(open, R.id.recyc_goimg));
        // Open games get the green background and closed ones the red one.
        assertEquals(context().getColor(R.color.greens),
                ((ColorDrawable) open.findViewById(R.id.homerecycle_mainlayout).getBackground()).getColor());
        open.findViewById(R.id.homerecycle_mainlayout).performClick();
        assertOpens(nextStarted(), RealStarlineGameList.class, "101");

        View closed = row(list, 1);
        assertEquals("123-6", text(closed, R.id.recyc_scorecardtxt));
        assertEquals(R.drawable.close_icon, image(closed, R.id.recyc_goimg));
        assertEquals(context().getColor(R.color.reds),
                ((ColorDrawable) closed.findViewById(R.id.homerecycle_mainlayout).getBackground()).getColor());
        closed.findViewById(R.id.homerecycle_mainlayout).performClick();
        assertEquals(200, vibrated());
        assertNull(nextStarted());

        View restricted = row(list, 2);
        // A restricted game has its own icon, and a click shows a toast and starts nothing.
        assertEquals(R.drawable.battingclose_icons, image(restricted, R.id.recyc_goimg));
        restricted.findViewById(R.id.homerecycle_mainlayout).performClick();
        assertEquals("Betting is Restricted", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
