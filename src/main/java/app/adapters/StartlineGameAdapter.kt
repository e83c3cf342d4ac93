/*
 * Binds Starline games into RecyclerView cards, each showing a name, open time and score. The
 * status icon is chosen from the betting and market flags, and the row is coloured green when
 * status is "1" and red otherwise. A tap anywhere on the row goes to ItemClickListener with mode
 * 2, the item and this adapter. vibrate gives a 200 ms pulse through whichever vibration API the
 * device's SDK level offers.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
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
import com.romainpiel.shimmer.Shimmer
import com.romainpiel.shimmer.ShimmerTextView
import models.StarlineGame

class StartlineGameAdapter(@JvmField var context: Context, exampleList: ArrayList<StarlineGame>) : RecyclerView.Adapter<StartlineGameAdapter.ViewHolder>() {
    /**
     * Holds the constructor's list by reference rather than copying it.
     */
    var list: List<StarlineGame> = exampleList

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameNameText: ShimmerTextView = itemView.findViewById(R.id.recyc_gamenametxt)
        var mainCard: CardView = itemView.findViewById(R.id.maincard)
        var marketStatusText: ShimmerTextView = itemView.findViewById(R.id.recyc_marketstatustxt)
        var marketStatusCard: CardView = itemView.findViewById(R.id.bg_marketstatustxt)
        var scoreText: TextView = itemView.findViewById(R.id.recyc_scorecardtxt)
        var openTimeText: TextView = itemView.findViewById(R.id.recyc_OpenTimetxt)
        var statusIcon: ImageView = itemView.findViewById(R.id.recyc_goimg)
        var mainLayout:ConstraintLayout=itemView.findViewById(R.id.homerecycle_mainlayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_startline_game_recycler, parent, false)
        return ViewHolder(view)
    }



    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Shimmer().start(holder.marketStatusText)
        // A holder marked non-recyclable is not reused for another position, so colours set for
        // one game stay with that game's row.
        holder.setIsRecyclable(false)
        val currentItem = list[position]

        holder.gameNameText.text = currentItem.gameName
        holder.openTimeText.text = currentItem.openTime
        // Shows the placeholder only when both halves are empty; otherwise they are joined with no
        // separator, so "123" and "6" become "1236", and a single non-empty half shows alone.
        holder.scoreText.text = if (currentItem.scoreLeft.isEmpty() && currentItem.scoreRight.isEmpty())
            "XXX-X"
        else
            "${currentItem.scoreLeft}${currentItem.scoreRight}"

        // A bettingStatus of "0" takes priority and shows the closed-betting icon whatever the
        // status; otherwise status "1" shows the play icon, and any other status shows the close
        // icon.
        holder.statusIcon.setImageResource(
            when (currentItem.bettingStatus) {
                "0" -> R.drawable.battingclose_icons
                else -> when (currentItem.status) {
                    "1" -> R.drawable.play_icon
                    else -> R.drawable.close_icon
                }
            }
        )

        // Only the closed branch changes text colours, setting them to white against the red
        // background; the open branch keeps the layout's text colours.
        when (currentItem.status) {
            "1" -> {
                holder.marketStatusText.text = currentItem.marketStatus
                holder.mainCard.setCardBackgroundColor(Color.GRAY)
                holder.mainLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,R.color.greens))
            }
            else -> {
                val color = androidx.core.content.ContextCompat.getColor(context, android.R.color.white)
                holder.gameNameText.setTextColor(color)
                holder.scoreText.setTextColor(color)
                holder.openTimeText.setTextColor(color)
                holder.marketStatusText.text = currentItem.marketStatus
                holder.mainCard.setCardBackgroundColor(Color.GRAY)
                holder.mainLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,R.color.reds))
            }
        }
        // The listener is attached to the row's main layout, so a tap anywhere on the card
        // triggers it.
        holder.mainLayout.setOnClickListener(ItemClickListener(2,currentItem,this))
    }

    fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26, so older devices use the plain millisecond
        // overload; both paths vibrate for 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(200)
        }
    }




    }
