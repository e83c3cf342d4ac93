/*
 * Retrofit callback for a game-status request. On an HTTP success it copies the body's game_status
 * text into the GameListWindow. Every outcome clears the window's loading flag, and a failed call
 * also shows a long toast.
 */
package app.home;

import android.widget.Toast;

import com.google.gson.JsonObject;

import com.belsavel.Dreamff.GameListWindow;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GameListCallback implements Callback<JsonObject> {
   public final GameListWindow window;

   @Override
   public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
      // isSuccessful holds only for HTTP 2xx codes; any other code skips parsing and only stops
      // loading.
      if (response.isSuccessful()) {
         JsonObject body = response.body();
         String.valueOf(body != null ? body.get("msg") : null).replace("\"", "");
         body = response.body();
         // A null body or missing key becomes the text "null" through String.valueOf before the
         // quotes are stripped.
         String status = String.valueOf(body != null ? body.get("game_status") : null).replace("\"", "");
         GameListWindow target = this.window;
         target.getClass();
         // The status is stored before loading is cleared, so it is already in place when
         // setLoading(false) runs.
         target.gameStatus = status;
         this.window.setLoading(false);
      }
      this.window.setLoading(false);
   }

   @Override
   public final void onFailure(Call<JsonObject> call, Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");
      // Any transport failure, whether no network or an unparsable body, lands here with the same
      // message.
      Toast.makeText(this.window.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
      this.window.setLoading(false);
   }

   public GameListCallback(GameListWindow window) {
      this.window = window;
   }
}
