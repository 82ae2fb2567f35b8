/*
 * This fragment lets the user view and change their preferred channel genres. onCreateView sets
 * the on-screen labels from the AppConfiguration JSON cached in preferences, then calls
 * updateGenreView, which fills a four-column grid from the API. Pressing apply sends the ids of
 * the selected genres through sendPreferredGenres. Both requests pass their HTTP status to
 * Utility.isFailure with a handler: its onFailure path reloads the genres, and its goDefault path
 * handles the body. genresList is shared between loading and sending. After a successful save, the
 * LabelUpdate listener set through setHomeRefreshClickListener is notified.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PreferredGenreDialogAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.LabelUpdate;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.user_preference.Genre;
import normelix.tv2u.com.karaoke2u.models.user_preference.PreferenceModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PreferredGenresFragment extends Fragment{

    /**
     * The list is replaced by each successful load; sendPreferredGenres reads the selection flags
     * from it.
     */
    List<Genre> genresList = new ArrayList<>();
    private PreferredGenreDialogAdapter genreAdapter;
    private RecyclerView genresRecyclerView;
    private RelativeLayout headers_layout;
    private View view;
    private TextView  title_tv, apply_tv;
    private ProgressBar preferredProgressBar;
    private SharedPreferences shared;
    private PreferenceModel model;
    Context mContext;

    private AppConfiguration appConfiguration;
    /**
     * The listener is optional; it is set from outside and may stay null.
     */
    private LabelUpdate homeRefreshClickListener;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view  = inflater.inflate(R.layout.prefered_genres_fragment, container, false);
        mContext = getActivity();

        GsonBuilder builder1 = new GsonBuilder();
        Gson gson1 = builder1.create();
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The labels below read from this configuration, so the "MyObject" JSON must already be
        // stored before this view is built.
        String json = shared.getString("MyObject", null);
        appConfiguration = gson1.fromJson(json, AppConfiguration.class);

        genresRecyclerView = (RecyclerView)view.findViewById(R.id.genres_recycler);
        headers_layout = (RelativeLayout)view.findViewById(R.id.headers_layout);
        preferredProgressBar = (ProgressBar)view.findViewById(R.id.loading_pb);
        title_tv = (TextView)view.findViewById(R.id.title_tv);
        apply_tv = (TextView)view.findViewById(R.id.apply_tv);
        TextView heading_tv = (TextView)view.findViewById(R.id.tvod_heading_tv);
        TextView genre_message = (TextView)view.findViewById(R.id.genre_message);
        heading_tv.setText(appConfiguration.getData().getTranslations().getGenre_preferrences_popup_title_text());
        genre_message.setText(appConfiguration.getData().getTranslations().getGenre_preferrences_popup_tagline_text());

        // Four genre cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        genresRecyclerView.setLayoutManager(layoutManager);

        title_tv.setText(appConfiguration.getData().getTranslations().getGenre_preferrences_text());
        apply_tv.setText(appConfiguration.getData().getTranslations().getApply_text());


        apply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is hidden again by the save callbacks: on network failure, or on a
                // successful response.
                preferredProgressBar.setVisibility(View.VISIBLE);
                sendPreferredGenres();
            }
        });

        // The bar stays visible until updateGenreView gets a response.
        preferredProgressBar.setVisibility(View.VISIBLE);
        updateGenreView();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void sendPreferredGenres() {

        // A single space is sent when nothing is selected. Example: selected ids 3 and 7 build
        // "3,7".
        String selectedGenreIDs = " ";
        StringBuilder idStr = new StringBuilder();
        for (Genre genre : genresList) {
            if (genre.isSelected()) {
                // The comma goes only before the second and later ids, so the result has no
                // leading or trailing separator.
                if (idStr.toString().length() != 0)
                    idStr.append(",");
                idStr.append(genre.getID());
            }

            // This runs on every pass, so selectedGenreIDs always holds the ids gathered so far;
            // after the loop it holds the full list.
            if (idStr.toString().length() > 0) {
                selectedGenreIDs = idStr.toString();
            }
        }

        Log.e("SelectedIDs", selectedGenreIDs);
        // The request carries the client id, API key, session id, the "channel" type and the
        // comma-separated ids.
        RestClient.getInstance(getContext()).getApiService().setPreferredGenres(Utility.getClientId(getContext()),
                Utility.getApiKey(getContext()), String.valueOf(Utility.getLoginSessionId(getContext())), "channel",
                selectedGenreIDs)
                .enqueue(new Callback<PreferenceModel>() {
                    @Override
                    public void onResponse(Call<PreferenceModel> call,  final Response<PreferenceModel> response) {

                        // Utility.isFailure gets the status code and calls back into one of the
                        // two methods below.
                        Utility.isFailure(getContext(), response.code(), new DynamicAPIHandler() {
                            @Override
                            public void onFailure() {

                                // On this path the saved state is fetched again through
                                // updateGenreView; the selection is not re-sent.
                                updateGenreView();

                            }

                            @Override
                            public void goDefault() {
                                if (response.isSuccessful()) {
                                    if (preferredProgressBar!= null && preferredProgressBar.isShown())
                                        preferredProgressBar.setVisibility(View.GONE);

                                    PreferenceModel model = response.body();
                                    // The body status is compared exactly with "FAILURE"; its
                                    // message is shown as a toast.
                                    if (model.getStatus().equals("FAILURE")){
                                        Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_SHORT).show();
                                        if (model.getType().equalsIgnoreCase("user_not_login")) {
                                        }
                                    }
                                    else {
                                        // Hides the apply button after a successful save so the
                                        // same selection is not sent twice.
                                        if (apply_tv!= null && apply_tv.getVisibility() == View.VISIBLE)
                                            apply_tv.setVisibility(View.GONE);

                                        // Tells the registered listener that preferences changed,
                                        // if one is set.
                                        refreshTabData();
                                    }

                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<PreferenceModel> call, Throwable t) {
                        // A network failure hides the progress bar. The apply button stays
                        // visible, so the user can press it again.
                        if (preferredProgressBar!= null && preferredProgressBar.isShown())
                            preferredProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    //Update Genre List on View
    private void updateGenreView() {

        // Loads the user's current genre preferences for the "channel" type; the response fills
        // the grid.
        RestClient.getInstance(mContext).getApiService().getPreferredGenres(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)),"channel")
                .enqueue(new Callback<PreferenceModel>() {
                    @Override
                    public void onResponse(Call<PreferenceModel> call, final Response<PreferenceModel> response) {
                    Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {

                            // On this path the load is simply retried. It repeats for as long as
                            // isFailure keeps choosing this branch.
                            updateGenreView();
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                // The body is kept in the model field.
                                model = response.body();

                                if (preferredProgressBar != null && preferredProgressBar.isShown())
                                    preferredProgressBar.setVisibility(View.GONE);

                                if (model.getStatus().equals("FAILURE")) {
                                    // Only the "user_not_login" failure type shows a message; any
                                    // other FAILURE response leaves the grid empty.
                                    if (model.getType().equalsIgnoreCase("user_not_login")) {
                                        Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    // The adapter is built on this same list, so
                                    // sendPreferredGenres reads isSelected from the objects shown
                                    // in the grid.
                                    genresList = model.getData().getGenres();
                                    Log.e("GenresCount", String.valueOf(genresList.size()));
                                    genreAdapter = new PreferredGenreDialogAdapter(genresList, view, true);
                                    genresRecyclerView.setAdapter(genreAdapter);
                                    genreAdapter.notifyDataSetChanged();

                     /*To make the header layout visible after successfully retrieving the genres via api */
                                    headers_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }

            @Override
            public void onFailure(Call<PreferenceModel> call, Throwable t) {
                // The progress bar is hidden here, and the header stays hidden because no genres
                // were loaded.
                if (preferredProgressBar!= null && preferredProgressBar.isShown())
                    preferredProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void refreshTabData()
    {
        // Nothing happens when no listener was set.
        if(homeRefreshClickListener != null){
            homeRefreshClickListener.labelUpdate();
        }
    }

    public void setHomeRefreshClickListener(LabelUpdate labelUpdateClickListener) {
        this.homeRefreshClickListener = labelUpdateClickListener;
    }

}
