/*
 * Passes close flag 7 to StarlineBidCallbackBase, which does all the answer handling.
 */
package bidcallbacks;

import com.belsavel.Dreamff.realGame.StarlineGameBid;

/** Answer of submitStarlineBid; the success dialog closes through ActionClickListener 7. */
public final class StarlineBidCallback extends StarlineBidCallbackBase {

    public StarlineBidCallback(StarlineGameBid screen) {
        super(screen, 7);
    }
}
