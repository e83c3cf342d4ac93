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
    var list: List<StarlineGame> = exampleList

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: ShimmerTextView = itemView.findViewById(R.id.recyc_gamenametxt)
        var layout: CardView = itemView.findViewById(R.id.maincard)
        var colorlayout: ShimmerTextView = itemView.findViewById(R.id.recyc_marketstatustxt)
        var layout2: CardView = itemView.findViewById(R.id.bg_marketstatustxt)
        var layout5: TextView = itemView.findViewById(R.id.recyc_scorecardtxt)
        var layout4: TextView = itemView.findViewById(R.id.recyc_OpenTimetxt)
        var layout3: ImageView = itemView.findViewById(R.id.recyc_goimg)
        var mainLayot:ConstraintLayout=itemView.findViewById(R.id.homerecycle_mainlayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemText = LayoutInflater.from(parent.context).inflate(R.layout.single_startline_game_recycler, parent, false)
        return ViewHolder(itemText)
    }



    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Shimmer().start(holder.colorlayout)
        holder.setIsRecyclable(false)
        val currentItem = list[position]

        holder.textView.text = currentItem.gameName
        holder.layout4.text = currentItem.openTime
        holder.layout5.text = if (currentItem.scoreLeft.isEmpty() && currentItem.scoreRight.isEmpty())
            "XXX-X"
        else
            "${currentItem.scoreLeft}${currentItem.scoreRight}"

        holder.layout3.setImageResource(
            when (currentItem.bettingStatus) {
                "0" -> R.drawable.battingclose_icons
                else -> when (currentItem.status) {
                    "1" -> R.drawable.play_icon
                    else -> R.drawable.close_icon
                }
            }
        )

        when (currentItem.status) {
            "1" -> {
                holder.colorlayout.text = currentItem.marketStatus
                holder.layout.setCardBackgroundColor(Color.GRAY)
                holder.mainLayot.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,R.color.greens))
            }
            else -> {
                val color = androidx.core.content.ContextCompat.getColor(context, android.R.color.white)
                holder.textView.setTextColor(color)
                holder.layout5.setTextColor(color)
                holder.layout4.setTextColor(color)
                holder.colorlayout.text = currentItem.marketStatus
                holder.layout.setCardBackgroundColor(Color.GRAY)
                holder.mainLayot.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,R.color.reds))
            }
        }
        holder.mainLayot.setOnClickListener(ItemClickListener(2,currentItem,this))
    }

    fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(200)
        }
    }




    }
