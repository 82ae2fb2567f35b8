/*
 * Shows live chat messages, each with the sender's name, the message text, a time string from
 * Utility and a small profile image. Image URLs join a base, read once from the ImageDefaultCDN
 * preference plus a fixed 30x30 users folder, with the message's image path or "default.png" when
 * it has none. setList swaps the message list and redraws all rows.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.live_chat.LiveMessage;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class LiveChatEPGAdapter extends RecyclerView.Adapter<LiveChatEPGAdapter.ViewHolder> {

    private List<LiveMessage> liveMessages;


    private Context mContext;
    private SharedPreferences shared;
    private String baseImageUrl;


    public LiveChatEPGAdapter(Context context, List<LiveMessage> liveMessages) {

        this.liveMessages = liveMessages;
        this.mContext = context;
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Built once here, so a later change to the ImageDefaultCDN preference only reaches a
        // newly created adapter.
        baseImageUrl = shared.getString("ImageDefaultCDN", null) + "/users/30x30/";

    }


    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.epg_item_chat_live, viewGroup, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final LiveMessage singleChatMessage = liveMessages.get(position);


        // A null message or name skips setText, so a recycled row keeps the text it showed before.
        if (singleChatMessage.getMessage() != null) {
            viewHolder.txtMessage.setText(singleChatMessage.getMessage());
        }

        if (singleChatMessage.getUser_name() != null) {
            viewHolder.txtName.setText(singleChatMessage.getUser_name());
        }


        // Time formatting and image loading share one try block, so an exception while converting
        // the time is printed and that row's profile image is not requested.
        try {
            viewHolder.msg_time.setText(Utility.covertTimeToText(singleChatMessage.getCreatedOn()));

            String imageURL;
            // Example: an image path "a.jpg" gives the CDN value followed by "/users/30x30/a.jpg".
            if (singleChatMessage.getImage_url() != null) {
                imageURL = baseImageUrl + singleChatMessage.getImage_url();
            } else {
                imageURL = baseImageUrl + "default.png";
            }

            // Shows the background_profile drawable if the image fails to load.
            Picasso.with(mContext)
                    .load(imageURL)
                    .error(R.drawable.background_profile)
                    .into(viewHolder.profile_image);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        return liveMessages.size();

    }


    public void setList(List<LiveMessage> itemsData) {

        liveMessages = itemsData;

        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTv;
        public TextView txtMessage, txtName, msg_time;
        protected ImageView profile_image;

        public View dot;

        public ViewHolder(View itemView) {

            super(itemView);

            this.txtMessage = (TextView) itemView.findViewById(R.id.txtMessage);
            this.msg_time = (TextView) itemView.findViewById(R.id.msg_time);
            this.txtName = (TextView) itemView.findViewById(R.id.txtName);
            this.profile_image = (ImageView) itemView.findViewById(R.id.profile_image);

        }

    }
}
