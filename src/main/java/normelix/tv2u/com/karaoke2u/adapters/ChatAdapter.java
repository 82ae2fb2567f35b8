/*
 * Binds live chat messages to rows that show the message text, a time text converted from its
 * creation value, the sender's name and a profile picture loaded with Picasso. The picture address
 * is built in the constructor from a CDN prefix stored in default SharedPreferences. setList swaps
 * in a new message list and redraws every row.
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

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private Context mContext;
    private List<LiveMessage> chatList;
    private SharedPreferences shared;
    /**
     * Prefix for every avatar URL: the stored "ImageDefaultCDN" value followed by "/users/30x30/".
     * Each message's image name is appended to it.
     */
    private String baseImageUrl;

    public ChatAdapter(Context mContext, List<LiveMessage> chatLists) {
        this.chatList = chatLists;
        this.mContext = mContext;
        shared = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        String s = shared.getString("ImageDefaultCDN", null);
        baseImageUrl = s + "/users/30x30/";

    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_live, parent, false);
        return new ChatAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ChatAdapter.ViewHolder viewHolder, int position) {
        // The message text and user name are set only when non-null.
        final LiveMessage lm = chatList.get(position);
        if (lm.getMessage() != null) {
            viewHolder.txtMessage.setText(lm.getMessage());
        }
        // Time conversion and image loading share one try block. If converting the creation value
        // throws, the error is printed and the avatar is not requested for this bind, but the user
        // name below is still set.
        try {
            viewHolder.msg_time.setText(Utility.covertTimeToText(lm.getCreatedOn()));
            // Messages without an image name fall back to "default.png" under the same prefix.
            String img_url = lm.getImage_url();
            if (img_url != null) {
                img_url = baseImageUrl + lm.getImage_url();
            } else {
                img_url = baseImageUrl + "default.png";
            }
            // If the download fails, Picasso shows the background_profile drawable instead.
            Picasso.with(mContext).load(img_url).error(R.drawable.background_profile).into(viewHolder.songIm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lm.getUser_name() != null) {
            viewHolder.titleTv.setText(lm.getUser_name());
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (chatList == null) ? 0 : (chatList.size());
    }

    /**
     * Replaces the list reference and redraws all rows. There is no diffing, so every visible row
     * is rebound.
     */
    public void setList(List<LiveMessage> list) {
        chatList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTv;
        public View dot;
        public TextView txtMessage, titleTv, msg_time;
        protected ImageView songIm;

        public ViewHolder(View view) {
            super(view);
            txtMessage = (TextView) view.findViewById(R.id.txtMessage);
            msg_time = (TextView) view.findViewById(R.id.msg_time);
            titleTv = (TextView) view.findViewById(R.id.txtName);
            songIm = view.findViewById(R.id.profile_image);
        }
    }
}
