/*
 * Binds filter headings, each a FiltersList model, upper-casing the title and styling the row by
 * its selected flag. A heading whose property is "selected" shows a count of its entries in place
 * of the check icon. Taps are passed as adapter positions to an optional OnSectionClickListener
 * set after construction. The adapter itself changes no selection state, so the caller must update
 * the models and notify.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.live_tab.FiltersList;

public class HomeHeadingFiltersAdapter extends RecyclerView.Adapter<HomeHeadingFiltersAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller by reference; the adapter reads isSelected, getProperty and getList
     * from each model but never changes them.
     */
    List<FiltersList> filtersList;
    private OnSectionClickListener mSectionClickListener;

    public HomeHeadingFiltersAdapter(Context context, List<FiltersList> filtersList) {
        this.mContext = context;
        this.filtersList = filtersList;
    }

    /**
     * Receives the adapter position of a tapped heading, read at tap time, so it can be
     * RecyclerView.NO_POSITION if the row is not currently laid out.
     */
    public interface OnSectionClickListener {
        void onSectionClick(int position);
    }

    public void setSectionClickListener(OnSectionClickListener listener) {
        this.mSectionClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_heading_filter_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FiltersList model = filtersList.get(position);
        viewHolder.titleTv.setText(model.getTitle().toUpperCase());
        // Selected headings get the #1E1E1E background, white text, and a visible check icon and
        // pipe marker; the others get #0F0F0F, grey text and both hidden. Each branch sets every
        // one of these, so a recycled row carries no stale styling.
        if (model.isSelected()) {
            viewHolder.row1.setBackgroundColor(Color.parseColor("#1E1E1E"));//to change Background Color of Cell
            viewHolder.iv_selected.setVisibility(View.VISIBLE);
            viewHolder.pipe_drawer.setVisibility(View.VISIBLE);
            viewHolder.titleTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.row1.setBackgroundColor(Color.parseColor("#0F0F0F"));//to change Background Color of Cell
            viewHolder.titleTv.setTextColor(Color.parseColor("#8e8e8e"));
            viewHolder.iv_selected.setVisibility(View.GONE);
            viewHolder.pipe_drawer.setVisibility(View.GONE);
        }

        // This check runs after the selection styling, so for the "selected" heading it hides the
        // check icon even when that heading is selected. Example: an entry list of 3 shows "3" in
        // the counter; an empty list hides the counter.
        if (model.getProperty().equalsIgnoreCase("selected")){
            viewHolder.iv_selected.setVisibility(View.GONE);
            if (model.getList().size() > 0) {
                viewHolder.totalSelectedFilters.setText(String.valueOf(model.getList().size()));
                viewHolder.totalSelectedFilters.setVisibility(View.VISIBLE);
            } else
                viewHolder.totalSelectedFilters.setVisibility(View.GONE);

        }else {
            // Every other heading hides the counter so a recycled row never shows an old count.
            viewHolder.totalSelectedFilters.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return filtersList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleTv,totalSelectedFilters;
        protected RelativeLayout row1;
        protected ImageView iv_selected;
        protected Button pipe_drawer;

        public ViewHolder(View itemView) {

            super(itemView);

            this.titleTv = (TextView) itemView.findViewById(R.id.filter_title_tv);
            this.row1 = (RelativeLayout) itemView.findViewById(R.id.row1);
            this.iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
            this.pipe_drawer = (Button) itemView.findViewById(R.id.pipe_drawer);
            this.totalSelectedFilters = (TextView) itemView.findViewById(R.id.total_filter_tv);

            // Attached once per holder, not per bind; getAdapterPosition gives the row's current
            // position at the moment of the tap.
            row1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });

        }

    }
}
