/*
 * Fills Home's image slider from a true getAppInfo answer and reuses GameListCallback's status,
 * toast and loading handling.
 */
package home;

import com.belsavel.Dreamff.Home;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Home's answer to getAppInfo: as GameListCallback, and a true answer's slider images fill Home's slider. */
public final class HomeStatusCallback extends GameListCallback {
   public HomeStatusCallback(Home home) {
      super(home);
   }

   @Override
   protected void onTrue(JsonObject body) {
      List<String> images = new ArrayList<>();
      // onTrue is reached only with a non-null body. Each slider_images element is read as a
      // string, in the order the server sends them.
      for (JsonElement image : body.getAsJsonArray("slider_images")) {
         images.add(image.getAsString());
      }
      home.getHomeImageSlider().setImageList(images);
   }
}
