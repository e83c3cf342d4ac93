/*
 * Binds each GameItem to a starline home row and gives every row an ItemClickListener built from
 * mode 1, this adapter and the row's item. The games list is read at bind time, so any change to
 * it shows only after the owner notifies the adapter.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsavel.Dreamff.R
import models.GameItem

/**
 * Home's starline list: one row per game with its name, message and open time. A row opens the
 * game's screen through ItemClickListener(1, this, item).
 */
class GameResultAdapter(
    @JvmField val context: Context,
    val games: ArrayList<GameItem>
) : RecyclerView.Adapter<GameResultAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameName: TextView = itemView.findViewById(R.id.gameresult_nametxt)
        val message: TextView = itemView.findViewById(R.id.gameresult_msgtxt)
        val openTime: TextView = itemView.findViewById(R.id.gameresult_timetxt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.game_result_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = games[position]
        holder.gameName.text = item.gameName
        // The message field shows the item's score; the item has no separate message property
        // here.
        holder.message.text = item.score
        holder.openTime.text = item.openTime
        // A new listener is set on every bind, so a recycled row always carries the item now shown
        // at its position.
        holder.itemView.setOnClickListener(ItemClickListener(1, this, item))
    }

    override fun getItemCount(): Int = games.size
}
