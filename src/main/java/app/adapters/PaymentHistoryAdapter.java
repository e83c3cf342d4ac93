/*
 * Lists payment records as rows showing a reference number, amount, date, a colored status label
 * and, for rejected records, a note. onBindViewHolder reads the record's status and autoApproved
 * strings to pick the label, its color and whether the note is visible. Each holder is marked
 * non-recyclable when it is bound.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavel.Dreamff.R;

import java.util.ArrayList;
import java.util.List;

import models.PaymentRecord;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Used only to resolve the green color for approved records.
     */
    public Context context;

    public List<PaymentRecord> items;

    public PaymentHistoryAdapter(Context context, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "exampleList");
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_upi_payment_history, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026      false\n            )");
        return new PaymentViewHolder(view);
    }

    public static final class PaymentViewHolder extends RecyclerView.ViewHolder {

        public TextView refNoText;

        public TextView fundNoteText;

        public TextView dateText;

        public TextView statusText;

        public TextView amountText;

        public PaymentViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.single_addfund_refreno);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.single_addfund_refreno)");
            this.refNoText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.single_addfund_fundnote);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.\u2026.single_addfund_fundnote)");
            this.fundNoteText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.single_addfund_date);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.single_addfund_date)");
            this.dateText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.single_addfund_statustxt);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.\u2026single_addfund_statustxt)");
            this.statusText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.single_addfund_amount);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.single_addfund_amount)");
            this.amountText = (TextView) findViewById5;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PaymentViewHolder paymentViewHolder = (PaymentViewHolder) viewHolder;
        // Non-recyclable holders are not reused for other positions, so the color and visibility
        // set for one record do not carry into another; some branches set only some of these
        // properties.
        paymentViewHolder.setIsRecyclable(false);
        PaymentRecord paymentRecord = this.items.get(position);
        paymentViewHolder.refNoText.setText(paymentRecord.refNo);
        // The amount gets the rupee sign and a space, so 500 shows as "₹ 500".
        paymentViewHolder.amountText.setText(new StringBuilder("\u20b9 ").append(paymentRecord.amount).toString());
        paymentViewHolder.dateText.setText(paymentRecord.date);
        String statusLabel;
        // status values are "1" = approved, "0" = pending, "2" = rejected
        if (Intrinsics.areEqual(paymentRecord.status, "1")) {
            paymentViewHolder.fundNoteText.setVisibility(View.GONE);
            paymentViewHolder.statusText.setTextColor(ContextCompat.getColor(this.context, R.color.greens));
            // autoApproved "1" changes only the wording; the color stays green either way.
            if (Intrinsics.areEqual(paymentRecord.autoApproved, "1")) {
                statusLabel = "Auto-Approved";
            } else {
                statusLabel = "Approved";
            }
        } else {
            // Any status other than "1", "0" or "2", including null, returns once the reference,
            // amount and date are set, leaving the status and note views untouched.
            if (!Intrinsics.areEqual(paymentRecord.status, "0")) {
                if (Intrinsics.areEqual(paymentRecord.status, "2")) {
                    paymentViewHolder.statusText.setTextColor(Color.RED);
                    paymentViewHolder.statusText.setText("Rejected");
                    paymentViewHolder.fundNoteText.setText(paymentRecord.note);
                    paymentViewHolder.fundNoteText.setVisibility(View.VISIBLE);
                    // Rejected returns early because it sets its own label; only the approved and
                    // pending paths reach the shared setText at the end.
                    return;
                }
                return;
            }
            paymentViewHolder.fundNoteText.setVisibility(View.GONE);
            // With status "0" and autoApproved "1", the label reads "Auto-Approved" and no text
            // color is set, so the status keeps whatever color the view already has. Otherwise it
            // turns blue and reads "Pending".
            if (Intrinsics.areEqual(paymentRecord.autoApproved, "1")) {
                statusLabel = "Auto-Approved";
            } else {
                paymentViewHolder.statusText.setTextColor(Color.BLUE);
                statusLabel = "Pending";
            }
        }
        paymentViewHolder.statusText.setText(statusLabel);
    }
}
