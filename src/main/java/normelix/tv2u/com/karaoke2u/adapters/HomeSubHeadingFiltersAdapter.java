/*
 * Binds the entries under one filter heading, showing each title on a fixed #1E1E1E background
 * with an icon for the entry's state. Which icon rule applies depends on tabName: the "Selected"
 * tab always shows the uncheck icon, while any other tab picks the selected or unselected icon
 * from the model's isSelected string. updateList swaps entries and tab name together and redraws.
 * Taps go to an optional listener as positions.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;

public class HomeSubHeadingFiltersAdapter extends RecyclerView.Adapter<HomeSubHeadingFiltersAdapter.ViewHolder> {

    private Context mContext;
    private List<normelix.tv2u.com.karaoke2u.models.live_tab.List> filterModelList;
    private OnSectionClickListener mSectionClickListener;
    /**
     * Compared case-insensitively against "Selected" on every bind to choose the icon rule.
     */
    String tabName;

    public HomeSubHeadingFiltersAdapter(Context context, List<normelix.tv2u.com.karaoke2u.models.live_tab.List> filterModelList,
                                        String tabName) {
        this.filterModelList = filterModelList;
        this.mContext = context;
        this.tabName = tabName;
    }

    public interface OnSectionClickListener {
        void onSectionSubClick(int position);
    }

    public void setSectionClickListener(OnSectionClickListener listener) {
        this.mSectionClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_sub_heading_filter_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        normelix.tv2u.com.karaoke2u.models.live_tab.List model = filterModelList.get(position);
        viewHolder.titleTv.setText(model.getTitle());

        viewHolder.row1.setBackgroundColor(Color.parseColor("#1E1E1E"));//to change Background Color of Cell
        // On this tab every row shows the uncheck icon, whatever its own isSelected value.
        if (tabName.equalsIgnoreCase("Selected")) {
            viewHolder.iv_selected.setBackgroundResource(R.drawable.uncheck);
        } else {
            // isSelected is a string; only "1" counts as selected, and any other value, such as
            // "0", shows the unselected icon.
            if (model.getIsSelected().equalsIgnoreCase("1")) {
                viewHolder.iv_selected.setBackgroundResource(R.drawable.filter_selected);
            } else {
                viewHolder.iv_selected.setBackgroundResource(R.drawable.filter_unselect);
            }
        }
    }

    @Override
    public int getItemCount() {
        return filterModelList.size();
    }

    /**
     * Sets list and tab name in one call so a bind never pairs entries of one tab with the icon
     * rule of another.
     */
    public void updateList(List<normelix.tv2u.com.karaoke2u.models.live_tab.List> filterModelList, String tabName) {
        this.filterModelList = filterModelList;
        this.tabName = tabName;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleTv;
        protected RelativeLayout row1;
        protected ImageView iv_selected;

        public ViewHolder(View itemView) {

            super(itemView);

            this.titleTv = (TextView) itemView.findViewById(R.id.filter_title_tv);
            this.row1 = (RelativeLayout) itemView.findViewById(R.id.row1);
            this.iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);

            // Reports the position read at tap time through onSectionSubClick; taps do nothing
            // until a listener is set.
            row1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionSubClick(getAdapterPosition());
                    }
                }
            });

        }

    }
}
