/*
 * Shows one tab of the user's recordings: tab 0 lists the first section of a recordings model, and
 * any other tab lists the second. The model is read from a cache file first. On a cache miss a
 * progress bar is shown and the model is fetched over Retrofit, then cached and bound. bindData is
 * the only method that fills the views, and both the cache callback and the network callback reach
 * it, so model must be set before it runs. Tapping an item in the section whose property is
 * recorded_programs opens the player activity with that program's stream.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.activities.StarterActivity;
import normelix.tv2u.com.karaoke2u.adapters.MyRecordingRecycleAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheFiles;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.CacheUtils;
import normelix.tv2u.com.karaoke2u.cache.LoadCacheData;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.my_recordings.MyRecordingModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Implements the adapter's section click listener so a tap on a recorded program can start
 * playback.
 */
public class ScheduledFragment extends Fragment implements MyRecordingRecycleAdapter.OnSectionClickListener {

    private MyRecordingRecycleAdapter adapter;
    private RecyclerView my_recycler_view;
    /**
     * Recordings model shared by the cache and network paths; it is null until one of them
     * supplies a value, and every reader checks it for null first.
     */
    private MyRecordingModel model;
    private CacheManager cacheManager;
    private SharedPreferences shared;

    /**
     * Read from the "index" argument: 0 selects the scheduled section, and any other value selects
     * the recorded section.
     */
    int tabPosition;
    boolean isTablet;
    int cells;
    AppConfiguration appConfiguration;

