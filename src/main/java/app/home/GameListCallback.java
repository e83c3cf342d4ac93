package app.home;

import android.widget.Toast;

import com.belsavel.Dreamff.GameListWindow;

/**
 * On a passing response, stores game_status on the window. On failure, shows a toast. Both paths
 * clear loading.
 */
public final class GameListCallback implements w7.d_2<i5.o_2> {
   public final GameListWindow window;

   @Override
   public final void a(w7.b_2<i5.o_2> call, w7.a0_2<i5.o_2> response) {
      if (androidx.activity.result.a_2.w(call, "call", response, "response")) {
         i5.o_2 body = response.b;
         c7.e_2.z(String.valueOf(body != null ? body.k("msg") : null), "\"");
         body = response.b;
         // A null body or missing key becomes the text "null" through String.valueOf before z sees
         // it.
         String status = c7.e_2.z(String.valueOf(body != null ? body.k("game_status") : null), "\"");
         GameListWindow target = this.window;
         target.getClass();
         target.gameStatus = status;
         this.window.setLoading(false);
      }
      int ignored = GameListWindow.INITIAL_COUNT;
      // Runs whether or not the check passed, so a rejected response still clears loading.
      this.window.setLoading(false);
   }

   @Override
   public final void b(w7.b_2<i5.o_2> call, Throwable t) {
      w6.f_2.f(call, "call");
      w6.f_2.f(t, "t");
      // Duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.window.getApplicationContext(), (CharSequence)"Unable to Connect to Internet", 1).show();
      this.window.setLoading(false);
   }

   public GameListCallback(GameListWindow window) {
      this.window = window;
   }
}
