/*
 * Works as DismissClickListener does, for RealStarlineGameList. Index 0 goes back via the
 * back-press dispatcher, 1 opens Single Pana, and any other index opens Triple Pana.
 */
package z5;

import com.belsavel.Dreamff.realGame.RealStarlineGameList;

/**
 * Back button (index 0) or a game-type image of RealStarlineGameList.
 */
public final class RealDismissClickListener extends ScreenClickListener {

    // 0: back button, 1: single pana image, 2: triple pana image
    public RealDismissClickListener(RealStarlineGameList screen, int index) {
        super(index == 0 ? () -> screen.getOnBackPressedDispatcher().onBackPressed()
                : () -> screen.openBidScreen(index == 1 ? "Single Pana" : "Triple Pana"));
    }
}
