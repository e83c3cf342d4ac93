/*
 * Shows a list of chart entries as tappable game names; tapping a row opens a web view at that
 * entry's chart URL. onBindViewHolder attaches an ItemClickListener of type 0 that carries this
 * adapter and the bound item. That listener starts the activity through this adapter's context
 * field.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavel.Dreamff.R;
import com.belsavel.Dreamff.web.ChartDraw;

import java.util.ArrayList;
import java.util.List;

import models.ChartItem;
import kotlin.jvm.internal.Intrinsics;

public final class ChartAdapter extends RecyclerView.Adapter {

    /**
     * Holds the screen passed to the constructor; ItemClickListener reads it to build and start
     * the web-view intent.
     */
    public Context context;

    public List<ChartItem> items;

    public ChartAdapter(ChartDraw chartDraw, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(chartDraw, "context");
        Intrinsics.checkNotNullParameter(arrayList, "exampleList");
        this.context = chartDraw;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_chart, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026      false\n            )");
        return new ChartViewHolder(view);
    }

    public static final class ChartViewHolder extends RecyclerView.ViewHolder {

        public TextView gameNameText;

        public RelativeLayout containerLayout;

        public ChartViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.single_gamenameTxt);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.single_gamenameTxt)");
            this.gameNameText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.parentLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.parentLayout)");
            this.containerLayout = (RelativeLayout) findViewById2;
        }
    }

    /**
     * A new listener is set on every bind, so a recycled holder's click targets the item now at
     * its position rather than the one it showed before.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChartViewHolder chartViewHolder = (ChartViewHolder) viewHolder;
        ChartItem chartItem = this.items.get(position);
        chartViewHolder.gameNameText.setText(chartItem.gameName);
        chartViewHolder.containerLayout.setOnClickListener(new ItemClickListener(0, this, chartItem));
    }
}
