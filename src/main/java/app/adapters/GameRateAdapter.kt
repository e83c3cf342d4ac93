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
    var list: Array<String>,
    var list2: Array<String>
) : BaseAdapter() {

    inner class ViewHolder {
        var textview: TextView? = null
        var textview1: TextView? = null
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(p0: Int): Any {
        return p0
    }

    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    override fun getView(p0: Int, convertView: View?, parent: ViewGroup?): View {
        var rootView: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            viewHolder = ViewHolder()
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rootView = inflater.inflate(R.layout.single_game_rate, null, true)

            viewHolder.textview = rootView.findViewById(R.id.single_gamenameTxt)
            viewHolder.textview1 = rootView.findViewById(R.id.single_gamerateTxt)

            rootView.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.textview?.text = list[p0]
        viewHolder.textview1?.text = list2[p0]

        return rootView
    }
}
