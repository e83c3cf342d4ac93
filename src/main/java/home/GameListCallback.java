/*
 * Handles Home's JSON answers. Any status other than true shows the server's msg as a toast, and a
 * true status is handed to onTrue, which subclasses such as HomeStatusCallback fill in. Loading is
 * cleared after every answer or failure. onResponse and onFailure are final, so a subclass can
 * change only the true branch.
 */
package home;

import android.widget.Toast;

import com.belsavel.Dreamff.Home;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home's answer to getGameList (and, as HomeStatusCallback, to getAppInfo): a status other than
 * true shows the server's msg. Every answer clears loading.
 */
public class GameListCallback implements Callback<JsonObject> {
   public final Home home;

   public GameListCallback(Home home) {
      this.home = home;
   }

   @Override
   public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
      // A non-2xx answer shows nothing and only clears loading.
      if (response.isSuccessful()) {
         JsonObject body = response.body();
         // String.valueOf turns a missing body or field into the text null. Stripping quotes lets
         // both the string "true" and the boolean true match.
         String status = String.valueOf(body != null ? body.get("status") : null).replace("\"", "");
         String message = String.valueOf(body != null ? body.get("msg") : null).replace("\"", "");
         if (!status.equals("true")) {
            Toast.makeText(home.getApplicationContext(), message, Toast.LENGTH_LONG).show();
         } else {
            onTrue(body);
         }
      }
      home.setLoading(false);
   }

   /** What a true answer carries for Home; getGameList's answer needs nothing here. */
   protected void onTrue(JsonObject body) {
   }

   @Override
   public final void onFailure(Call<JsonObject> call, Throwable t) {
      Toast.makeText(home.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
      home.setLoading(false);
   }
}
