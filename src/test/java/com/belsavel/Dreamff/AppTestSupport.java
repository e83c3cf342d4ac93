/*
 * Base class for Robolectric tests. Before each test a StubServer starts from the seed directory
 * and ApiClient.service is rebuilt against its URL, so every test gets fresh server data, and the
 * server stops after the test. Its helpers sign in the seed user, run the main looper until server
 * answers land, and assert snackbar messages.
 */
package com.belsavel.Dreamff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import api.ApiClient;
import server.StubServer;
import session.SessionManager;

/** Starts the stand-in server on a free port for each test and points the app at it; starts Picasso. */
public abstract class AppTestSupport {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl reports the one chosen.
        server = new StubServer(new File("stubs/server/seed")).start(0);
        ApiClient.service = ApiClient.create(server.baseUrl());
        // Picasso's content provider is created by hand before any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the seed user in, as Login does after a good answer. */
    protected static SessionManager loggedIn() {
        // AuthTest's login test reads back these same three values after a real login.
        SessionManager session = new SessionManager(context(), 9);
        session.saveUser("tok-1", "Ravi Kumar", "9876543210");
        session.setLoggedIn(true);
        return session;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until [done] holds (server answers arrive on it), 5 s at most. */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 5000;
        idle();
        // Sleeps 10 ms of real time between looper runs because answers come from the server's
        // thread. On timeout it returns quietly, and the caller's next assertion reports the
        // failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    private static boolean snackShows(View view, String message) {
        boolean shows = view.getId() == com.google.android.material.R.id.snackbar_text
                && ((TextView) view).getText().toString().equals(message);
        // Searches the whole view tree, so a match anywhere under the decor view counts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shows |= snackShows(((ViewGroup) view).getChildAt(i), message);
        }
        return shows;
    }

    /**
     * Asserts that [message] shows in a snackbar, then waits until it has left: Material holds a
     * snackbar that waits for another only weakly, so a collection could drop the next one.
     */
    protected static void assertSnack(Activity screen, String message) {
        idle();
        assertTrue(message, snackShows(screen.getWindow().getDecorView(), message));
        // 4 s of looper time lets the shown snackbar time out before the caller's next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
