/*
 * Ends a profile update on UserProfileDetails. On every path, done() clears loading and re-enables
 * the name field, the email field and the submit button. An accepted answer saves the new name and
 * shows it.
 */
package profile;

import android.text.Editable;
import android.view.View;

import com.belsavel.Dreamff.profile.UserProfileDetails;

/**
 * Handles the profile update: the form is given back either way and the server message shown;
 * when status is true the new name is stored in the session and shown.
 */
public final class ProfileUpdateCallback extends MessageCallback {

    public final UserProfileDetails activity;
    public final Editable userName;

    public ProfileUpdateCallback(UserProfileDetails activity, Editable userName) {
        super(activity);
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    protected void done() {
        activity.setLoading(false);
        activity.getNameField().setEnabled(true);
        activity.getEmailEd().setEnabled(true);
        activity.getSubmitButton().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSuccess() {
        // The text the Editable holds when the answer arrives is what gets stored in the session
        // and shown on the profile.
        String name = userName.toString();
        activity.getSession().saveUserName(name);
        activity.getProfileName().setText(name);
    }
}
