/*
 * Opens RealStarlineGameList's bid screen for the type at the given index in GAME_TYPES.
 */
package z5;

import com.belsavel.Dreamff.realGame.RealStarlineGameList;

/**
 * Click of a game-type image of RealStarlineGameList: opens its bid screen.
 */
public final class RealBidClickListener extends ScreenClickListener {

    private static final String[] GAME_TYPES = {"Single Digit", "Double Pana", "Bid on Digit", "Bid on Pana"};

    // 0: single digit image, 1: double pana image, 2: bid on digit image, 3: bid on pana image
    public RealBidClickListener(RealStarlineGameList screen, int index) {
        // index is not checked at construction, so a value outside 0 to 3 throws only when the
        // view is clicked.
        super(() -> screen.openBidScreen(GAME_TYPES[index]));
    }
}
