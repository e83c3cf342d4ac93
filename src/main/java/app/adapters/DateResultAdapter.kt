/*
 * Shows one row per ChartDay, with the day's date as the row title. Each row gets one inflated
 * card per entry, holding that entry's number and result, stacked in the row's container when the
 * row is bound.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belsavel.Dreamff.R
import models.ChartDay

class DateResultAdapter(
    var items: ArrayList<ChartDay>
) : RecyclerView.Adapter<DateResultAdapter.DateViewHolder>() {

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dateText: TextView = itemView.findViewById(R.id.dateTitle)
        val container: LinearLayout = itemView.findViewById(R.id.container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.main_game_recycler, parent, false)
        return DateViewHolder(view)
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        // Marks this holder so RecyclerView does not return it to the pool for reuse at another
        // position.
        holder.setIsRecyclable(false)

        val item = items[position]
        holder.dateText.text = item.date

        println("Date update: " + item.date)

        // Cards are appended in the order of entries. Nothing here removes cards already in the
        // container, and an empty entries list adds none.
        item.entries.forEach { entry ->
            println("Data update: " + entry)

            val cardView = LayoutInflater.from(holder.itemView.context)
                .inflate(R.layout.main_items, holder.container, false) as CardView

            val openNumber = cardView.findViewById<TextView>(R.id.openNumber)
            val openResult = cardView.findViewById<TextView>(R.id.openResult)

            openNumber.text = entry.number
            openResult.text = entry.result

            println("Open Number: " + entry.number)
            println("Result Number: " + entry.result)

            holder.container.addView(cardView)
        }
    }


    override fun getItemCount(): Int = items.size
}
