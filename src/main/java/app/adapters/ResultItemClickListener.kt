package app.adapters

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.View
import com.belsavel.Dreamff.GameListWindow
import com.belsavel.Dreamff.web.MeraGameDikhaWebView
import models.MarketItem

class ResultItemClickListener : View.OnClickListener {
    private var flag:Int=0
    private lateinit var marketItem: MarketItem
    private lateinit var homeAdapter: HomeAdapter
    constructor(hAdapter:HomeAdapter,item:MarketItem):super(){
        flag=1
        marketItem=item
        homeAdapter=hAdapter
    }
    constructor(item:MarketItem,hAdapter:HomeAdapter):super(){
        flag=0
        marketItem=item
        homeAdapter=hAdapter
    }
    override fun onClick(view: View?) {
        when (flag) {
            0->{
                if (marketItem.statusFlag != "0") {
                    if (marketItem.marketOpen == "1") {
                        val i= Intent(homeAdapter.context, GameListWindow::class.java)
                        i.putExtra("game_id",marketItem.gameId)
                        i.putExtra("game_name",marketItem.gameName)
                        i.flags= Intent.FLAG_ACTIVITY_NEW_TASK
                        homeAdapter.context.startActivity(i)
                    } else {
                        val v = homeAdapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        v.vibrate(500)
                    }
                }
            }
            else->{
                val i= Intent(homeAdapter.context, MeraGameDikhaWebView::class.java)
                i.putExtra("web_url",marketItem.webUrl)
                i.putExtra("status",true)
                i.flags= Intent.FLAG_ACTIVITY_NEW_TASK
                homeAdapter.context.startActivity(i)
            }
        }
    }

}
