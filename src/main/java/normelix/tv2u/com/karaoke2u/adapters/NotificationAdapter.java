/*
 * Shows a list of user notifications in a RecyclerView, one notification_layout row per
 * UserNotifications entry. onBindViewHolder fills the title, text, formatted timestamp, image and
 * unread dot from the entry at each position. Each ViewHolder sends row clicks to the
 * OnItemClickListener given at construction. setList swaps in a new list by reference and redraws
 * every row.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.notification_menu.UserNotifications;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * Backing rows, held by reference; getItemCount returns its size, so it must not be null.
     */
    private List<UserNotifications> notificationModelList;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public NotificationAdapter(Context context, List<UserNotifications> list, OnItemClickListener onItemClickListener) {
        notificationModelList = list;
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, parent, false);
        return new NotificationAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NotificationAdapter.ViewHolder holder, int position) {
        // The timestamp string is parsed as a long, so a non-numeric value throws
        // NumberFormatException; the description is also set only inside this branch, for entries
        // that carry a timestamp.
        if (notificationModelList.get(position).getTStamp() != null) {
            long convertmiliseconds = Long.parseLong(notificationModelList.get(position).getTStamp());

            // The same parsed value is formatted twice, once as day-month-year and once as 12-hour
            // time, and shown as "<date> at <time>".
            String date = Utility.getDate(convertmiliseconds, "dd-MMMM-yyyy");

            String Amtime = Utility.getDate(convertmiliseconds, "h:mm a");

            holder.descriptionTv.setText(notificationModelList.get(position).getText());
            holder.dateTv.setText(date + " at " + Amtime);
        }
        // An isRead of "0" (compared case-insensitively) shows the unread dot; any other non-null
        // value hides it.
        if (notificationModelList.get(position).getIsRead() != null) {
            if (notificationModelList.get(position).getIsRead().equalsIgnoreCase("0")) {
                holder.dot.setVisibility(View.VISIBLE);

            } else {
                holder.dot.setVisibility(View.GONE);
            }
        }

        holder.titleTv.setText(notificationModelList.get(position).getTitle());
        // Picasso shows the notification icon while loading and when the image fails.
        Picasso.with(mContext)
                .load(notificationModelList.get(position).getImage())
                .placeholder(R.drawable.ic_transaction_notification)
                .error(R.drawable.ic_transaction_notification)
                .into(holder.songIm);


    }


    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv, descriptionTv, dateTv;
        protected ImageView songIm;
        public View dot;

        public ViewHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.dot_notification);
            titleTv = itemView.findViewById(R.id.notification_title_tv);
            descriptionTv = itemView.findViewById(R.id.description_tv);
            dateTv = itemView.findViewById(R.id.date_tv);
            songIm = itemView.findViewById(R.id.song_detail_thumbnail_iv);

            //clickListener
            if (onItemClickListener != null) {
                final View v = itemView;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is disabled for 2000 ms after a click so repeated taps do not
                        // fire the listener again; the Handler posts the re-enable back on the
                        // thread that handled the click.
                        view.setEnabled(false);
                        // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is
                        // updating, and it is passed on unchanged.
                        onItemClickListener.onItemClick(getAdapterPosition());
                        // Only the view's dot is hidden; the model's isRead is untouched, so a
                        // later rebind shows the dot again unless the listener updates the list.
                        dot.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 2000);
                    }
                });
            }


        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setList(List<UserNotifications> list) {
        notificationModelList = list;
        notifyDataSetChanged();
    }
}
