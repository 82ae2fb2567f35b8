/*
 * Turns a list of AllItem records into recently-played tiles and routes taps on them to playback,
 * album screens or caller-supplied listeners. The constructor reads the AppConfiguration JSON
 * stored under the "MyObject" key in default shared preferences; it supplies the translated "view
 * all" and "free" labels and the free-tag switch. onBindViewHolder picks one of three looks for an
 * item that has an image URL: a "view all" tile, a song tile with a play overlay, or a tile with a
 * menu. Each ViewHolder listens for clicks on the row, the cover and, unless type is 6, the bottom
 * bar. Song covers are converted with setItemValue into a one-item playlist for background
 * playback, after which the MusicFragment is told to recheck playback.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.fragments.MusicFragment;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class RecentlyPlayedMusicAdapter extends RecyclerView.Adapter<RecentlyPlayedMusicAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument, which may be null; getItemCount treats null as zero
     * rows.
     */
    private List<AllItem> allItemList = new ArrayList<>();
    private Context context;
    /**
     * Receives cover taps on "-1" non-song items and row taps on non-song items.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Receives taps on the bottom bar, which is wired only when type is not 6.
     */
    private OnItemClickListener mItemChildMenuClickListener;
    private MusicFragment musicFragment;
    /**
     * A value of 6 hides the menu icon, skips the bottom-bar listener and ignores row taps.
     */
    private int type;

    AppConfiguration appConfiguration;

    public RecentlyPlayedMusicAdapter(Context context, List<AllItem> allItems, MusicFragment musicFragment, int type) {
        this.context = context;
        this.allItemList = allItems;
        this.musicFragment = musicFragment;
        this.type = type;
        // The configuration is parsed once here, so every later lookup of labels and the free-tag
        // flag reads this snapshot.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String gettingValue = prefs.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(gettingValue, AppConfiguration.class);
    }

    public void setSectionedChildClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setSectionedChildMenuClickListener(OnItemClickListener mItemChildMenuClickListener) {
        this.mItemChildMenuClickListener = mItemChildMenuClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_child_recently_played, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final AllItem item = allItemList.get(position);

        holder.songTitle.setText(item.getTitle());
        // Holders are recycled, so the "view all" overlay is hidden on each bind and shown again
        // only for a placeholder item.
        holder.relativeLayout.setVisibility(View.GONE);

        // Items without an image URL keep whatever image, overlay and menu state the recycled
        // holder last had.
        if (item.getImageURL() != null) {
            // An item ID of "-1" with an empty purchase type marks the "view all" tile; this test
            // calls equalsIgnoreCase on both fields, so neither may be null when an image URL is
            // set.
            if (item.getItemID().equalsIgnoreCase("-1") && (item.getPurchaseType().equalsIgnoreCase(""))) {
                holder.menuImage.setVisibility(View.GONE);
                holder.linearLayout.setClickable(false);
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.viewall.setText(appConfiguration.getData().getTranslations().getViewall_text());

                // setCompoundDrawablesWithIntrinsicBounds takes (left, top, right, bottom): when
                // is_ltr is false the right arrow goes after the text, otherwise the left arrow
                // goes before it.
                if (!context.getResources().getBoolean(R.bool.is_ltr)) {
                    holder.viewall.setCompoundDrawablesWithIntrinsicBounds(0, 0 ,R.drawable.right_arrow , 0);
                }else {
                    holder.viewall.setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_arrow, 0 ,0 , 0);
                }

            } else {
                Picasso.with(context).load(item.getImageURL()).placeholder(R.drawable.icon_cover_waiting).error(R.drawable.icon_cover_waiting).into(holder.displayImage);

                // The pop-in animation replays every time a tile with an image is bound, including
                // on scroll-driven rebinds.
                setScaleAnimation(holder.displayImage);

                // Songs get a play overlay and lose the menu. Other types fall through with
                // playImage hidden and the menu shown and clickable again.
                if (item.getType().equalsIgnoreCase("song")&&!item.getItemID().equalsIgnoreCase("-1")) {
                    holder.playImage.setVisibility(View.VISIBLE);
                    holder.menuImage.setVisibility(View.GONE);
                    holder.linearLayout.setClickable(false);
                } else {
                    holder.playImage.setVisibility(View.GONE);
                    holder.menuImage.setVisibility(View.VISIBLE);
                    holder.linearLayout.setClickable(true);
                }
            }
        }
        // Runs after the branches above, so for type 6 it overrides the VISIBLE set on the menu
        // for non-song tiles.
        if (type == 6) {
            holder.menuImage.setVisibility(View.GONE);
        }

        // The tag shows only when the purchase type is "Free" and the configuration's
        // enableFreeContentTag is "1"; a null purchase type leaves the tag views untouched.
        if(item.getPurchaseType()!=null) {
            if (item.getPurchaseType().equalsIgnoreCase("Free")&&appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")&&!item.getPurchaseType().equalsIgnoreCase("Subscription")) {
                holder.freetag.setVisibility(View.VISIBLE);
                holder.txttag.setVisibility(View.VISIBLE);
                holder.freetag.setBackgroundResource(R.drawable.ic_free_green);
                holder.txttag.setText(appConfiguration.getData().getTranslations().getFree_text());
            }  else {
                holder.freetag.setVisibility(View.GONE);
                holder.txttag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return allItemList != null && allItemList.size() > 0 ? allItemList.size() : 0;
    }

    /**
     * Caches the row's child views and acts as the click listener for them; itemView.setTag(this)
     * lets code holding only the row view get back to this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView playImage, displayImage, menuImage,freetag;
        private TextView songTitle, viewall,txttag;
        private RelativeLayout relativeLayout;
        private LinearLayout linearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            playImage = (ImageView) itemView.findViewById(R.id.imgPlay);
            displayImage = (ImageView) itemView.findViewById(R.id.imgDisplay);
            menuImage = (ImageView) itemView.findViewById(R.id.menu);
            songTitle = itemView.findViewById(R.id.musictitle);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.bottomview);
            viewall = itemView.findViewById(R.id.viewall);
            freetag = (ImageView) itemView.findViewById(R.id.freetag);
            relativeLayout = itemView.findViewById(R.id.layoutDisplay);
            txttag =itemView.findViewById(R.id.txttag);
            itemView.setOnClickListener(this);
            // The row and the cover share this listener, and onClick tells them apart by comparing
            // the view it receives.
            displayImage.setOnClickListener(this);

            if (type != 6) {
                linearLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(final View view) {
            // Cover taps come first, then bottom-bar taps; any other view is treated as a row tap.
            if (view == displayImage) {

                Utility.doubleClickHandler(view);
                // The position is read at click time, so it follows any moves made since the bind.
                int pos = getAdapterPosition();
                AllItem item = allItemList.get(pos);

                if (item.getType().equalsIgnoreCase("song")) {
                    // setItemValue wraps the song in a one-entry list in the playlistdetails Item
                    // format that Utility.setBackgroundMusic takes.
                    List<Item> itemPlaying = new ArrayList<>();
                    itemPlaying.add(setItemValue(item));
                    // setBackgroundMusic is called both before and after CAN_PLAY_NEXT is set to
                    // true; the fragment then rechecks its playback state.
                    Utility.setBackgroundMusic(context, itemPlaying);
                    Utility.CAN_PLAY_NEXT = true;
                    Utility.setBackgroundMusic(context, itemPlaying);
                    musicFragment.checkMusicPlaying();
                } else {
                    // A non-song "-1" item is the "view all" tile and goes to the listener; any
                    // other non-song item is opened as an album.
                    if (item.getItemID().equalsIgnoreCase("-1")) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(view, getAdapterPosition());
                        }
                    } else {
                        // The is_tablet resource chooses the activity, and both get type "album"
                        // and the item's ID as albumId.
                        if (context.getResources().getBoolean(R.bool.is_tablet)) {
                            context.startActivity(new Intent(context, FavouriteMusicTabActivity.class).putExtra("type", "album").putExtra("albumId", allItemList.get(getAdapterPosition()).getItemID()));
                        } else {
                            context.startActivity(new Intent(context, FavouriteMusicMobActivity.class).putExtra("type", "album").putExtra("albumId", allItemList.get(getAdapterPosition()).getItemID()));
                        }
                    }
                }
            } else if (view == linearLayout) {
                if (mItemChildMenuClickListener != null) {
                    mItemChildMenuClickListener.onItemClick(view, getAdapterPosition());
                }
            } else {
                // Row taps on song items, or any row tap when type is 6, do nothing.
                if (type != 6 && !allItemList.get(getAdapterPosition()).getType().equalsIgnoreCase("song")) {
                    Utility.doubleClickHandler(view);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            }
        }
    }

    /**
     * Copies the AllItem fields into a playlistdetails Item for the player. Boolean.parseBoolean
     * maps "true" in any case to true and anything else, null included, to false; getAlbumID is
     * stored through setAlbumIDs.
     */
    public Item setItemValue(AllItem allItem){
        Item item = new Item();
        item.setIsFavourite(Boolean.parseBoolean(allItem.getIsFavourite()));
        item.setDescription(allItem.getDescription());
        item.setImageURL(allItem.getImageURL());
        item.setItemID(allItem.getItemID());
        item.setMediaDuration(allItem.getMediaDuration());
        item.setPurchaseType(allItem.getPurchaseType());
        item.setSingerIDs(allItem.getSingerIDs());
        item.setSingers(allItem.getSingers());
        item.setStream(allItem.getStream());
        item.setTotalDuration(allItem.getTotalDuration());
        item.setTitle(allItem.getTitle());
        item.setType(allItem.getType());
        item.setAlbumIDs(allItem.getAlbumID());
        item.setPlayListID(allItem.getPlayListID());
        return item;
    }
    /**
     * Scale Animation
     *
     */
    private void setScaleAnimation(View view) {
        // Scales from 0 to full size on both axes around the view's centre (pivots 0.5 of its own
        // width and height) over 200 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        view.startAnimation(anim);
    }

    /**
     * Callers get the clicked view and its adapter position and look the item up themselves.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
