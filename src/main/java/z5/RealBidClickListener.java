package z5;

import android.view.View;

import com.belsavel.Dreamff.realGame.RealStarlineGameList;

/**
 * Click of a game-type image of RealStarlineGameList: opens its bid screen.
 */
public final class RealBidClickListener implements View.OnClickListener {
    public final RealStarlineGameList screen;
    public final int index;

    public RealBidClickListener(RealStarlineGameList screen, int index) {
        super();
        this.screen = screen;
        this.index = index;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // 0: single digit image, 1: double pana image
        if (this.index == 0) {
            this.screen.openBidScreen("Single Digit");
        } else {
            this.screen.openBidScreen("Double Pana");
        }
    }
}
