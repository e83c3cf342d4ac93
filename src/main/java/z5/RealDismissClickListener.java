package z5;

import android.view.View;

import com.belsavel.Dreamff.realGame.RealStarlineGameList;

/**
 * Back button (index 0) or a game-type image of RealStarlineGameList.
 */
public final class RealDismissClickListener implements View.OnClickListener {
    public final RealStarlineGameList screen;
    public final int index;

    public RealDismissClickListener(RealStarlineGameList screen, int index) {
        super();
        this.screen = screen;
        this.index = index;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // 0: back button, 1: single pana image, 2: triple pana image
        switch (this.index) {
            case 0:
                this.screen.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                this.screen.openBidScreen("Single Pana");
                return;
            default:
                this.screen.openBidScreen("Triple Pana");
        }
    }
}
