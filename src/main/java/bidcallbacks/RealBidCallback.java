/*
 * Only fixes close flag 6 for the shared handling in StarlineBidCallbackBase, which holds all the
 * answer logic.
 */
package bidcallbacks;

import com.belsavel.Dreamff.realGame.RealStarlineGameBid;

/** Answer of submitRealStarlineBid; the success dialog closes through ActionClickListener 6. */
public final class RealBidCallback extends StarlineBidCallbackBase {

    public RealBidCallback(RealStarlineGameBid screen) {
        super(screen, 6);
    }
}
