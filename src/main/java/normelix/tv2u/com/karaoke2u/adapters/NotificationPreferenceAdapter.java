/*
 * Lists notification groups as rows with a toggle, where a group counts as enabled when its
 * identifier appears in a shared list of identifier strings. onBindViewHolder sets each toggle
 * from that list and installs a row click handler. The handler flips the toggle, adds or removes
 * the group's identifier, and passes the updated list and the position to OnItemClickListener. The
 * identifier list is the same object the caller passed in, so it is edited in place and the caller
 * sees each change.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.notification_preferences.NotificationGroup;

public class NotificationPreferenceAdapter extends RecyclerView.Adapter<NotificationPreferenceAdapter.ViewHolder> {
    private List<NotificationGroup> notificationModelList;
    private OnItemClickListener onItemClickListener;

    private Context mContext;
    /**
     * Enabled identifiers, edited in place by row clicks; every match against it is
     * case-insensitive.
     */
    List<String> notificationidentifierList;

    public NotificationPreferenceAdapter(Context context, List<NotificationGroup> list, List<String> notificationidentifierList, OnItemClickListener onItemClickListener) {
        notificationModelList = list;
        mContext = context;
        this.notificationidentifierList = notificationidentifierList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NotificationPreferenceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_preference_row_layout, parent, false);
        return new NotificationPreferenceAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NotificationPreferenceAdapter.ViewHolder holder, final int position) {
        boolean isfound = false;
        // This isSelected state is always overwritten by the identifier check below, which sets
        // the toggle either way, so the final state depends only on notificationidentifierList.
        if (notificationModelList.get(position).getIsSelected()!=null) {

            if (notificationModelList.get(position).getIsSelected().equalsIgnoreCase("0")) {
                holder.filterCheckedIv.setChecked(false);
            } else {
                holder.filterCheckedIv.setChecked(true);
            }
        }
        // Example: the list ["promo"] and a group identifier "PROMO" match through
        // equalsIgnoreCase, so the toggle ends up checked.
        for (String identifier : notificationidentifierList) {
            if (identifier.equalsIgnoreCase(notificationModelList.get(position).getIdentifier())) {
                holder.filterCheckedIv.setChecked(true);
                isfound = true;
                break;
            }
        }
        if(!isfound){
            holder.filterCheckedIv.setChecked(false);
        }

        holder.titleTv.setText(notificationModelList.get(position).getTitle());
        holder.descriptionTv.setText(notificationModelList.get(position).getDescription());

        holder.filterRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toggle's current state decides whether to remove or add, so the toggle and
                // the identifier list must stay in step.
                if (holder.filterCheckedIv.isChecked()) {
                    holder.filterCheckedIv.setChecked(false);
                    int index = 0;
                    // index follows the for-each position so the matching entry can be removed by
                    // index; breaking right after remove stops the loop from advancing its
                    // iterator over the changed list.
                    for (String identifier : notificationidentifierList) {
                        if (identifier.equalsIgnoreCase(notificationModelList.get(position).getIdentifier())) {
                            notificationidentifierList.remove(index);
                            // On this path the listener is called only when an identifier was
                            // actually found and removed.
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(notificationidentifierList,position);
                            }
                            break;
                        }
                        index = index + 1;
                    }

                } else {
                    holder.filterCheckedIv.setChecked(true);
                    // The identifier is added with its original case, and the listener then
                    // receives the whole updated list.
                    notificationidentifierList.add(notificationModelList.get(position).getIdentifier());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(notificationidentifierList,position);
                    }
                }


            }
        });


    }


    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv, descriptionTv;
        ToggleButton filterCheckedIv;
        RelativeLayout filterRow;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.notification_filter_title_tv);
            descriptionTv = itemView.findViewById(R.id.notification_description_tv);
            filterCheckedIv = itemView.findViewById(R.id.filter_notification);
            filterRow = itemView.findViewById(R.id.row1);


        }
    }

    public interface OnItemClickListener {
        public void onItemClick(List<String> notificationIdentifiers,int position);
    }

    /**
     * Replaces only the groups; the identifier list stays the one given to the constructor.
     */
    public void setList(List<NotificationGroup> list) {
        notificationModelList = list;
        notifyDataSetChanged();
    }
}
