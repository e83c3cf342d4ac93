/*
 * Lists games as cards showing each game's name and score, with a play icon when its status is
 * exactly "1" and a close icon for any other status. A click on a row's layout goes to an
 * ActionClickListener built with the item and this adapter. handleItemClick decides what a click
 * on a GameItem does: an open game launches RealStarlineGameList with its id and name, while a
 * closed one only vibrates the device for 200 ms.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belsavel.Dreamff.R
import com.belsavel.Dreamff.realGame.RealStarlineGameList
import com.romainpiel.shimmer.ShimmerTextView
import models.GameItem

class GameAdapter(
    var context: Context,
    var items: ArrayList<GameItem>
) : RecyclerView.Adapter<GameAdapter.GameViewHolder>() {

    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameName: ShimmerTextView = itemView.findViewById(R.id.recyc_maingamenametxt)
        var score: TextView = itemView.findViewById(R.id.recyc_scorecardtxt)

        /**
         * The cast throws a ClassCastException while the holder is being built if the maincard
         * view is not a CardView.
         */
        init {
            // The card is looked up but not kept
            itemView.findViewById<View>(R.id.maincard) as CardView
        }

        var arrowIcon: ImageView = itemView.findViewById(R.id.recyc_goimg)
        var gameLayout: ConstraintLayout = itemView.findViewById(R.id.mainGame_mainGamelayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_game_recycler, parent, false)
        return GameViewHolder(view)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.setIsRecyclable(false)

        val item = items[position]
        holder.gameName.text = item.gameName
        holder.score.text = item.score

        // Play icon for an open game, close icon otherwise
        val iconRes = if (item.status == "1") R.drawable.play_icon else R.drawable.close_icon
        holder.arrowIcon.setImageResource(iconRes)

        // Click on the full layout
        holder.gameLayout.setOnClickListener(ActionClickListener(2, item, this))
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /**
         * Exposed as a static method on GameAdapter, so Java callers can invoke it without going
         * through the Companion reference.
         */
        @JvmStatic
        fun handleItemClick(currentItem: GameItem, gameAdapter: GameAdapter) {
            if (currentItem.status == "1") {
                val intent = Intent(gameAdapter.context, RealStarlineGameList::class.java)
                intent.putExtra("game_id", currentItem.gameId)
                intent.putExtra("game_name", currentItem.gameName)
                // This flag is required when an activity is started from a Context that may not be
                // an Activity, such as an application context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                gameAdapter.context.startActivity(intent)
            } else {
                val vibrator = gameAdapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists only from API 26 on. Older devices fall back to the
                // deprecated vibrate overload that takes milliseconds, with the same 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(200)
                }
            }
        }
    }
}
