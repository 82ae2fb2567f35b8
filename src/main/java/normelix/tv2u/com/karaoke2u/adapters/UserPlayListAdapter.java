/*
 * Lists playlists as swipeable RecyclerView rows in one of two modes chosen by the flag. With flag
 * true, each row shows its song count and opens a playlist screen on tap. It can also be swiped
 * open to reveal action buttons, and the swipe manager closes the other rows. With flag false,
 * rows act as a picker: swiping is turned off and a tap passes the playlist ID to
 * UserplaylistActivity.addsong. Both constructors parse the app configuration that Gson reads from
 * default shared preferences under "MyObject", and the action buttons call back into the context
 * cast to MyMusicActivity.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import normelix.tv2u.com.karaoke2u.activities.MyMusicActivity;
import normelix.tv2u.com.karaoke2u.activities.UserplaylistActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PlaylistMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PlaylistTabActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.music.Playlist;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class UserPlayListAdapter extends RecyclerSwipeAdapter<UserPlayListAdapter.ViewHolder> {
    SharedPreferences shared;
    public AppConfiguration appConfiguration;
    private List<Playlist> playlists = new ArrayList<>();
    private UserplaylistActivity userplaylistActivity;

    /**
     * Tracks open and closed swipe state per position; only the three-argument constructor creates
     * it, and only the flag-true binding path uses it.
     */
    SwipeItemRecyclerMangerImpl swipeItemRecyclerManger;
    /**
     * True selects the managed, swipeable list; false selects the picker that calls back into
     * userplaylistActivity.
     */
    private boolean flag;
    private Context context;


    /**
     * Used for the managed mode: besides parsing the saved configuration, it creates the swipe
     * manager that binding with flag true depends on.
     */
    public UserPlayListAdapter(Context context, List<Playlist> playlists, boolean flag) {
        this.context = context;
        this.playlists = playlists;
        this.flag = flag;
        shared = PreferenceManager.getDefaultSharedPreferences(context);        //Preference for app configuration
        String MyObject = shared.getString("MyObject", null);                  //We get our saved object
        // If nothing was saved under "MyObject", getString returns null and Gson then yields null,
        // so appConfiguration is null and the song-count text and empty-playlist toast would fail;
        // the configuration must be stored before rows bind.
        appConfiguration = new Gson().fromJson(MyObject, AppConfiguration.class);

        swipeItemRecyclerManger = new SwipeItemRecyclerMangerImpl(this);
    }

    /**
     * Used for the picker mode: it keeps the activity that receives tapped playlist IDs and
     * creates no swipe manager.
     */
    public UserPlayListAdapter(Context context, List<Playlist> playlists, boolean flag, UserplaylistActivity userplaylistActivity) {
        this.context = context;
        this.playlists = playlists;
        this.flag = flag;
        this.userplaylistActivity = userplaylistActivity;
        shared = PreferenceManager.getDefaultSharedPreferences(context);        //Preference for app configuration
        String MyObject = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(MyObject, AppConfiguration.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.music_item_playlist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The list must be non-null here, even though getItemCount tolerates null by reporting
        // zero rows.
        final Playlist playlist = playlists.get(position);
        if (flag) {
            holder.listName.setText(playlist.getPlaylistTitle());
            Picasso.with(holder.img.getContext()).load(playlist.getImageURL()).placeholder(R.drawable.music_placeholder).error(R.drawable.music_placeholder).into(holder.img);
            holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.doubleClickHandlercustomtime(v,2000);
                    Bundle bundle=new Bundle();
                    bundle.putString("playlistID",playlist.getPlaylistID());
                    bundle.putString("playlistName",playlist.getPlaylistTitle());
                    // The portrait_only resource flag picks which of the two playlist screens
                    // opens; both receive the same bundle carrying the playlist ID and title.
                    if(context.getResources().getBoolean(R.bool.portrait_only)){
                        Utility.startActivity(context,PlaylistMobActivity.class,false,bundle);
                    }else{
                        Utility.startActivity(context, PlaylistTabActivity.class, false, bundle);
                    }

                }
            });
            // Joins the count with the translated word, e.g. 12 items gives "12 " followed by the
            // configured songs text.
            holder.songtime.setText("" + playlist.getItemsCount() + " " + appConfiguration.getData().getTranslations().getSongs_text());
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Closing every other row as soon as one starts opening leaves only a single
                    // action panel revealed at a time.
                    swipeItemRecyclerManger.closeAllExcept(layout);
                }

                @Override
                public void onOpen(SwipeLayout layout) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            // Registers this holder with the manager for the position, so the manager can reapply
            // the right open or closed state when recycled views are rebound.
            swipeItemRecyclerManger.bindView(holder.itemView, position);
        } else {
            // The picker mode loads the same image but hides the song count, so rows show only the
            // image and title.
            Picasso.with(holder.img.getContext()).load(playlist.getImageURL()).placeholder(R.drawable.music_placeholder).error(R.drawable.music_placeholder).into(holder.img);
            holder.img.setVisibility(View.VISIBLE);
            holder.songtime.setVisibility(View.GONE);
            holder.listName.setText(playlist.getPlaylistTitle());

            holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.doubleClickHandlercustomtime(v,2000);
                    // In this mode the tap does not navigate; it hands the chosen playlist ID to
                    // the activity passed to the four-argument constructor.
                    userplaylistActivity.addsong(playlist.getPlaylistID());
                }
            });
            // Hiding the action panel and disabling swipe stops picker rows from exposing the
            // cross, edit and queue buttons.
            holder.swipeLayout.findViewById(R.id.bottom_wrapper).setVisibility(View.GONE);
            holder.swipeLayout.setSwipeEnabled(false);
        }
        // Applies in both modes: in left-to-right layouts the action panel is attached to the left
        // drag edge and right swiping is turned off.
        if(context.getResources().getBoolean(R.bool.is_ltr)){
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
            holder.swipeLayout.setRightSwipeEnabled(false);
        }
        // This button and the two below close the row first, then pass the playlist to
        // MyMusicActivity; the cast means this adapter must be hosted by that activity for these
        // clicks to work.
        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.swipeLayout.close();
                ((MyMusicActivity)context).defaultDialog(playlist.getPlaylistID());

            }
        });
        holder.editplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.swipeLayout.close();
                ((MyMusicActivity)context).editplaylist(playlist.getPlaylistID(),playlist.getPlaylistTitle());

            }
        });
        holder.addQue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String playlistId = playlist.getPlaylistID();
                // An empty playlist only shows a translated hint; the row still closes and
                // getSongs is still called with the ID.
                if (playlist.getItemsCount() == 0) {
                    Toast.makeText(context, appConfiguration.getData().getTranslations().getAdd_songs_to_playlist(), Toast.LENGTH_SHORT).show();

                }
                holder.swipeLayout.close();
                ((MyMusicActivity)context).getSongs(playlistId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return playlists != null ? playlists.size() : 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position uses the same ID, which the swipe library uses to find the SwipeLayout
        // inside each row.
        return R.id.swipe;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView listName;
        TextView songtime;
        LinearLayout layoutMain;
        private ImageView img,swipe,cross,addQue,editplay;
        private SwipeLayout swipeLayout;
        public ViewHolder(View view) {
            super(view);
            listName = view.findViewById(R.id.item_name);
            layoutMain=view.findViewById(R.id.layoutMain);
            songtime = view.findViewById(R.id.songsnmints);
            img=view.findViewById(R.id.imgDisplay);
            swipe=view.findViewById(R.id.arrow);
            cross=view.findViewById(R.id.cross);
            addQue=view.findViewById(R.id.addqueue);
            editplay=view.findViewById(R.id.edit);
            swipeLayout=view.findViewById(R.id.swipe);

        }
    }
}
