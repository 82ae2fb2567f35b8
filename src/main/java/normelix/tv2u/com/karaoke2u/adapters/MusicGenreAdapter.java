/*
 * Adapter for a RecyclerView of genre tiles. Each tile shows a title and a cover image, or else a
 * "view all" tile. The constructor reads the app configuration once, as JSON stored under the key
 * "MyObject" in the default SharedPreferences, and the view-all tile takes its translated label
 * from it. A tap on a tile's image goes through Utility.doubleClickHandler and then reaches the
 * listener with the tile's adapter position.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * The type Music Genre adapter.
 */
public class MusicGenreAdapter extends RecyclerView.Adapter<MusicGenreAdapter.ViewHolder> {

    /** List of all Items */
    private List<AllItem> allItemList=new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private Context context;
    AppConfiguration appConfiguration;

    public MusicGenreAdapter(Context context, List<AllItem> items) {
        this.context=context;
        // The caller's list is kept by reference, not copied. getItemCount treats a null list as
        // empty.
        this.allItemList=items;
        SharedPreferences shared= PreferenceManager.getDefaultSharedPreferences(context);
        String json = shared.getString("MyObject",null);
        Gson gson = new Gson();
        // Parsed once here, so a configuration stored after this adapter is built is not picked
        // up.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

    }

    public void setSectionedChildClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }

    @Override
    public MusicGenreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_genre, parent, false);
        ViewHolder holder=new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MusicGenreAdapter.ViewHolder holder, int position) {

        AllItem allItem=allItemList.get(position);
        holder.songTitle.setText(allItem.getTitle());
        // The overlay is hidden again on every bind because holders are recycled. Only the
        // view-all branch makes it visible.
        holder.linearLayout.setVisibility(View.GONE);
        // A tile becomes the view-all tile when its image URL is null or its item ID equals "-1",
        // ignoring case. When an image URL is present, getItemID must not be null.
        if(allItem.getImageURL()!=null && !allItem.getItemID().equalsIgnoreCase("-1")){
            Picasso.with(context).load(allItem.getImageURL()).placeholder(R.drawable.icon_cover_waiting).error(R.drawable.icon_cover_waiting).into(holder.displayImage);
        }else{
            holder.songTitle.setText(appConfiguration.getData().getTranslations().getViewall_text());
            holder.linearLayout.setVisibility(View.VISIBLE);
            // When is_ltr is false the right arrow goes after the text. When it is true the left
            // arrow goes before it.
            if (!context.getResources().getBoolean(R.bool.is_ltr))
                holder.songTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
            else
                holder.songTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_arrow, 0, 0, 0);

        }

    }

    @Override
    public int getItemCount() {
        return allItemList!=null?allItemList.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView displayImage;
        private TextView songTitle;
        private LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            displayImage= itemView.findViewById(R.id.img);
            songTitle=itemView.findViewById(R.id.tite);
            // Only the image is clickable. Taps on the title text reach no listener.
            displayImage.setOnClickListener(this);
            linearLayout=itemView.findViewById(R.id.lay1);
        }

        @Override
        public void onClick(View v) {
	    Utility.doubleClickHandler(v);
            if (mItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder is
                // being removed, and that value is passed on as it is.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
