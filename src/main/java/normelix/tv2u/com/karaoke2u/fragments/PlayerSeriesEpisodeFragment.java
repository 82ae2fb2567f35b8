/*
 * This fragment lists the episodes of one season in a horizontal RecyclerView: a two-row grid on
 * tablets and a single row on phones. The season index comes from the fragment arguments. The
 * episode items come from StarterActivity.playerFragment, and the list is scrolled to that
 * player's current episode. Tapping an episode sends the season index and episode index back to
 * the same player fragment through onSectionClick.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.StarterActivity;
import normelix.tv2u.com.karaoke2u.adapters.PlayerSeriesEpisodeAdapter;
import normelix.tv2u.com.karaoke2u.custom.GridSpacingItemDecoration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;

public class PlayerSeriesEpisodeFragment extends Fragment implements PlayerSeriesEpisodeAdapter.OnSectionClickListener{

    private RecyclerView my_recycler_view;
    List<AllItem> itemsList;
    private int position;
    List<Seasons> seasonsList;
    private boolean isTablet;
    int spacing = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment expects arguments holding this key; the stored int is the season index used
        // for loading and for playback.
        position = getArguments().getInt("com.ivanx.position.selected.extra");
        isTablet = getResources().getBoolean(R.bool.is_tablet);

        seasonsList = (List<Seasons>) getArguments().getSerializable("com.ivanx.total.season.extra");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_player_series_episode, container, false);

        my_recycler_view = (RecyclerView) rootView.findViewById(R.id.recycle_view);

        // Item changes do not resize the RecyclerView itself, so layout can skip measuring it
        // again.
        my_recycler_view.setHasFixedSize(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
            // Items are fetched only on Jelly Bean or newer. The size() calls below need itemsList
            // to be set.
            itemsList = StarterActivity.playerFragment.getSeasonItems(position);
        }

        if (isTablet) {
            // Two rows scrolling sideways on tablets; the phone branch uses one row.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            my_recycler_view.setLayoutManager(mLayoutManager);
            // The decoration is given the episode count and the 50-pixel spacing field.
            my_recycler_view.addItemDecoration(new GridSpacingItemDecoration(itemsList.size(), spacing, false));

        }else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            my_recycler_view.setLayoutManager(layoutManager);
            my_recycler_view.addItemDecoration(new GridSpacingItemDecoration(itemsList.size(), spacing, false));

        }
        PlayerSeriesEpisodeAdapter mAdapter = new PlayerSeriesEpisodeAdapter(getActivity(), itemsList);
        my_recycler_view.setAdapter(mAdapter);
        // Registering this fragment routes the adapter's clicks to onSectionClick.
        mAdapter.setSectionClickListener(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            my_recycler_view.scrollToPosition(StarterActivity.playerFragment.getCurrentSeriesEpisode());

        return rootView;
    }

    @Override
    public void onSectionClick(int seriesEpisode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            StarterActivity.playerFragment.playSeriesEpisode(position, seriesEpisode);
    }
}
