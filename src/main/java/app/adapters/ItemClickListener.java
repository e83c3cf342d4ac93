/*
 * Serves as one click handler for several screens, choosing its action from an integer code fixed
 * at construction. The types of first and second depend on that code, and onClick casts them to
 * match. A code paired with the wrong objects therefore fails with a ClassCastException at click
 * time. Codes 0 to 2 start an activity or react to a list item, while code 3, code 4 and every
 * other value run a screen callback and then dismiss a dialog.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belsavel.Dreamff.HomeGameScreen;
import com.belsavel.Dreamff.bid.BidScreen;
import com.belsavel.Dreamff.realGame.RealStarlineGameBid;
import com.belsavel.Dreamff.realGame.RealStarlineGameList;
import com.belsavel.Dreamff.realGame.StarlineGameBid;
import com.belsavel.Dreamff.web.MeraGameDikhaWebView;

import models.ChartItem;
import models.GameItem;
import models.StarlineGame;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Expected pairs by code: 0 is ChartAdapter and ChartItem; 1 is GameResultAdapter and
     * GameItem; 2 is StarlineGame then StartlineGameAdapter, in reverse order; 3 is BidScreen and
     * a dialog; 4 is RealStarlineGameBid and a dialog; any other value is StarlineGameBid and a
     * dialog.
     */
    public final int type;

    public final Object first;

    public final Object second;

    public ItemClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ChartAdapter chartAdapter = (ChartAdapter) this.first;
                ChartItem chartItem = (ChartItem) this.second;
                // These checks throw if either object is null, before any intent is built.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartItem, "$currentItem");
                Intent intent = new Intent(chartAdapter.context, MeraGameDikhaWebView.class);
                intent.putExtra("status", true);
                intent.putExtra("web_url", chartItem.webUrl);
                // NEW_TASK lets the start succeed from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chartAdapter.context.startActivity(intent);
                return;
            case 1:
                GameResultAdapter gameResultAdapter = (GameResultAdapter) this.first;
                GameItem gameItem = (GameItem) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameResultAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameItem, "$currentItem");
                Intent intent2 = new Intent(gameResultAdapter.context, HomeGameScreen.class);
                intent2.putExtra("game_id", gameItem.gameId);
                intent2.putExtra("game_name", gameItem.gameName);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gameResultAdapter.context.startActivity(intent2);
                return;
            case 2:
                StarlineGame starlineGame = (StarlineGame) this.first;
                StartlineGameAdapter startlineGameAdapter = (StartlineGameAdapter) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(starlineGame, "$currentItem");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startlineGameAdapter, "this$0");
                // Checks run in this order: bettingStatus "0" shows a toast, and status "1" opens
                // the game list and returns. Every other path ends in vibrate. Because the toast
                // branch does not return, a restricted game both shows the toast and vibrates, and
                // status "1" with bettingStatus "0" never opens the list.
                if (kotlin.jvm.internal.Intrinsics.areEqual(starlineGame.bettingStatus, "0")) {
                    Toast.makeText(startlineGameAdapter.context, "Betting is Restricted", Toast.LENGTH_SHORT).show();
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(starlineGame.status, "1")) {
                    Intent intent3 = new Intent(startlineGameAdapter.context, RealStarlineGameList.class);
                    intent3.putExtra("game_id", starlineGame.gameId);
                    intent3.putExtra("game_name", starlineGame.gameName);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startlineGameAdapter.context.startActivity(intent3);
                    return;
                }
                startlineGameAdapter.vibrate();
                return;
            case 3:
                BidScreen bidScreen = (BidScreen) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bidScreen, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                // The screen's callback runs before the dialog is dismissed.
                bidScreen.onDialogConfirmed();
                alertDialog.dismiss();
                return;
            case 4:
                RealStarlineGameBid realStarlineGameBid = (RealStarlineGameBid) this.first;
                AlertDialog alertDialog2 = (AlertDialog) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(realStarlineGameBid, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertDialog2, "$alertDialog");
                // The confirm action calls the activity's onResume directly, then closes the
                // dialog.
                realStarlineGameBid.onResume();
                alertDialog2.dismiss();
                return;
            // The default arm catches every code other than 0 to 4, so any unknown code is handled
            // as the StarlineGameBid case.
            default:
                StarlineGameBid starlineGameBid = (StarlineGameBid) this.first;
                AlertDialog alertDialog3 = (AlertDialog) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(starlineGameBid, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertDialog3, "$alertDialog");
                starlineGameBid.onResume();
                alertDialog3.dismiss();
                return;
        }
    }
}