    /**
     * Looked up only when the cache misses, so it stays null after a cache hit; every access
     * checks it for null.
     */
    ProgressBar progressBar;
    TextView emptyTv;
    private Call<MyRecordingModel> myRecordingModelCall;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing "index" key reads as 0, which is the
        // scheduled tab.
        tabPosition = getArguments().getInt("index");
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // Configuration JSON stored under "MyObject"; bindData reads its translated empty-list
        // messages.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        emptyTv = rootView.findViewById(R.id.empty_tv);
        my_recycler_view = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        my_recycler_view.setHasFixedSize(true);
        // Tablets get four columns; phones get two columns plus vertical spacing between rows.
        cells = 4;
        if (!isTablet) {
            cells = 2;
            my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources
                    ().getDimension(R.dimen.margin_10)));
        }
        GridLayoutManager mgridlayout = new GridLayoutManager(getActivity(), cells);
        my_recycler_view.setLayoutManager(mgridlayout);
        cacheManager = new CacheManager(getActivity());
        if (getActivity() != null) {
            // Reads the cached model in the background from the recording cache file; the callback
            // either binds the cached data or falls back to the API.
            new LoadCacheData(getActivity(), new CacheUtils() {
                @Override
                public void onCacheLoaded(Object object, boolean isLoaded) {
                    if (isLoaded) {
                        model = (MyRecordingModel) object;
                        bindData();
                    } else {
                        // The spinner is shown only if it is not already visible and no model is
                        // bound yet.
                        progressBar = rootView.findViewById(R.id.progress_bar);
                        if (progressBar != null)
                            if (!progressBar.isShown() && model == null)
                                progressBar.setVisibility(View.VISIBLE);

                        sendApiCall();
                    }
                }
            }, MyRecordingModel.class).execute(CacheFiles.RECORDING_DATA.getFileName());
        }
        return rootView;
    }

    private void sendApiCall() {
        // When a model already exists, no request is made and the existing data is rebound.
        if (model != null) {
            bindData();
            return;
        } else {
            ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
            // Offline, this returns without making a request.
            if (!connectionDetector.isConnectingToInternet())
                return;
            // The request is authenticated by client id, API key and the login session id, passed
            // as a string.
            myRecordingModelCall = RestClient.getInstance(getActivity()).getApiService()
                    .getMyRecordings(Utility.getClientId(getActivity()), Utility.getApiKey(getActivity()), String.valueOf(Utility.getLoginSessionId(getActivity())));
            myRecordingModelCall.enqueue(new Callback<MyRecordingModel>() {
                @Override
                public void onResponse(Call<MyRecordingModel> call, final Response<MyRecordingModel> response) {
                    // Hides the spinner as soon as any HTTP response arrives, before the status is
                    // handled.
                    if (progressBar != null)
                        if (progressBar.isShown())
                            progressBar.setVisibility(View.GONE);
                    // Utility.isFailure inspects the HTTP code and calls back into onFailure or
                    // goDefault. onFailure repeats the request through sendApiCall, which skips
                    // the call if a model has been set in the meantime.
                    Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            sendApiCall();
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                model = response.body();
                                // A body with status FAILURE and type user_not_login
                                // (case-insensitive) logs the device out and returns to the splash
                                // screen, but only while the fragment is attached.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login")) {
                                        if (isAdded()) {
                                            Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                        }
                                    }
                                } else {
                                    if (model == null)
                                        return;
                                    // The data is written to the same cache file LoadCacheData
                                    // reads, so the next open can bind without the network.
                                    cacheManager.saveInCache(CacheFiles.RECORDING_DATA.getFileName(), model);
                                    bindData();
                                }

                            }
                        }
                    });

                }

                @Override
                public void onFailure(Call<MyRecordingModel> call, Throwable t) {
                    // A transport failure only hides the spinner; there is no retry and no
                    // message.
                    if (progressBar != null)
                        if (progressBar.isShown())
                            progressBar.setVisibility(View.GONE);
                }
            });
        }


    }


    /**
     * Picks the section from tabPosition (0 selects section 0, otherwise section 1), then shows
     * either the translated empty message or a grid adapter. The sections list needs at least two
     * entries for any tab other than 0. The adapter receives the full section list together with
     * the tab index.
     */
    private void bindData() {
        if (model == null)
            return;
        if (tabPosition == 0) {
            if (model.getData().getSections().get(0).getItems().size() == 0) {
                emptyTv.setVisibility(View.VISIBLE);
                my_recycler_view.setVisibility(View.GONE);
                // An empty scheduled list shows the no_scheduled translation; the recorded tab
                // uses no_recordings.
                emptyTv.setText(appConfiguration.getData().getTranslations().getNo_scheduled());
            } else {
                my_recycler_view.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.GONE);
                adapter = new MyRecordingRecycleAdapter(getActivity(), model.getData().getSections(), tabPosition);
                my_recycler_view.setAdapter(adapter);
                adapter.setSectionClickListener(this);
            }
        } else {
            if (model.getData().getSections().get(1).getItems().size() == 0) {
                emptyTv.setVisibility(View.VISIBLE);
                my_recycler_view.setVisibility(View.GONE);
                emptyTv.setText(appConfiguration.getData().getTranslations().getNo_recordings());
            } else {
                my_recycler_view.setVisibility(View.VISIBLE);
                emptyTv.setVisibility(View.GONE);
                adapter = new MyRecordingRecycleAdapter(getActivity(), model.getData().getSections(), tabPosition);
                my_recycler_view.setAdapter(adapter);
                adapter.setSectionClickListener(this);
            }
        }

    }


    /**
     * Only clicks in a section whose property is recorded_programs start playback. The item is
     * then read from section 1 at the given position, and playback starts only if that item has a
     * program stream.
     */
    @Override
    public void onSectionClick(int section, int position) {

        if (model == null)
            return;

        if (model.getData().getSections().get(section).getProperty().equalsIgnoreCase("recorded_programs")) {
            if (model.getData().getSections().get(1).getItems().get(position).getProgramStream() != null) {
                Bundle bundle = new Bundle();
                // Player extras: stream path, title and program id, played as type "program" with
                // property "movie", starting at position 0.
                bundle.putString("com.ivanx.file.player.path.extra", model.getData().getSections().get(1).getItems().get(position).getProgramStream());
                bundle.putString("com.ivanx.file.name.extra", model.getData().getSections().get(1).getItems().get(position).getTitle());
                bundle.putString("com.ivanx.play.item.id.extra", model.getData().getSections().get(1).getItems().get(position).getProgramID());
                bundle.putString("com.ivanx.play.type.extra", "program");
                bundle.putInt("com.ivanx.last.play.extra", 0);
                bundle.putString("com.ivanx.play.property.extra", "movie");
                Utility.startActivity(getActivity(), StarterActivity.class, false, bundle);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }


}
