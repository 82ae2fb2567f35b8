/*
 * Lists the episodes of one season of a series inside SeriesDetailActivity, which supplies the
 * seasons, the series title and the initially selected season. The selected season is kept as a
 * zero-based index. It can change through the bottom-sheet picker, an activity result or the popup
 * adapter; each of these runs loadSeasonList to rebuild the header and episode adapter, and
 * updateNumEpisodes to refresh the count. Episode taps are passed back to the host activity
 * together with the current season index.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SeriesDetailActivity;
import normelix.tv2u.com.karaoke2u.adapters.SeriesEpisodeAdapter;
import normelix.tv2u.com.karaoke2u.adapters.SeriesListPopupAdapter;
import normelix.tv2u.com.karaoke2u.bottomsheet.BottomListMenu;
import normelix.tv2u.com.karaoke2u.bottomsheet.OnMenuListItemTapped;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SeriesEpisodeFragment extends Fragment implements View.OnClickListener, SeriesEpisodeAdapter.OnSectionClickListener,SeriesListPopupAdapter.OnSectionClickListener {

    private RecyclerView my_recycler_view;
    private Context mContext;
    /**
     * Seasons from the host activity; stays null if reading them throws, and every use checks it
     * first.
     */
    private List<Seasons> seasonsList;
    private String seasonTitle;
    private TextView seasonNumberTitle, textEpisodes, labelEpisodes;
    TextView season_number_title;
    private RelativeLayout seasonTitleRl;
    public AppConfiguration appConfiguration;
    SharedPreferences shared;
    /**
     * Zero-based index into seasonsList; the labels shown to the user use this index plus one.
     */
    private int selectedSeason;
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so onCreateView can read the default preferences.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_episode_series, container, false);
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = shared.getString("MyObject", null); //to get complete App configuration in offline
        Gson gson = new Gson();
        // Holds the translated season and episode labels used by updateNumEpisodes and
        // loadSeasonList.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        my_recycler_view = v.findViewById(R.id.recycle_view);
        seasonNumberTitle = v.findViewById(R.id.season_number_title);
        seasonTitleRl = v.findViewById(R.id.season_title_rl);
        season_number_title = v.findViewById(R.id.season_number_title);
        textEpisodes = v.findViewById(R.id.text_episodes);
        labelEpisodes = v.findViewById(R.id.label_episodes);
        season_number_title = v.findViewById(R.id.season_number_title);
        my_recycler_view.setHasFixedSize(true);


        LinearLayoutManager mLinearManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        my_recycler_view.setLayoutManager(mLinearManager);
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources
                ().getDimension(R.dimen.margin_5)));

        // The list does not take part in nested scrolling and cannot take focus itself.
        my_recycler_view.setNestedScrollingEnabled(false);
        my_recycler_view.setFocusable(false);

        // If the host throws here, seasonsList and seasonTitle stay null and the rest of the setup
        // still runs.
        try {
            seasonsList = ((SeriesDetailActivity) getActivity()).getSeasons();
            seasonTitle = ((SeriesDetailActivity) getActivity()).getSeasonTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The host gives the season as a one-based decimal string; for example "3" becomes index
        // 2. Null or empty selects index 0, and non-numeric text makes parseInt throw.
        String selectedS = ((SeriesDetailActivity) getActivity()).getSelectedSeason();
        if (selectedS != null && selectedS.length() > 0) {
            selectedSeason = Integer.parseInt(selectedS);
            selectedSeason--;
        } else
            selectedSeason = 0;

        // Both calls read appConfiguration and selectedSeason, so they must run after those are
        // set above.
        updateNumEpisodes();
        loadSeasonList(selectedSeason);
        seasonTitleRl.setOnClickListener(this);



        return v;
    }

    /**
     * Always sets the episodes label. The count text is set only when selectedSeason is in range;
     * for example, a season with 8 items shows "8 " followed by the episodes translation.
     */
    public void updateNumEpisodes() {
        labelEpisodes.setText(appConfiguration.getData().getTranslations().getEpisodes_text());
        if (seasonsList != null && seasonsList.size() > selectedSeason) {
            textEpisodes.setText(seasonsList.get(selectedSeason).getItemsCount() + " " + appConfiguration.getData().getTranslations().getEpisodes_text());
        }
    }

    /**
     * Does nothing for an index outside seasonsList. Otherwise it titles the header with the
     * season translation and num + 1 (index 0 shows the translation followed by 1), and shows that
     * season's items in a new adapter.
     */
    public void loadSeasonList(int num) {
        if (seasonsList != null && seasonsList.size() > num) {
            int seasonNum = num + 1;
            seasonNumberTitle.setText(appConfiguration.getData().getTranslations().getSeason_text() + " " + seasonNum);


            SeriesEpisodeAdapter adapter = new SeriesEpisodeAdapter(getActivity(), seasonsList.get(num).getItems(), true, "");
            my_recycler_view.setAdapter(adapter);
            adapter.setSectionClickListener(this);
        }
    }

    /**
     * Passes the zero-based season and the tapped episode's position to the host activity.
     */
    @Override
    public void onSectionClick(int position) {
        ((SeriesDetailActivity) getActivity()).checkSeriesProperties(selectedSeason, position);
    }


    @Override
    public void onClick(View view) {
        Utility.doubleClickHandler(view);
        switch (view.getId()) {
            case R.id.season_title_rl:

                showSeriesListPopupDialog();

                Utility.doubleClickHandler(view);
                break;

            default:
                break;
        }
    }


    /**
     * Builds one label per season, from "1" up to the season count, and marks the current index.
     * On a tap it stores the tapped zero-based position as the new season and refreshes the list
     * and count. With no seasons the menu receives an empty list.
     */
    private void showSeriesListPopupDialog() {
        List<String> listItem = new ArrayList<>();
        if (seasonsList != null && seasonsList.size() > 0) {
            for (int i = 0; i < seasonsList.size(); i++) {
                listItem.add(String.valueOf(i + 1));
            }
        }
        BottomListMenu bottomSheetDialogFragment = new BottomListMenu(getActivity(), listItem, selectedSeason, new OnMenuListItemTapped() {
            @Override
            public void onClickMenuItem(int position) {
                selectedSeason = position;
                loadSeasonList(selectedSeason);
                updateNumEpisodes();
            }
        });
        bottomSheetDialogFragment.show(getChildFragmentManager(), "DIALOG");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results for SELECT_SEASON_NUMBER (1001). The extra is read as a zero-based
        // season index, and a missing extra reads as 0.
        if (requestCode == SELECT_SEASON_NUMBER) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    selectedSeason = extras.getInt("com.ivanx.season.detail.selected.season.extra");
                    loadSeasonList(selectedSeason);
                    updateNumEpisodes();
                }
            }
        }
    }
    public final int SELECT_SEASON_NUMBER = 1001;

    @Override
    public void onSeriesListSectionClick(int position) {
        dialog.dismiss();
        selectedSeason = position;
        loadSeasonList(selectedSeason);
        updateNumEpisodes();
    }
}
