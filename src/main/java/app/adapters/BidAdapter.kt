/*
 * Shows two parallel lists, digits and points, as starline bid rows and keeps the caller's wallet
 * TextView and submit button in step with them. The adapter edits the lists it was given in place,
 * so the caller's lists and the one getItems returns shrink as rows are deleted. Both lists must
 * stay the same length, and the wallet text must read as the rupee sign, a space and a whole
 * number.
 */
package app.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsavel.Dreamff.R

/**
 * The starline bid screens' list: a row per digit with its points. A row's delete gives its points
 * back to the wallet text and hides the submit button once the list is empty.
 */
class BidAdapter(
    private val digits: ArrayList<String>,
    private val points: ArrayList<String>,
    private val submitButton: Button,
    private val walletBalanceView: TextView
) : RecyclerView.Adapter<BidAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val digitText: TextView = itemView.findViewById(R.id.bid_row_digit)
        val pointsText: TextView = itemView.findViewById(R.id.bid_row_points)
        val deleteButton: ImageView = itemView.findViewById(R.id.bid_row_delete)
    }

    init {
        // The submit button shows only if the list starts with bids; after that this class only
        // ever hides it.
        submitButton.visibility = if (digits.isEmpty()) View.GONE else View.VISIBLE
    }

    fun getItems(): ArrayList<String> = digits

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.starline_bid_row, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = digits.size

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.digitText.text = digits[position]
        holder.pointsText.text = points[position]
        holder.deleteButton.setOnClickListener {
            // Reads the position at click time. NO_POSITION means the row is being removed or laid
            // out, and the click is ignored.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // Worked example: a wallet text of rupee 500 and a row of 50 points gives rupee 550.
            // The row's points are then removed along with its digit.
            val wallet = walletBalanceView.text.toString().replace("\u20B9 ", "").toInt()
            walletBalanceView.text = "\u20B9 ${wallet + points[index].toInt()}"
            digits.removeAt(index)
            points.removeAt(index)
            notifyDataSetChanged()
            if (digits.isEmpty()) submitButton.visibility = View.GONE
        }
    }
}
