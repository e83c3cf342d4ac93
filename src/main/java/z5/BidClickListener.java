package z5;

import android.view.View;

import com.belsavel.Dreamff.realGame.StarlineGameList;

/**
 * Click of a game-type image of StarlineGameList: opens its bid screen.
 */
public final class BidClickListener implements View.OnClickListener {
    public final StarlineGameList screen;
    public final int index;

    public BidClickListener(StarlineGameList screen, int index) {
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
