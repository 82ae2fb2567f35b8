/*
 * Shows the videos of one playlist in a three-column grid, fetching them from the backend a page
 * at a time and appending each page to one shared list. setValues reads the channel, playlist and
 * title from the launching intent, builds the grid and adapter, installs an endless-scroll
 * listener and requests page 1. sendApiCall is the single request path for the first load, scroll
 * paging, the retry hook and pull-to-refresh; its callback appends the items, recomputes whether
 * more pages exist and clears isLoading. Pagenumber, isLoading and hasLoadMore hold the paging
 * state shared between the scroll listener and the callbacks.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.YoutubeDataAdapter;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.custom.RecycleViewItemDecoration;
import normelix.tv2u.com.karaoke2u.custom.SpacesItemDecoration;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.playlistbyid.Item;
import normelix.tv2u.com.karaoke2u.models.playlistdetail.PlayListDetail;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class PlayListDetailActivity extends BaseActivity {

  private YoutubeDataAdapter youtubeDataAdapter;


  private RecyclerView recyclerView;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  ProgressBar progressBar;
  String channelID = "";
  String playListID = "";
  String id = "";
  /**
   * Accumulates every page received so far; the adapter is built with this list, and
   * refreshContent clears it to restart from page 1.
   */
  private List<Item> playlists = new ArrayList<>();
  public AppConfiguration appConfiguration;
  public showLoading pdialog = showLoading.getInstance();
  private Call<PlayListDetail> homeModelCall;
  GridLayoutManager mLayoutManager;
  private ConnectionDetector cd;
  int Toatlpage, lastVisibleItem, visibleItemCount, totalItemCount, pastVisiblesItems;
  /**
   * The 1-based page sent to the server; the scroll listener increments it before requesting, and
   * a failed paging request rolls it back.
   */
  int Pagenumber = 1;
  /**
   * Set while a paging request is in flight, so further scroll events do not request the same next
   * page again.
   */
  private boolean isLoading;
  /**
   * Sets how close to the end the last visible item must be to trigger paging: with 30 items
   * loaded, reaching position 29 gives 30 <= 29 + 1 and loads the next page.
   */
  private int visibleThreshold = 1;
  int toatlsection;
  /**
   * Stays false until a response shows fewer items held than the server's total, so no paging
   * happens before page 1 arrives.
   */
  private boolean hasLoadMore = false;

  @Override
  protected void setViews() {
    progressBar = (ProgressBar) findViewById(R.id.progressBar1);
    progressBar.setVisibility(View.GONE);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    mSwipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);

  }

  @Override
  protected void setValues() {
    cd = new ConnectionDetector(this);
    id = getIntent().getStringExtra("id");
    channelID = getIntent().getStringExtra("channelID");
    playListID = getIntent().getStringExtra("playListID");


    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
    shared.edit().putBoolean("IS_FROM_BACKPRESSED", false).apply();
    String jasonValue = shared.getString("MyObject", null);
    // The app configuration is kept as JSON under "MyObject"; it supplies the offline toast text
    // in sendApiCall.
    appConfiguration = new Gson().fromJson(jasonValue, AppConfiguration.class);

    recyclerView.setHasFixedSize(true);
    recyclerView.setItemViewCacheSize(200);
    recyclerView.setDrawingCacheEnabled(true);
    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    final int columns = 3;

    mLayoutManager = new GridLayoutManager(context, columns);
    mLayoutManager.setReverseLayout(false);

    recyclerView.addItemDecoration(new RecycleViewItemDecoration(columns,
            (int) getResources().getDimension(R.dimen.discover_section_recording_space_size), true));
    recyclerView.setLayoutManager(mLayoutManager);

    // The adapter must exist before the first request, because the response callback pushes items
    // into it.
    setAdapter();
    ((TextView) findViewById(R.id.toolbar_title_text)).setText(getIntent().getStringExtra("title"));

    // Load the next page when the end of the list is reached
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        totalItemCount = mLayoutManager.getItemCount();
        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

          // Stops once the loaded count has reached the server's total.
          if (!hasLoadMore) return;
          isLoading = true;
          Pagenumber++;
          Utility.showLoader(context, pdialog);
          sendApiCall();
        }
      }
    });


    sendApiCall();
  }

  private void sendApiCall() {
    final ConnectionDetector cd = new ConnectionDetector(this);
    // The message is only a notice; the request is still sent, and a network error then lands in
    // onFailure.
    if (!cd.isConnectingToInternet()) {
      Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();

    }
    if (pdialog != null) {
      Utility.showLoader(context, pdialog);
    }


    // Sends the client id, API key, session id, channel, playlist and current page; the call is
    // kept in homeModelCall.
    homeModelCall = RestClient.getInstance(context).getApiService().getPlayListDetailByID(Utility.getClientId(context), Utility.getApiKey(context), String.valueOf(Utility.getLoginSessionId(context)), channelID, playListID, Pagenumber);
    homeModelCall.enqueue(new Callback<PlayListDetail>() {
      @Override
      public void onResponse(Call<PlayListDetail> call, final Response<PlayListDetail> response) {
        if (pdialog != null) {
          Utility.hideLoader(pdialog);
        }


        // Status-code handling goes through Utility.isFailure, which either asks for a retry
        // through onFailure or continues through goDefault.
        Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
          @Override
          public void onFailure() {
            // Retries with the same page number, since Pagenumber is not changed here.
            sendApiCall();
          }

          @Override
          public void goDefault() {
            if (response.isSuccessful()) {
              PlayListDetail homemodel = response.body();
              // A FAILURE status with type user_not_login logs the device out and returns to the
              // splash screen.
              if (homemodel.getStatus().equals("FAILURE")) {
                if (homemodel.getType().equalsIgnoreCase("user_not_login")) {
                  Utility.LogoutDeviceManager(context, SplashScreen.class);
                }
              } else {

                if (pdialog != null) {
                  Utility.hideLoader(pdialog);
                }

                if (mSwipeRefreshLayout.isRefreshing()) {
                  mSwipeRefreshLayout.setRefreshing(false);
                }

                toatlsection = response.body().getData().getItemsCount();
                playlists.addAll(homemodel.getData().getItems());

                // With a server total of 45 and 20 items held after page 1, 20 < 45 keeps paging
                // on; once 45 are held this becomes false.
                hasLoadMore = playlists.size() < homemodel.getData().getItemsCount();

                youtubeDataAdapter.setItemsData(playlists);
                isLoading = false;

              }
            }
          }
        });


      }

      @Override
      public void onFailure(Call<PlayListDetail> call, Throwable t) {
        if (pdialog != null) {
          Utility.hideLoader(pdialog);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a paging request rolls back: the page the scroll listener advanced to is undone so
        // the next scroll asks for it again, and page 1 is never decremented.
        if (isLoading) {
          if (Pagenumber > 1) {
            Pagenumber--;
          }
          isLoading = false;
        }
      }
    });
  }


  @Override
  protected int getLayoutRes() {
    return R.layout.activity_general_recycler_view;
  }

  @Override
  protected void setActions() {
    mSwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
              @Override
              public void onRefresh() {
                // Uses the ConnectionDetector created in setValues; when offline the spinner is
                // stopped and a dialog is shown instead of refreshing.
                if (!cd.isConnectingToInternet()) {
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
    // Posted to the refresh layout's queue; restarts from page 1 with an emptied list, notifying
    // the adapter before the new page is requested.
    mSwipeRefreshLayout.post(new Runnable() {
              @Override
              public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                Pagenumber = 1;
                playlists.clear();
                youtubeDataAdapter.notifyDataSetChanged();
                sendApiCall();
              }
            }
    );
  }

  public void showNoInternetDialog() {
    CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(context);
    customNoInternetDialog.setCallBack(null);
    customNoInternetDialog.show();
  }

  private void setAdapter() {
    youtubeDataAdapter = new YoutubeDataAdapter(context, playlists);
    recyclerView.addItemDecoration(new SpacesItemDecoration(5));
    recyclerView.setAdapter(youtubeDataAdapter);
  }
}
