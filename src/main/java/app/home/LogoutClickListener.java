/*
 * Logs the user out from a dialog button: clears the session's logged-in flag, closes the drawer,
 * opens Login as the root of a fresh task and finishes Home's affinity so back cannot return to
 * it.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsavel.Dreamff.Home;
import com.belsavel.Dreamff.auth.Login;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public LogoutClickListener(Home home) {
        this.home = home;
    }

    public final Home home;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Home home = this.home;
        Intrinsics.checkNotNullParameter(home, "this$0");
        home.getSession().setLoggedIn(false);
        home.getDrawerLayout().closeDrawers();
        Intent intent = new Intent(home, Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        home.startActivity(intent);
        home.finishAffinity();
    }
}
