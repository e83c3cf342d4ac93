package home;

import com.belsavel.Dreamff.Home;

/** Home's answer to getAppInfo: handled as GameListCallback handles getGameList. */
public final class HomeStatusCallback extends GameListCallback {
   public HomeStatusCallback(Home home) {
      super(home);
   }
}
