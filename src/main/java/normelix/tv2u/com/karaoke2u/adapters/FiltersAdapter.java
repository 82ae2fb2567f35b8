/*
 * Lists filters with a checkbox each, where the selection is a list of filter IDs shared with the
 * caller and changed in place. Binding marks a row checked and coloured when its ID is in that
 * list, ignoring case. Tapping the row or the checkbox adds or removes the row's ID and hands the
 * updated list and the position to the listener. Rows redraw only when setNotifyDataUpdate or
 * another notify call rebinds them.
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
import normelix.tv2u.com.karaoke2u.models.home.Filters;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {
    private List<Filters> filterModelList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * The same list object the caller passed in, so adds and removes here are visible to the
     * caller.
     */
    List<String> filterIdList;

    public FiltersAdapter(Context context, List<Filters> filterModelList, List<String> filterIdList, OnItemClickListener onItemClickListener) {
        this.filterModelList = filterModelList;
        this.mContext = context;
        this.filterIdList = filterIdList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.titleTv.setText(filterModelList.get(position).getTitle());
        // Each loop pass resets this, and it stays true only when the loop breaks on a match.
        // After the loop it therefore tells whether the row's ID was found.
        boolean isTrue = false;
        for (String id : filterIdList) {
            isTrue = false;
            if (id.equalsIgnoreCase(filterModelList.get(position).getID())) {
                holder.checkBox.setChecked(true);
                holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                isTrue = true;
                break;
            }
        }
        // With no match the box is unchecked and the title silver. Both branches set state because
        // holders are reused.
        if (!isTrue){
            holder.checkBox.setChecked(false);
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.white_silver));
        }

        holder.row1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap does not change the checkbox, so its current state tells whether the
                // ID is selected: checked means remove, unchecked means add.
                if (holder.checkBox.isChecked()) {
                    int i=0;
                    for (String id : filterIdList) {
                        if (id.equalsIgnoreCase(filterModelList.get(position).getID())) {
                            // Removes by the index counted beside the loop. The break right after
                            // stops the for-each before it steps over the changed list, and only
                            // the first matching ID is removed.
                            filterIdList.remove(i);
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(filterIdList,position);
                            }
                            break;
                        }
                        i++;
                    }


                } else {
                    filterIdList.add(filterModelList.get(position).getID());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(filterIdList,position);
                    }
                }

            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when this runs, so the test is inverted:
                // now unchecked means the ID must be removed.
                if (!holder.checkBox.isChecked()) {
                    int i=0;
                    for (String id : filterIdList) {
                        if (id.equalsIgnoreCase(filterModelList.get(position).getID())) {
                            filterIdList.remove(i);
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(filterIdList,position);
                            }
                            break;
                        }
                        i++;
                    }


                } else {
                    // A newly checked box appends the row's ID before the listener sees the list.
                    filterIdList.add(filterModelList.get(position).getID());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(filterIdList,position);
                    }
                }


            }
        });


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleTv;
        protected AppCompatCheckBox checkBox;
        protected RelativeLayout row1;

        public ViewHolder(View v) {
            super(v);
            titleTv = (TextView) v.findViewById(R.id.filter_title_tv);
            checkBox = (AppCompatCheckBox) v.findViewById(R.id.checkBox);
            row1 = (RelativeLayout) v.findViewById(R.id.row1);
        }

    }

    @Override
    public int getItemCount() {
        return filterModelList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(List<String> filterIds,int position);
    }
    /**
     * Rebinds all rows so checkboxes and colours follow the current filterIdList.
     */
    public void setNotifyDataUpdate(){
        this.notifyDataSetChanged();
    }
}
