/*
 * Supplies a list widget with game names and rates from two parallel arrays, one row per name.
 * Inflated rows are reused through a ViewHolder stored in each view's tag.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.belsavel.Dreamff.R

class GameRateAdapter(
    val context: Context,
    var gameNames: Array<String>,
    var gameRates: Array<String>
) : BaseAdapter() {

    inner class ViewHolder {
        var gameNameText: TextView? = null
        var gameRateText: TextView? = null
    }

    override fun getCount(): Int {
        // The count comes from gameNames alone, so gameRates must be at least as long or getView
        // throws on the missing index.
        return gameNames.size
    }

    override fun getItem(position: Int): Any {
        // Returns the position itself rather than the row's data.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var rootView: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            viewHolder = ViewHolder()
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null root, the attachToRoot argument has no effect and the layout root's own
            // layout params are not applied.
            rootView = inflater.inflate(R.layout.single_game_rate, null, true)

            viewHolder.gameNameText = rootView.findViewById(R.id.single_gamenameTxt)
            viewHolder.gameRateText = rootView.findViewById(R.id.single_gamerateTxt)

            // The holder stored here is what the reuse branch reads back, so every recycled view
            // must have been created by this branch.
            rootView.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.gameNameText?.text = gameNames[position]
        viewHolder.gameRateText?.text = gameRates[position]

        return rootView
    }
}
