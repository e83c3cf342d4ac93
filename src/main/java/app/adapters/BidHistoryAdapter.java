/*
 * Renders a list of bid records as RecyclerView rows, each with a title, a timestamp, a points
 * amount, a bet-number line and an optional session line. The adapter keeps the caller's list and
 * a showDetails flag. onCreateViewHolder inflates the row layout, and BidViewHolder looks up its
 * five text views once. onBindViewHolder then formats the record at a position into those views,
 * choosing the bet-number format from the game type and from whether pana is empty.
 */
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

public final class BidHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself rather than a copy, so changes made through either reference
     * are seen here; the caller still has to notify the adapter after changing it.
     */
    public List<BidRecord> items;

    public boolean showDetails;

    /**
     * Sets showDetails. With false, single-value rows read "Digit: " and the session line stays
     * empty.
     */
    public BidHistoryAdapter(ArrayList arrayList, boolean showDetails) {
        Intrinsics.checkNotNullParameter(arrayList, "exampleList");
        this.items = arrayList;
        this.showDetails = showDetails;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_bid_history, parent, false);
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

    /**
     * Builds the bet-number line in one StringBuilder: each branch supplies a prefix and a final
     * value that is appended last. With digit 5 and pana 123, Half Sangam with session Open gives
     * "Open Digit: 5  Close Pana: 123", and Half Sangam with any other session gives "Open Pana:
     * 123  Close Digit: 5". Any other game type with a non-empty pana gives "Open: 5  Close: 123".
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BidViewHolder bidViewHolder = (BidViewHolder) viewHolder;
        BidRecord bidRecord = this.items.get(position);
        bidViewHolder.titleText.setText(bidRecord.gameName + " (" + bidRecord.gameType + ")");
        bidViewHolder.dateTimeText.setText(bidRecord.dateTime);
        StringBuilder sb;
        String label;
        String value;
        if (Intrinsics.areEqual(bidRecord.gameType, "Half Sangam")) {
            if (Intrinsics.areEqual(bidRecord.session, "Open")) {
                sb = new StringBuilder("Open Digit: ");
                sb.append(bidRecord.digit);
                label = "  Close Pana: ";
                sb.append(label);
                value = bidRecord.pana;
            } else {
                sb = new StringBuilder("Open Pana: ");
                sb.append(bidRecord.pana);
                label = "  Close Digit: ";
                sb.append(label);
                value = bidRecord.digit;
            }
        } else if (!Intrinsics.areEqual(bidRecord.pana, "")) {
            sb = new StringBuilder("Open: ");
            sb.append(bidRecord.digit);
            label = "  Close: ";
            sb.append(label);
            value = bidRecord.pana;
        } else {
            // With showDetails, the prefix is the record's own digitLabel, so digit 7 reads
            // "<digitLabel>: 7".
            if (this.showDetails) {
                sb = new StringBuilder();
                sb.append(bidRecord.digitLabel);
                label = ": ";
            } else {
                sb = new StringBuilder();
                label = "Digit: ";
            }
            sb.append(label);
            value = bidRecord.digit;
        }
        bidViewHolder.digitValueText.setText(sb.append(value).toString());
        // Points get the rupee sign and a space, so 50 shows as "₹ 50".
        bidViewHolder.pointsText.setText(new StringBuilder("\u20b9 ").append(bidRecord.points).toString());
        // No space follows the colon, so the line reads like "label:Open". The else branch clears
        // the line because a recycled holder would otherwise keep the previous row's session text.
        if (this.showDetails && !Intrinsics.areEqual(bidRecord.session, "")) {
            bidViewHolder.sessionStatusText.setText(bidRecord.betLabel + ":" + bidRecord.session);
        } else {
            bidViewHolder.sessionStatusText.setText("");
        }
    }
}
