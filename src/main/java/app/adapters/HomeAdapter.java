/*
 * Binds market entries into home-screen cards and colors each card by whether the market is open
 * and whether its open time has passed today. For each row, onBindViewHolder fills the text views
 * and starts shimmer animations. It then parses the open time from the item's openTime text, moves
 * it onto today's date and compares it with the current time as formatted strings. The marketOpen
 * flag picks one of two visual styles, and three click listeners are attached, each carrying the
 * bound item and this adapter.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavel.Dreamff.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import models.MarketItem;
import kotlin.jvm.internal.Intrinsics;

public final class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Used for every color and color-state lookup during binding, and reached by the click
     * listeners through this adapter; unlike the list, it is not null-checked in the constructor.
     */
    public Context context;

    public List<MarketItem> items;

    public HomeAdapter(Context context, ArrayList arrayList) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_home_single_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026rent, false\n            )");
        return new HomeViewHolder(view);
    }

    public static final class HomeViewHolder extends RecyclerView.ViewHolder {

        /**
         * One animator per holder, used for the market-status text; the score-card text instead
         * gets a new Shimmer on each bind.
         */
        public final Shimmer shimmerAnimator = new Shimmer();

        public ShimmerTextView marketStatusText;

        public CardView mainCard;

        public ShimmerTextView scoreCardText;

        public ShimmerTextView gameNameText;

        public TextView openTimeText;

        public TextView closeTimeText;

        public TextView marketStatusLabel;

        public LinearLayout mainLayout;

        public TextView gameChartButton;

        public TextView gamePlayButton;

        public HomeViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.recyc_marketstatustxt);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.recyc_marketstatustxt)");
            this.marketStatusText = (ShimmerTextView) findViewById;
            View findViewById2 = view.findViewById(R.id.mainCard);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.mainCard)");
            this.mainCard = (CardView) findViewById2;
            View findViewById3 = view.findViewById(R.id.recyc_scorecardtxt);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.recyc_scorecardtxt)");
            this.scoreCardText = (ShimmerTextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.recyc_gamenametxt);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.recyc_gamenametxt)");
            this.gameNameText = (ShimmerTextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.recyc_opentimetxt);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.recyc_opentimetxt)");
            this.openTimeText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.recyc_close_time_txt);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.recyc_close_time_txt)");
            this.closeTimeText = (TextView) findViewById6;
            View findViewById7 = view.findViewById(R.id.market_status_text);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.market_status_text)");
            this.marketStatusLabel = (TextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.homerecycle_mainlayout);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.id.homerecycle_mainlayout)");
            this.mainLayout = (LinearLayout) findViewById8;
            View findViewById9 = view.findViewById(R.id.gameChartTV);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "itemView.findViewById(R.id.gameChartTV)");
            this.gameChartButton = (TextView) findViewById9;
            View findViewById10 = view.findViewById(R.id.gamePlayTV);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "itemView.findViewById(R.id.gamePlayTV)");
            this.gamePlayButton = (TextView) findViewById10;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HomeViewHolder homeViewHolder = (HomeViewHolder) viewHolder;
        new Shimmer().start(homeViewHolder.scoreCardText);
        // Marks the holder non-recyclable, so RecyclerView discards it once it scrolls away
        // instead of handing views with running shimmer animations to another position.
        homeViewHolder.setIsRecyclable(false);
        MarketItem marketItem = this.items.get(position);
        homeViewHolder.scoreCardText.setText(marketItem.scoreCard);
        homeViewHolder.gameNameText.setText(marketItem.gameName);
        homeViewHolder.openTimeText.setText(marketItem.openTime);
        homeViewHolder.closeTimeText.setText(marketItem.closeTime);
        homeViewHolder.shimmerAnimator.start(homeViewHolder.marketStatusText);
        // The current time is read once here and is used only for the open-time comparison below.
        long currentTimeMillis = System.currentTimeMillis();
        Calendar today = Calendar.getInstance();
        Calendar openCalendar = Calendar.getInstance();
        String openTime = marketItem.openTime;
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        // strip the Hindi and English "open" labels so only the time is parsed
        String trimmedText = openTime.replace("\u0916\u0941\u0932\u093e:", "").replace("Open:", "").trim();
        // The 12-hour pattern expects text such as "10:15 AM". The AM/PM marker is matched against
        // the default locale's markers, and any text that fails to parse lands in the catch and
        // falls back to zero.
        DateFormat sdf = new SimpleDateFormat("hh:mm a", locale);
        long openTimeInMillis;
        try {
            Date date = sdf.parse(trimmedText);
            if (date != null) {
                openTimeInMillis = date.getTime();
            } else {
                // Zero means the epoch. After the date fields are replaced below, only its time of
                // day in the device's zone survives, so an unparsable open time still becomes some
                // moment today.
                openTimeInMillis = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            openTimeInMillis = 0;
        }
        // move the parsed open time onto today's date
        openCalendar.setTimeInMillis(openTimeInMillis);
        openCalendar.set(Calendar.YEAR, today.get(Calendar.YEAR));
        openCalendar.set(Calendar.MONTH, today.get(Calendar.MONTH));
        openCalendar.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        // Example: "Open: 10:15 AM" is trimmed to "10:15 AM", parsed as 10:15 on 1 January 1970 in
        // the default zone, and becomes 10:15 today here.
        openTimeInMillis = openCalendar.getTimeInMillis();
        // Both moments are formatted with the same zero-padded 24-hour pattern, so comparing the
        // strings character by character gives the same order as comparing the times.
        String currentTimeInString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(currentTimeMillis));
        String openTimeInString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(openTimeInMillis));
        // Logs both formatted times under the HomeRecyclerAdapter tag on every bind.
        Log.d("HomeRecyclerAdapter", "currentTime: " + currentTimeInString + ", openTimeInMillis: " + openTimeInString);
        // marketOpen "1" with the current time still before today's open time gives a green row,
        // and "1" at or after the open time gives yellow. Any other value, including null, gives
        // red. For example, at 09:00 with an open time of 10:15 the row is green.
        if (Intrinsics.areEqual(marketItem.marketOpen, "1")) {
            Intrinsics.checkNotNullExpressionValue(openTimeInString, "openTimeInString");
            if (currentTimeInString.compareTo(openTimeInString) < 0) {
                homeViewHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.greens));
            } else {
                homeViewHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.yellows));
            }
        } else {
            homeViewHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.reds));
        }
        // The same flag chooses the card, icon and text colors. The open style uses the play icon
        // and a tinted chart button; the closed style uses the close icon, a red card, and white
        // time and status text.
        if (Intrinsics.areEqual(marketItem.marketOpen, "1")) {
            homeViewHolder.mainCard.setCardBackgroundColor(ContextCompat.getColor(this.context, R.color.textColor));
            homeViewHolder.gamePlayButton.setText("");
            homeViewHolder.marketStatusLabel.setText(marketItem.marketStatus);
            homeViewHolder.marketStatusText.setText(marketItem.marketStatus);
            homeViewHolder.marketStatusText.setReflectionColor(ContextCompat.getColor(this.context, R.color.greens));
            homeViewHolder.gamePlayButton.setBackgroundResource(R.drawable.play_icon);
            homeViewHolder.gameChartButton.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.mainColor1));
            homeViewHolder.openTimeText.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            homeViewHolder.closeTimeText.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            homeViewHolder.marketStatusLabel.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            homeViewHolder.gameNameText.setTextColor(ContextCompat.getColor(this.context, R.color.mainColor1));
            homeViewHolder.scoreCardText.setTextColor(ContextCompat.getColor(this.context, R.color.mainColor1));
        } else {
            homeViewHolder.gamePlayButton.setBackgroundResource(R.drawable.close_icon);
            homeViewHolder.gamePlayButton.setTextColor(Color.WHITE);
            homeViewHolder.gamePlayButton.setText("");
            homeViewHolder.marketStatusLabel.setText(marketItem.marketStatus);
            homeViewHolder.mainCard.setCardBackgroundColor(Color.RED);
            homeViewHolder.marketStatusText.setText(marketItem.marketStatus);
            homeViewHolder.marketStatusText.setReflectionColor(ContextCompat.getColor(this.context, R.color.reds));
            homeViewHolder.openTimeText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            homeViewHolder.closeTimeText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            homeViewHolder.marketStatusLabel.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            homeViewHolder.gameNameText.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            homeViewHolder.scoreCardText.setTextColor(ContextCompat.getColor(this.context, R.color.black));
        }
        // Each bind creates new listeners that hold the current item. The row and the chart button
        // both use ResultItemClickListener, and the argument order (item first or adapter first)
        // selects which of its constructors is used. The play button uses ActionClickListener with
        // code 0.
        homeViewHolder.mainLayout.setOnClickListener(new ResultItemClickListener(marketItem, this));
        homeViewHolder.gamePlayButton.setOnClickListener(new ActionClickListener(0, marketItem, this));
        homeViewHolder.gameChartButton.setOnClickListener(new ResultItemClickListener(this, marketItem));
    }
}
