/*
 * Handles taps on market rows for HomeAdapter, with the chosen constructor setting the mode.
 * Passing the item first gives the game-list behaviour, while passing the adapter first opens the
 * market's web URL. Both intents use FLAG_ACTIVITY_NEW_TASK because they start from the adapter's
 * context.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.View
import com.belsavel.Dreamff.GameListWindow
import com.belsavel.Dreamff.web.MeraGameDikhaWebView
import models.MarketItem

class ResultItemClickListener : View.OnClickListener {
    /**
     * Set to 0 by the item-first constructor and to 1 by the adapter-first one; no other value is
     * ever assigned.
     */
    private var flag:Int=0
    private lateinit var marketItem: MarketItem
    private lateinit var homeAdapter: HomeAdapter
    /**
     * Argument order alone distinguishes this constructor from the one below.
     */
    constructor(adapter:HomeAdapter,item:MarketItem):super(){
        flag=1
        marketItem=item
        homeAdapter=adapter
    }
    constructor(item:MarketItem,adapter:HomeAdapter):super(){
        flag=0
        marketItem=item
        homeAdapter=adapter
    }
    override fun onClick(view: View?) {
        when (flag) {
            0->{
                // Uses the same rules as ActionClickListener's flag 0: statusFlag "0" ignores the
                // tap, marketOpen "1" navigates, and anything else vibrates for 500 ms.
                if (marketItem.statusFlag != "0") {
                    if (marketItem.marketOpen == "1") {
                        val intent= Intent(homeAdapter.context, GameListWindow::class.java)
                        intent.putExtra("game_id",marketItem.gameId)
                        intent.putExtra("game_name",marketItem.gameName)
                        intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK
                        homeAdapter.context.startActivity(intent)
                    } else {
                        val vibrator = homeAdapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(500)
                    }
                }
            }
            else->{
                val intent= Intent(homeAdapter.context, MeraGameDikhaWebView::class.java)
                intent.putExtra("web_url",marketItem.webUrl)
                // The web view receives the market's URL with the status extra set to true, and
                // this branch has no status or open-market check.
                intent.putExtra("status",true)
                intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK
                homeAdapter.context.startActivity(intent)
            }
        }
    }

}
