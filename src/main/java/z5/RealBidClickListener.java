package z5;

import com.belsavel.Dreamff.realGame.RealStarlineGameList;

/**
 * Click of a game-type image of RealStarlineGameList: opens its bid screen.
 */
public final class RealBidClickListener extends ScreenClickListener {

    // 0: single digit image, 1: double pana image
    public RealBidClickListener(RealStarlineGameList screen, int index) {
        super(() -> screen.openBidScreen(index == 0 ? "Single Digit" : "Double Pana"));
    }
}
