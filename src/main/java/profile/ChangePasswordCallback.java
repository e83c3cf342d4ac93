/*
 * Ends a password change on ChangePuranaPassword through MessageCallback. Loading clears on every
 * answer or failure, and only a true status closes the screen with finish().
 */
package profile;

import com.belsavel.Dreamff.profile.ChangePuranaPassword;

/**
 * Handles the password change: the server message is shown either way, and the screen closes
 * only when status is true.
 */
public final class ChangePasswordCallback extends MessageCallback {

    public final ChangePuranaPassword activity;

    public ChangePasswordCallback(ChangePuranaPassword activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void done() {
        activity.setLoading(false);
    }

    @Override
    protected void onSuccess() {
        activity.finish();
    }
}
