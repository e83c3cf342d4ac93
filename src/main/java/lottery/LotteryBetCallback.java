/*
 * Ends a ticket purchase on TickketActivity through MessageCallback. The progress indicator hides
 * before the message toast, and an accepted purchase reloads the ticket list.
 */
package lottery;

import com.belsavel.Dreamff.lottry.TickketActivity;

import profile.MessageCallback;

/**
 * Handles the wallet purchase of a ticket: the server message is shown either way; a bought
 * ticket leaves the list, so the ticket numbers are loaded again when status is true.
 */
public final class LotteryBetCallback extends MessageCallback {

    public final TickketActivity activity;

    public LotteryBetCallback(TickketActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void done() {
        activity.showProgress(false);
    }

    @Override
    protected void onSuccess() {
        // Runs only after status true, so a refused purchase leaves the list as it is.
        activity.loadTickets();
    }
}
