/*
 * Binds a vertical list of playlists where each row shows a title, a "view all" label and its own
 * horizontal list of the playlist's items through YoutubeDataAdapter. Tapping either the title or
 * the label opens PlayListDetailActivity with the playlist's channel ID, playlist ID and title.
 * The "view all" text comes from the translations in the app configuration JSON read from default
 * shared preferences at construction. setItemsData swaps the whole list and rebinds every row.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.PlayListDetailActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.playlistbyid.Playlist;

public class
SectionHappenTVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    //Data Source
    private List<Playlist> playlists;
     /**
      * Parsed once in the constructor; onBindViewHolder reads the view-all translation from it on
      * every bind.
      */
     AppConfiguration appConfiguration;
    private SharedPreferences sharedPreferences;
    /**
     * Row holder with the title, the view-all label and the nested horizontal RecyclerView; it
     * also stores itself as the item view's tag.
     */
    public class Savecardsrow extends RecyclerView.ViewHolder {
        private TextView txtTitle,txtViewAll;
        protected RecyclerView recyclerView;


        public Savecardsrow(View itemView) {
            super(itemView);
            this.txtTitle = (TextView) itemView.findViewById(R.id.section_tv);
            this.txtViewAll = (TextView) itemView.findViewById(R.id.txtViewAll);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.child_ev);
            itemView.setTag(this);

        }
    }

    public SectionHappenTVAdapter(Context context,
                                  List<Playlist> playlists) {
        this.context = context;
        this.playlists = playlists;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPreferences.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item_child, viewGroup, false);
        Savecardsrow savecardsrow = new SectionHappenTVAdapter.Savecardsrow(itemView);
        return savecardsrow;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder render, final int position) {
        // The cast holds because onCreateViewHolder only ever creates Savecardsrow.
        final SectionHappenTVAdapter.Savecardsrow populate = (SectionHappenTVAdapter.Savecardsrow) render;
        populate.txtViewAll.setVisibility(View.VISIBLE);
        populate.txtViewAll.setText(appConfiguration.getData().getTranslations().getViewall_text());
        Playlist playlist=playlists.get(position);
        // Nested scrolling is turned off so the inner horizontal list does not join the outer
        // list's scrolling. The later setHasFixedSize(true) overrides the false set just before
        // it.
        populate.recyclerView.setNestedScrollingEnabled(false);
        populate.recyclerView.setHasFixedSize(false);
        populate.recyclerView.setLayoutManager(new LinearLayoutManager(
                context,LinearLayoutManager.HORIZONTAL,false));
        populate.recyclerView.setHasFixedSize(true);

        // A separate child adapter is created for every row.
        final YoutubeDataAdapter youtubeDataAdapter = new YoutubeDataAdapter(context,playlist.getItems());
        populate.recyclerView.setAdapter(youtubeDataAdapter);
        populate.txtTitle.setText(playlist.getTitle());
        populate.txtViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist is looked up again by the bind-time position when tapped, rather
                // than using the row's captured playlist.
                navigateTOPlayListDetail(playlists.get(position));
            }
        });
        populate.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTOPlayListDetail(playlists.get(position));
            }
        });

    }



    /**
     * A null playlist is ignored; otherwise the extras "channelID", "playListID" and "title" form
     * the detail screen's input.
     */
    private void navigateTOPlayListDetail(Playlist playlist) {
        if (playlist==null)
            return;
        Intent intent = new Intent(context, PlayListDetailActivity.class);
        intent.putExtra("channelID", playlist.getChannelID());
        intent.putExtra("playListID", playlist.getPlaylistID());
        intent.putExtra("title", playlist.getTitle());
        context.startActivity(intent);

    }


    @Override
    public int getItemCount() {
        return playlists.size();

    }

    /**
     * Returns the playlist at index i straight from the current list, with no bounds check beyond
     * the list's own.
     */
    public Playlist getItem(int i) {
        return playlists.get(i);
    }
    /**
     * Replaces the list reference instead of copying it, and redraws every row, which builds a new
     * child adapter for each one.
     */
    public void setItemsData(List<Playlist> playlists) {

        this.playlists = playlists;

        this.notifyDataSetChanged();

    }




}
