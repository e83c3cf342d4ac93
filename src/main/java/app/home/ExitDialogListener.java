/*
 * Dialog button handler that forwards the click to the home activity's back-press dispatcher, so
 * choosing the button acts like pressing Back.
 */
package app.home;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.belsavel.Dreamff.Home;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
   public final Home home;

   @Override
   public final void onClick(DialogInterface dialog, int id) {
      ComponentActivity activity = this.home;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Runs the enabled back callbacks registered on Home, or the activity's default back
      // handling when none is enabled.
      activity.getOnBackPressedDispatcher().onBackPressed();
   }

   public ExitDialogListener(Home home) {
      this.home = home;
   }
}
