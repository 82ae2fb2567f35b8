/*
 * Shows playlist songs in swipeable rows whose drawers hold remove, add-to-queue and share
 * actions, while a tap on the row itself opens the song. At construction it reads a cached
 * AppConfiguration JSON from the default shared preferences, and that configuration supplies the
 * translated toast text. Data arrives through adddata, which replaces the list and redraws. The
 * Context is cast to PlaylistActivity for removeSong, checkMusicPlaying and startActivity, so the
 * adapter must be built with that activity. A SwipeItemRecyclerMangerImpl tracks which rows are
 * open so that opening one closes the others.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.PlaylistActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PlaylistAdapter extends RecyclerSwipeAdapter<PlaylistAdapter.ViewHolder> {
    private final SharedPreferences shared;
    /**
     * Parsed from the "MyObject" preference. Gson returns null for a null string, so this stays
     * null when that preference was never saved.
     */
    public AppConfiguration appConfiguration;
    /**
     * Shared by every row: bindView registers each row, and onStartOpen uses it to close the other
     * rows.
     */
    SwipeItemRecyclerMangerImpl swipeItemRecyclerManger;
    private Context context;
    private List<Item> datalist;

    public PlaylistAdapter(Context context) {
        this.context = context;
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        String obgjson = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(obgjson, AppConfiguration.class);
        swipeItemRecyclerManger = new SwipeItemRecyclerMangerImpl(this);
    }

    /**
     * Keeps the caller's list by reference rather than copying it. The delayed remove in
     * onBindViewHolder therefore shrinks the caller's list as well.
     */
    public void adddata(List<Item> datalist) {

        this.datalist = datalist;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching it, so the root's layout params apply
        // while RecyclerView still adds the view itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.song_item_playlist, viewGroup, false);
        ViewHolder rcv = new ViewHolder(layoutView);
        return rcv;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Captured as final so the remove runnable can find this exact item later, even after
        // positions shift.
        final Item data = datalist.get(position);
        holder.singer.setText(data.getSingers());
        holder.playcount.setText(data.getPlayCounts());
        holder.song.setText(data.getTitle());
        // Only when the is_ltr resource is true is the drawer set to open from the left edge with
        // right swipes turned off. Otherwise the layout's own drag setup stays as it is.
        if (context.getResources().getBoolean(R.bool.is_ltr)) {
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
            holder.swipeLayout.setRightSwipeEnabled(false);
        }
        // The total duration is formatted by Utility.duratonformat with its flag set to false.
        holder.songsnmints.setText(Utility.duratonformat(data.getTotalDuration(), false));
        // music_placeholder is shown both while loading and when the load fails.
        Picasso.with(holder.img.getContext()).load(data.getImageURL())
                .placeholder((R.drawable.music_placeholder)).error(R.drawable.music_placeholder)
                .into(holder.img);
        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.close();
                ((PlaylistActivity) context).removeSong(data.getItemID());
                // The row is taken out of the list 500 ms later so the swipe can finish closing
                // first; it is looked up by item so a second tap inside that window removes nothing more.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // indexOf matches by Item.equals, so if the item is already gone the
                        // result is -1.
                        int index = datalist.indexOf(data);
                        if (index < 0) {
                            return;
                        }
                        datalist.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds every row from the removed index onward. For example, with 5
                        // rows and index 1 removed, removal is signalled at 1 and then a change
                        // for 4 rows starting at 1.
                        notifyItemRangeChanged(index, datalist.size());
                    }
                }, 500);
            }
        });
        holder.addQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wrapped in a one-element list because Utility.addArrayToQueue takes a list.
                List<Item> item = new ArrayList<>();
                item.add(datalist.get(position));
                Utility.addArrayToQueue(context, item);

                ((PlaylistActivity) context).checkMusicPlaying();
                // The toast is the song title followed by the translated "successfully added to
                // queue" string from the cached configuration.
                Toast.makeText(context, "" + datalist.get(position).getTitle() + " " + appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                holder.swipeLayout.close();
            }
        });

        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Closing every other row as soon as this one starts opening keeps at most one
                // drawer open at a time.
                swipeItemRecyclerManger.closeAllExcept(layout);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }


            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }
        });
        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utility.doubleClickHandler runs on the tapped view before the activity is asked
                // to start playback at this position with the "item" type.
                Utility.doubleClickHandler(v);
                ((PlaylistActivity) context).startActivity(position, "item");
            }
        });
        holder.layoutMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the item's album IDs with the "Album" type through Utility.shareApp.
                Utility.shareApp(context, datalist.get(position).getAlbumIDs(), "Album");

            }
        });

        // Registers this row with the swipe manager under its position, so the manager can track
        // open state and close rows.
        swipeItemRecyclerManger.bindView(holder.itemView, position);
    }

    public List<Item> getDatalist() {
        return datalist;
    }

    @Override
    public int getItemCount() {
        return (null != datalist ? datalist.size() : 0);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id that ViewHolder looks up, R.id.swipe, for the swipe
        // manager to find the layout in each row.
        return R.id.swipe;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img, addQue, cross, imgdrag, swipe;
        private TextView song, singer, playcount, songsnmints;
        SwipeLayout swipeLayout;
        LinearLayout layoutMain;
        private ImageView share;

        public ViewHolder(View itemView) {
            super(itemView);
            share = (ImageView) itemView.findViewById(R.id.share);
            song = (TextView) itemView.findViewById(R.id.songname);
            singer = (TextView) itemView.findViewById(R.id.singername);
            playcount = (TextView) itemView.findViewById(R.id.playcount);
            cross = (ImageView) itemView.findViewById(R.id.cross);
            addQue = (ImageView) itemView.findViewById(R.id.addfav);
            img = (ImageView) itemView.findViewById(R.id.imgDisplay);
            layoutMain = (LinearLayout) itemView.findViewById(R.id.layoutMain);
            imgdrag = (ImageView) itemView.findViewById(R.id.imgdrag);
            songsnmints = (TextView) itemView.findViewById(R.id.songsnmints);
            swipe = (ImageView) itemView.findViewById(R.id.swipeicon);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
        }
    }
}
