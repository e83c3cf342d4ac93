/*
 * Renders a read-only list of WithdrawRequest items, one inflated single_withdraw_request row
 * each, copying the item's text fields straight into the views. Only the receipt text reacts to
 * taps: its listener is an ActionClickListener built from mode 3, the item and this adapter.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsavel.Dreamff.R
import models.WithdrawRequest

/** FundWithdraw's rows: number, amount, status text, payment text, date, remark and a receipt link. */
class WithdrawRequestAdapter(val context: Context, val requests: List<WithdrawRequest>) :
    RecyclerView.Adapter<WithdrawRequestAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val numberText: TextView = view.findViewById(R.id.withdraw_request_number)
        val amountText: TextView = view.findViewById(R.id.withdraw_request_amount)
        val statusText: TextView = view.findViewById(R.id.withdraw_request_status)
        val paymentText: TextView = view.findViewById(R.id.withdraw_request_payment)
        val dateText: TextView = view.findViewById(R.id.withdraw_request_date)
        val remarkText: TextView = view.findViewById(R.id.withdraw_request_remark)
        val receiptText: TextView = view.findViewById(R.id.withdraw_request_receipt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.single_withdraw_request, parent, false))

    override fun getItemCount(): Int = requests.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = requests[position]
        holder.numberText.text = item.requestNumber
        // The amount is shown as the item holds it, prefixed only with the rupee sign and a space;
        // no number formatting happens here.
        holder.amountText.text = "\u20B9 ${item.amount}"
        holder.statusText.text = item.statusText
        holder.paymentText.text = item.paymentMethod
        holder.dateText.text = item.date
        holder.remarkText.text = item.remark
        // The listener is set again on every bind, so a recycled row's receipt link always carries
        // the item now shown in it.
        holder.receiptText.setOnClickListener(ActionClickListener(3, item, this))
    }
}
