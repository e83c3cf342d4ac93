/*
 * Binds lottery entries into RecyclerView cards showing an image, amount, name and open and close
 * times. A shimmer runs on the amount, and a blinking label marks rows that already have a result.
 * The play button passes the item and this adapter to ActionClickListener with flag 1, which opens
 * the ticket screen or vibrates.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsavel.Dreamff.R
import com.romainpiel.shimmer.Shimmer
import com.squareup.picasso.Picasso
import com.romainpiel.shimmer.ShimmerTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import models.LotteryItem

class LotteryAdapter (var context: Context, exampleList: ArrayList<LotteryItem>) : RecyclerView.Adapter<LotteryAdapter.ViewHolder>() {

    /**
     * Holds the constructor's list by reference rather than copying it.
     */
    var list: List<LotteryItem> = exampleList

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var amountText: ShimmerTextView = itemView.findViewById(R.id.recyc_scorecardtxt)
        var nameText: ShimmerTextView = itemView.findViewById(R.id.recyc_gamenametxt)
        var openTimeText: TextView = itemView.findViewById(R.id.recyc_opentimetxt)
        var closeTimeText: TextView = itemView.findViewById(R.id.recyc_close_time_txt)
        var playButton: TextView = itemView.findViewById(R.id.gamePlayTV)
        var lotteryImage: ImageView = itemView.findViewById(R.id.lImg)
        var resultView: TextView = itemView.findViewById(R.id.result_declared)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_lottery_item, parent, false)
        return ViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Shimmer().start(holder.amountText)
        // A holder marked non-recyclable is not reused for another position while it stays marked,
        // so the shimmer and blink loop stay with the item they were started for.
        holder.setIsRecyclable(false)
        val currentItem = list[position]
        // The image name is appended to a fixed base path, and Picasso loads it asynchronously;
        // the null callback means no success or error handling runs.
        Picasso.get().load("https://media-host.example/uploads/lottery/" + currentItem.image).into(holder.lotteryImage, null)

        holder.amountText.text = currentItem.amount
        holder.nameText.text = currentItem.name
        holder.openTimeText.text = currentItem.openTime
        holder.closeTimeText.text = currentItem.closeTime
        // Any non-empty result shows the label and starts its blink; an empty result leaves the
        // label at the visibility set in the layout.
        if(currentItem.result.length>0){
            holder.resultView.visibility = View.VISIBLE
            startColorBlink(holder.resultView)
        }
        // A new listener is created on every bind, carrying the item and this adapter so the click
        // can reach the adapter's context.
        holder.playButton.setOnClickListener(ActionClickListener(1,currentItem,this))


    }

    override fun getItemCount(): Int {
        return list.size
    }

    // Toggles the text between red and black, then schedules the next toggle while the row is on
    // screen; binding the row again replaces its earlier loop
    fun startColorBlink(view: TextView) {
        // Creates a fresh Main-dispatcher scope on each call; the Job kept in the view's tag is
        // the only handle that lets the next call cancel the previous step.
        val scope = CoroutineScope(Dispatchers.Main)
        (view.tag as? Job)?.cancel()
        view.tag = scope.launch {
            val currentColor = view.currentTextColor
            // Any colour other than pure red becomes red, so a label starting in its layout colour
            // turns red first and then alternates with black every 500 ms.
            val newColor = if (currentColor == Color.RED) Color.BLACK else Color.RED

            view.setTextColor(newColor)
            delay(500)

            if (view.isAttachedToWindow) startColorBlink(view)
        }
    }
}
