/*
 * Runs a Runnable fixed at construction on every click, whichever view was clicked. onClick is
 * final, so subclasses only choose the action.
 */
package z5;

import android.view.View;

/**
 * What the click listeners of StarlineGameList and RealStarlineGameList share: each click runs the
 * action its constructor picked for the view it was given (the back button or a game type).
 */
abstract class ScreenClickListener implements View.OnClickListener {
    private final Runnable action;

    ScreenClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.run();
    }
}
