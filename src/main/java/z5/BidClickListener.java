/*
 * Opens StarlineGameList's bid screen for the tapped type: index 0 picks Single Digit and every
 * other index Double Pana.
 */
package z5;

import com.belsavel.Dreamff.realGame.StarlineGameList;

/**
 * Click of a game-type image of StarlineGameList: opens its bid screen.
 */
public final class BidClickListener extends ScreenClickListener {

    // 0: single digit image, 1: double pana image
    public BidClickListener(StarlineGameList screen, int index) {
        super(() -> screen.openBidScreen(index == 0 ? "Single Digit" : "Double Pana"));
    }
}
