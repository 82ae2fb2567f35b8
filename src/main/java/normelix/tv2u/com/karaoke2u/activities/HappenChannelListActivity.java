/*
 * Shows a paged, pull-to-refresh list of playlists for the channel id passed in the intent.
 * setValues reads the intent extras and the cached AppConfiguration JSON, sets up the RecyclerView
 * and its scroll listener, then requests page 1. sendApiCall enqueues a Retrofit request for the
 * current Pagenumber, and each successful page is appended to the playlists list that the adapter
 * displays. Scrolling to the end bumps Pagenumber and requests the next page, guarded by
 * isLoading. A refresh resets the page to 1, empties the list and requests again.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.SectionHappenTVAdapter;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.playlistbyid.PlayListByIDModel;
import normelix.tv2u.com.karaoke2u.models.playlistbyid.Playlist;
import normelix.tv2u.com.karaoke2u.models.search_youtube_channel.Item;
import normelix.tv2u.com.karaoke2u.models.search_youtube_playlist.SearchPlayList;
import normelix.tv2u.com.karaoke2u.models.youtubedata.YoutubeData;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class HappenChannelListActivity extends BaseActivity{

    /**
     * Read from the "channelID" intent extra and sent with every page request as the playlist
     * owner.
     */
    String channelID ="";
    String id ="";
    String getPlayListUrl ="https://www.googleapis.com/youtube/v3/search";
    String getVideoByPlayList ="https://www.googleapis.com/youtube/v3/playlistItems";
    String API_KEY="YOUR_YOUTUBE_API_KEY";
    /**
     * Only its size is read, to decide which playlist-items callback counts as the last one.
     */
    private List<Item> mainItemsList = new ArrayList<>();
    private List<normelix.tv2u.com.karaoke2u.models.search_youtube_playlist.Item> mainVideosList = new ArrayList<>();
    /**
     * Gains one entry per successful getVideosByPlayList response.
     */
    private List<YoutubeData> youtubeDataList = new ArrayList<>();
    private SectionHappenTVAdapter sectionHappenTVAdapter;
    /**
     * Holds all pages received so far. The adapter is built over this same list, so clearing it on
     * refresh empties what is shown.
     */
    private List<Playlist> playlists= new ArrayList<>();
    /**
     * Set only after a next page is requested by scrolling and cleared when a successful page
     * arrives or a refresh request fails, so a failed scrolled page keeps further scroll-triggered
     * paging blocked until a refresh completes.
     */
    private boolean isLoading;
    private ConnectionDetector cd;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public AppConfiguration appConfiguration;
    private Call<PlayListByIDModel> homeModelCall;
    /**
     * Together with the next two fields, refreshed by the scroll listener on each downward scroll
     * and compared to detect the end of the list.
     */
    int totalItemCount;
    int visibleItemCount;
    int pastVisiblesItems ;
    /**
     * Playlist count from the last successful response. The scroll listener divides it by 5 to get
     * the page limit, and it stays 0 until the first page arrives.
     */
    int toatlsection;
    public showLoading pdialog = showLoading.getInstance();
    LinearLayoutManager mLayoutManager;
    ProgressBar progressBar;
    /**
     * One-based page sent with each request. It is incremented before a scroll-triggered request
     * and reset to 1 on refresh.
     */
    int Pagenumber = 1;
    int Toatlpage;
    private RecyclerView recyclerView;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_general_recycler_view;
    }

    @Override
    protected void setViews() {
        progressBar=(ProgressBar)findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);

    }

    @Override
    protected void setValues() {
        cd = new ConnectionDetector(this);
        id = getIntent().getStringExtra("id");
        channelID = getIntent().getStringExtra("channelID");
        // The "MyObject" preference holds the AppConfiguration JSON, whose translations supply the
        // offline toast text in sendApiCall.
        final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        shared.edit().putBoolean("IS_FROM_BACKPRESSED", false).apply();
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(200);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));
        // Attaches an adapter over the still-empty list so rows appear as soon as setItemsData
        // fills it.
        setAdapter();
        TextView header_txt = findViewById(R.id.toolbar_title_text);
        header_txt.setText(getIntent().getStringExtra("title"));


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls (dy <= 0) never trigger paging.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // The last row is on screen. For example, 4 visible rows starting at position
                    // 16 of 20 gives 20 >= 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (!isLoading) {
                            // Integer division: 23 playlists gives Toatlpage 4, so requests go out
                            // while Pagenumber <= 4, up to page 5. Before any response,
                            // toatlsection is 0, so page 1 > 0 blocks paging.
                            if (Pagenumber <= (Toatlpage = (toatlsection / 5))) {
                                Pagenumber = Pagenumber+1;
                                if (pdialog != null) {
                                    Utility.showLoader(context, pdialog);
                                }
                                sendApiCall();
                                // Set after enqueueing. The response callback runs later and
                                // clears it on success.
                                isLoading = true;
                            }
                        }
                    }
                }
            }
        });
        sendApiCall();
    }

    private void sendApiCall() {
        // Being offline only shows a toast. The request below is still built and enqueued.
        ConnectionDetector cd = new ConnectionDetector(this);
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
        }
        if (pdialog != null) {
            Utility.showLoader(context, pdialog);
        }
        // Identifies the client, key and login session, and asks for one page of channelID's
        // playlists.
        homeModelCall = RestClient.getInstance(context).getApiService().getPlayListByID(Utility.getClientId(context),
                Utility.getApiKey(context),
                String.valueOf(Utility.getLoginSessionId(context)),channelID,Pagenumber);
        homeModelCall.enqueue(new Callback<PlayListByIDModel>() {
            @Override
            public void onResponse(Call<PlayListByIDModel> call, Response<PlayListByIDModel> response) {
                if (pdialog != null){
                    Utility.hideLoader(pdialog);
                }

                // Utility.isFailure picks the path from the HTTP code. Its onFailure re-sends the
                // same page, and goDefault handles a normal response.
                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendApiCall();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()){
                            PlayListByIDModel homeModel = response.body();
                            // A FAILURE status logs the device out only when the type is
                            // user_not_login. Other failure types change nothing.
                            if (homeModel.getStatus().equals("FAILURE")) {
                                if (homeModel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(context, SplashScreen.class);
                                }
                            }
                            else{
                                if (pdialog != null){
                                    Utility.hideLoader(pdialog);
                                }
                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                // Appends rather than replaces, so earlier pages stay. After a
                                // refresh, the list was already cleared, so page 1 starts fresh.
                                toatlsection = homeModel.getData().getPlaylistCount();
                                playlists.addAll(homeModel.getData().getPlaylists());
                                sectionHappenTVAdapter.setItemsData(playlists);
                                isLoading = false;
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PlayListByIDModel> call, Throwable t) {
                if (pdialog != null){
                    Utility.hideLoader(pdialog);
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Fetches up to 20 newest-first items of one playlist, attaches them to youtubeData and queues
     * it in youtubeDataList. The callback whose position is the last index of mainItemsList hides
     * the loader and, on success, rebuilds the adapter.
     */
    private void getVideosByPlayList(final String playId, final YoutubeData youtubeData, final int position) {
        AndroidNetworking.get(getVideoByPlayList)
                .addQueryParameter("part","snippet")
                .addQueryParameter("part","contentDetails")
                .addQueryParameter("playlistId",playId)
                .addQueryParameter("maxResults","20")
                .addQueryParameter("key",API_KEY)
                .addQueryParameter("order","date")
                .setTag(this)
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(SearchPlayList.class, new ParsedRequestListener<SearchPlayList>() {
                    @Override
                    public void onResponse(SearchPlayList response) {
                        if (response!=null) {
                            mainVideosList = response.getItems();
                            youtubeData.setMainVideosList(mainVideosList);
                            youtubeDataList.add(youtubeData);
                            if (position == mainItemsList.size()-1){
                                Utility.hideLoader(pdialog);
                                setAdapter();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        if (position == mainItemsList.size()-1){
                            Utility.hideLoader(pdialog);
                        }
                    }
                });
    }

    @Override
    protected void setActions() {
        // When offline, the spinner is stopped at once and a dialog is shown instead of reloading.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (cd.isConnectingToInternet() == false) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            showNoInternetDialog();
                        } else {
                            refreshContent();
                        }
                    }
                }
        );

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void refreshContent() {
        // Posted to the layout's queue. Resetting the page and clearing the list before
        // sendApiCall makes the response refill the list from page 1 without stale rows.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                mSwipeRefreshLayout.setRefreshing(true);
                Pagenumber = 1;
                playlists.clear();
                sectionHappenTVAdapter.notifyDataSetChanged();
                sendApiCall();
            }
        });
    }

    public void showNoInternetDialog() {
        final CustomNoInternetDialog dialog = new CustomNoInternetDialog(context);
        dialog.setCallBack(null);
        dialog.show();
    }

    /**
     * Each call creates a new adapter bound to the shared playlists list and replaces the one on
     * the RecyclerView.
     */
    private void setAdapter(){
        sectionHappenTVAdapter = new SectionHappenTVAdapter(context,playlists);
        recyclerView.setAdapter(sectionHappenTVAdapter);
    }

}
