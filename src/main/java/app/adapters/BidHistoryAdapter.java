package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavel.Dreamff.R;

import java.util.ArrayList;
import java.util.List;

import models.BidRecord;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rows of bid history. showDetails adds the record's digit label and a bet label with session
 * line.
 */
public final class BidHistoryAdapter extends RecyclerView.Adapter {

    public List<BidRecord> items;

    public boolean showDetails;

    /**
     * z sets showDetails. With false, single-value rows read "Digit: " and the session line stays
     * empty.
     */
    public BidHistoryAdapter(ArrayList arrayList, boolean z) {
        super();
        Intrinsics.checkNotNullParameter(arrayList, "exampleList");
        this.items = arrayList;
        this.showDetails = z;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_bid_history, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026      false\n            )");
        return new BidViewHolder(view);
    }

    public static final class BidViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public TextView dateTimeText;

        public TextView pointsText;

        public TextView sessionStatusText;

        public TextView digitValueText;

        public BidViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.sing_win_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.sing_win_title)");
            this.titleText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.sing_datetime);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.sing_datetime)");
            this.dateTimeText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.sing_points);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.sing_points)");
            this.pointsText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.sing_sessionstatus);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.sing_sessionstatus)");
            this.sessionStatusText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.sing_digitvalue);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.sing_digitvalue)");
            this.digitValueText = (TextView) findViewById5;
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BidViewHolder bidViewHolder = (BidViewHolder) viewHolder;
        // This holder stays recyclable, so every path below must rewrite all five texts, including
        // clearing the session line.
        BidRecord bidRecord = this.items.get(i);
        bidViewHolder.titleText.setText(bidRecord.gameName + " (" + bidRecord.gameType + ")");
        bidViewHolder.dateTimeText.setText(bidRecord.dateTime);
        TextView textView;
        StringBuilder sb;
        String str;
        String str2;
        String value;
        // Half Sangam pairs one digit with one pana, and the session decides the order. "Open"
        // gives e.g. "Open Digit: 5  Close Pana: 123". Any other session, including empty, puts
        // the pana first.
        if (Intrinsics.areEqual(bidRecord.gameType, "Half Sangam")) {
            if (Intrinsics.areEqual(bidRecord.session, "Open")) {
                textView = bidViewHolder.digitValueText;
                sb = new StringBuilder("Open Digit: ");
                sb.append(bidRecord.digit);
                str = "  Close Pana: ";
                sb.append(str);
                value = bidRecord.pana;
            } else {
                textView = bidViewHolder.digitValueText;
                sb = new StringBuilder("Open Pana: ");
                sb.append(bidRecord.pana);
                str2 = "  Close Digit: ";
                sb.append(str2);
                value = bidRecord.digit;
            }
        } else if (!Intrinsics.areEqual(bidRecord.pana, "")) {
            textView = bidViewHolder.digitValueText;
            sb = new StringBuilder("Open: ");
            sb.append(bidRecord.digit);
            str = "  Close: ";
            sb.append(str);
            value = bidRecord.pana;
        } else {
            // A single value only. With details it reads "<digitLabel>: <digit>", otherwise
            // "Digit: <digit>".
            if (this.showDetails) {
                textView = bidViewHolder.digitValueText;
                sb = new StringBuilder();
                sb.append(bidRecord.digitLabel);
                str2 = ": ";
            } else {
                textView = bidViewHolder.digitValueText;
                sb = new StringBuilder();
                str2 = "Digit: ";
            }
            sb.append(str2);
            value = bidRecord.digit;
        }
        // Every branch ends here: the chosen prefix followed by the last value.
        textView.setText(sb.append(value).toString());
        // Points get the rupee prefix, e.g. 10 shows "₹ 10".
        bidViewHolder.pointsText.setText(new StringBuilder("\u20b9 ").append(bidRecord.points).toString());
        // The session line is cleared when hidden, so a reused holder never keeps an earlier row's
        // session.
        if (this.showDetails && !Intrinsics.areEqual(bidRecord.session, "")) {
            bidViewHolder.sessionStatusText.setText(bidRecord.betLabel + ":" + bidRecord.session);
        } else {
            bidViewHolder.sessionStatusText.setText("");
        }
    }
}
