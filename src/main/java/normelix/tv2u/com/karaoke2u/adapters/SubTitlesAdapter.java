/*
 * Lists subtitle tracks by name in a RecyclerView. The selected track shows a visible check box
 * and primary-coloured text, while the others show white text and no check box. Tapping a row
 * passes its adapter position to the listener, and updateList swaps in a new list and redraws
 * every row.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.sub_titles.SubTitles;

/**
 * Adapter for subtitle list
 */

public class SubTitlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<SubTitles> subTitleList;
    /**
     * Optional: when it is null at holder creation, rows get no click handler at all.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and binding read whatever
     * that list currently holds.
     */
    public SubTitlesAdapter(Context mContext, List<SubTitles> subTitleList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.subTitleList = subTitleList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_titles_adapter_item, viewGroup, false);
        return new RowHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final RowHolder holder = (RowHolder) viewHolder;
        if (subTitleList.get(position) != null) {
            holder.itemTitleTv.setText(subTitleList.get(position).getSubtitleName());

            // Both branches set the text colour and the check box visibility, because a recycled
            // holder may still show the previous row's selected state.
            if (subTitleList.get(position).isSelected()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            } else {

                holder.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the list reference and refreshes every row at once; no per-item change notices are
     * sent.
     */
    public void updateList(List<SubTitles> list) {
        subTitleList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subTitleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type suffices.
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class RowHolder extends RecyclerView.ViewHolder {

        private TextView itemTitleTv;
        private RelativeLayout profileMenuRl;
        private AppCompatCheckBox checkBox;

        public RowHolder(View itemView) {
            super(itemView);

            itemTitleTv = (TextView) itemView.findViewById(R.id.item_title_tv);
            profileMenuRl = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkBox);

            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION when the row's
                        // position is not currently known, so the listener can receive that value.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                });
            }
        }
    }
}
