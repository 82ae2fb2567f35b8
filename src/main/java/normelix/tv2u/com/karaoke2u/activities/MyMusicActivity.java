/*
 * Shows the signed-in user's playlists and favourite-song count, and lets the user create, rename,
 * delete and queue playlists through REST calls. setViews builds one reusable name dialog, loads
 * the saved configuration and credentials, blocks touches behind a spinner, then starts the
 * playlist and favourites requests. setValues fills in translated labels and setActions wires the
 * clicks. The shared dialog serves both create and rename, and the listiD field decides which.
 * Each create, rename or delete that succeeds refetches the playlist list. All callbacks except
 * the favourites one pass the HTTP code to Utility.isFailure, whose onFailure repeats the same
 * request and whose goDefault handles the body.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.UserPlayListAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.fragments.MusicMiniPlayerFragment;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackPlayerControlsFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.music.CreateUserPlayList;
import normelix.tv2u.com.karaoke2u.models.music.UserPlayList;
import normelix.tv2u.com.karaoke2u.models.music.deleteplaylist.DeleteplaylistModel;
import normelix.tv2u.com.karaoke2u.models.music.updateplaylist.UpdateplaylistModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.PlaylistDetailsModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Section;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Activity to display the list of playlists of the user
 */
public class MyMusicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView addnewimage;
    /**
     * The one create/rename dialog, built once in setViews and reused. defaultDialog declares its
     * own local Dialog that hides this field inside that method.
     */
    private Dialog dialog;
    private RecyclerView my_recycler_view;
    private UserPlayListAdapter userPlayListAdapter;
    private TextView cancel,
            save,
            title, favourite,
            playlistcount,
            recent,
            music;
    private EditText edName;
    private ImageView back;
    private UserPlayList userplaylistmodel;
    private LinearLayout favlayout;
    public AppConfiguration appConfiguration;
    private Call<UserPlayList> userPlayListCall;
    private Call<CreateUserPlayList> createUserPlayListCall;
    private Call<PlaylistDetailsModel> songsCall;
    private LinearLayout recentlayout;
    private ProgressBar progressBar;
    SharedPreferences shared;
    /**
     * Read once in setViews and sent with every request here except getAllFaourites, which reads
     * them again from Utility.
     */
    private String clientId, apiKey, sessionId;
    private CreateUserPlayList model;
    private boolean isMusicPlaying;
    private PlayerScreen playerScreen;
    private Call<UpdateplaylistModel> updateplaylistModelCall;
    /**
     * Selects the save mode: null or empty means create, any other value is the id of the playlist
     * being renamed. editplaylist sets it and only the add button clears it, so it keeps the last
     * id after a rename until add is tapped.
     */
    private String listiD;
    private DeleteplaylistModel deleteplaylistModel;
    private Call<DeleteplaylistModel> deleteplaylistModelCall;
    private UpdateplaylistModel updatemodel;
    private Call<PlaylistDetailsModel> favouriteSongsModel;
    private PlaylistDetailsModel favouriteSongs;

    private List<Item> allItemsList = new ArrayList<>();
    private PlaylistDetailsModel songsModel;
    private TextView songsnmints;
    /**
     * Holds the details request from getSongs, and playlistDetailsModelComplete below holds its
     * last response body.
     */
    Call<PlaylistDetailsModel> detailsModelCallComplete;
    RelativeLayout layoutPlayer;
    public PlaylistDetailsModel playlistDetailsModelComplete;

    public PlaybackPlayerControlsFragment mControlsFragmentPlayer;
    /**
     * Looked up from the layout by checkMusicPlaying each time it runs; it stays null until then.
     */
    public MusicMiniPlayerFragment mControlsPlayerFragment;


    @Override
    protected int getLayoutRes() {
        // Layout that holds the recycler, the favourites and recent rows, the counters and the
        // mini-player container.
        return R.layout.activity_music_playlists;
    }


    @Override
    protected void setViews() {
        progressBar = findViewById(R.id.progress_bar);
        addnewimage = findViewById(R.id.addnew);
        // Built once here so every later show or cancel acts on the same title, name field and
        // buttons. setCancelable(false) means the back key does not close it; it closes only
        // through the cancel button or the code paths that cancel it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.createplaylist_dialog);
        dialog.setCancelable(false);
        // Makes the dialog full width and only as tall as its content; the window exists once
        // setContentView has run.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title = dialog.findViewById(R.id.title);
        edName = dialog.findViewById(R.id.name);
        cancel = dialog.findViewById(R.id.cancel);
        save = dialog.findViewById(R.id.save);

        shared = PreferenceManager.getDefaultSharedPreferences(this);
        // The configuration JSON is stored under this key. setValues and every translated toast
        // below read their text from the decoded object.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        clientId = Utility.getClientId(this);
        apiKey = Utility.getApiKey(this);
        // Converted to a string because each API method here takes all credentials as strings.
        sessionId = String.valueOf(Utility.getLoginSessionId(this));
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        my_recycler_view = findViewById(R.id.recyclerView);
        my_recycler_view.setHasFixedSize(true);
        // Keeps up to 200 row views cached and a fixed-size recycler, so scrolling reuses bound
        // rows instead of rebinding them.
        my_recycler_view.setItemViewCacheSize(200);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        songsnmints = findViewById(R.id.songsnmints);
        playlistcount = findViewById(R.id.playlistcount);
        music = findViewById(R.id.mymusic);
        favourite = findViewById(R.id.favourite);
        recent = findViewById(R.id.songname);


        // Blocks every touch on the window while the first load runs. The success and failure
        // callbacks of userPlaylist clear this flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
        back = findViewById(R.id.imgBack);
        favlayout = findViewById(R.id.layoutfavourite);
        layoutPlayer = findViewById(R.id.layoutPlayer);
        // Both requests start here and finish in any order. The playlist reply unlocks the screen,
        // and the favourites reply only updates the song count.
        recentlayout = findViewById(R.id.layoutMain);

        //Call user's playlist Api
        userPlaylist();
        //Call User's favourite songs list to display its count
        getAllFaourites();
    }

    /* Drawing texts in UI fields according to app configuration response */
    @Override
    protected void setValues() {
        // Each label reads its text from the loaded configuration, so this runs after setViews has
        // decoded it.
        music.setText(appConfiguration.getData().getTranslations().getMy_music_text());
        recent.setText(appConfiguration.getData().getTranslations().getRecently_played_text());
        favourite.setText(appConfiguration.getData().getTranslations().getMy_favourite_text());
        edName.setHint(appConfiguration.getData().getTranslations().getEnter_playlist_name());
        title.setText(appConfiguration.getData().getTranslations().getCreate_new_playlist_text());
        save.setText(appConfiguration.getData().getTranslations().getSave_text());
        cancel.setText(appConfiguration.getData().getTranslations().getCancel_text());
    }

    /* setting listeners to UI fields */

    @Override
    protected void setActions() {
        // All clicks go to this activity's onClick, which tells the source apart by comparing view
        // references.
        addnewimage.setOnClickListener(this);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
        back.setOnClickListener(this);
        favlayout.setOnClickListener(this);
        recentlayout.setOnClickListener(this);
        // Shows or hides the mini player according to the stored queue. onResume repeats this
        // check.
        checkMusicPlaying();
    }

    @Override
    public void onClick(View view) {

        // The first checks are separate ifs and the last two form an if/else. Each tapped view
        // matches only one of them, so at most one branch runs.
        if (view == addnewimage) {

            dialog.show();
            // Clearing the id puts save into create mode.
            listiD = "";
            edName.setHint(appConfiguration.getData().getTranslations().getEnter_playlist_name());
        }

        if (view == cancel) {
            // The field is cleared so the next opening of the shared dialog starts empty.
            edName.setText("");
            dialog.cancel();
        }
        if (view == save) {

            // Rename mode. The emptiness test trims the text, but the rename sends it as typed,
            // while create sends it trimmed. For example, "  Rock " passes the check as "Rock", a
            // rename sends "  Rock ", and a create sends "Rock".
            if (listiD != null && !listiD.equalsIgnoreCase("")) {
                if (!edName.getText().toString().trim().isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                    updateplaylist(listiD, edName.getText().toString());
                    // For a rename the dialog closes at once. For a create it stays open until the
                    // server confirms, and then sendApiCall closes it.
                    dialog.cancel();
                    edName.setText("");
                } else
                    Toast.makeText(MyMusicActivity.this, appConfiguration.getData().getTranslations().getPlaylistnamecannotbeempty_text(), Toast.LENGTH_SHORT).show();
            } else {

                if (!edName.getText().toString().trim().isEmpty())

                    sendApiCall(true, edName.getText().toString().trim());
                else
                    Toast.makeText(MyMusicActivity.this, appConfiguration.getData().getTranslations().getPlaylistnamecannotbeempty_text(), Toast.LENGTH_SHORT).show();
            }
        }
        if (view == back) {

            finish();
        }
        if (view == favlayout) {
            // Called only for the favourites row before it launches; the recent row has no such
            // call.
            Utility.doubleClickHandlercustomtime(view, 2000);
            // The is_tablet resource picks the tablet or phone screen. The "type" extra,
            // "favourite" here and "recent" below, tells that screen which list to show.
            if (getResources().getBoolean(R.bool.is_tablet))
                startActivity(new Intent(MyMusicActivity.this, FavouriteMusicTabActivity.class).putExtra("type", "favourite"));
            else
                startActivity(new Intent(MyMusicActivity.this, FavouriteMusicMobActivity.class).putExtra("type", "favourite"));
        } else if (view == recentlayout) {

            if (getResources().getBoolean(R.bool.is_tablet))
                startActivity(new Intent(MyMusicActivity.this, FavouriteMusicTabActivity.class).putExtra("type", "recent"));
            else
                startActivity(new Intent(MyMusicActivity.this, FavouriteMusicMobActivity.class).putExtra("type", "recent"));
        }
    }

    /**
     * Api call to create a new user playlist
     *
     * @param showDialog flag passed on again when the call is retried
     * @param listname   name of the list
     */
    private void sendApiCall(final boolean showDialog, final String listname) {

        //checking internet connection
        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            // The no-connectivity text comes from the configuration, so the toast is skipped when
            // it is missing. Either way no request is made and the dialog stays open.
            if (appConfiguration != null)
                Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        // Sends the credentials and the trimmed name. The response decides whether the dialog
        // closes.
        createUserPlayListCall = RestClient.getInstance(MyMusicActivity.this).getApiService().getcreateuserplaylist(clientId, apiKey, sessionId, listname);

        createUserPlayListCall.enqueue(new Callback<CreateUserPlayList>() {
            @Override
            public void onResponse(Call<CreateUserPlayList> call, final Response<CreateUserPlayList> response) {
                Utility.isFailure(MyMusicActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Repeats the create with the same name, passing showDialog along
                        // unchanged.
                        sendApiCall(showDialog, listname);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {

                            model = response.body();

                            if (model != null) {

                                // Compared case-sensitively here. Only the "user_not_login" type
                                // logs the device out to SplashScreen. Any other FAILURE does
                                // nothing, so the dialog stays open with the typed name.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login"))
                                        Utility.LogoutDeviceManager(MyMusicActivity.this, SplashScreen.class);
                                } else {

                                    response.body();
                                    // On success the server message is shown, the dialog is closed
                                    // and cleared, and the list is refetched so the new playlist
                                    // and its count appear.
                                    Toast.makeText(MyMusicActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    dialog.cancel();
                                    edName.setText("");
                                    userPlaylist();
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<CreateUserPlayList> call, Throwable t) {
                // On a transport error the dialog closes, but the name field keeps its text.
                dialog.cancel();

                Toast.makeText(MyMusicActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Api call to get the user's playlists
     */
    public void userPlaylist() {
        //checking internet connection
        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            // Returns without a request, so neither the spinner nor the touch block is cleared on
            // this path.
            if (appConfiguration != null)
                Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }

        // Holds the returned list of playlists and the count and limit used for the header text.
        userPlayListCall = RestClient.getInstance(MyMusicActivity.this).getApiService().getuserplaylist(clientId, apiKey, sessionId);

        userPlayListCall.enqueue(new Callback<UserPlayList>() {
            @Override
            public void onResponse(Call<UserPlayList> call, final Response<UserPlayList> response) {
                Utility.isFailure(MyMusicActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Repeats the same fetch.
                        userPlaylist();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            // The screen is unlocked before the status is checked, so a FAILURE
                            // reply also restores touch.
                            progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            userplaylistmodel = response.body();
                            if (userplaylistmodel != null) {

                                if (userplaylistmodel.getStatus().equals("FAILURE")) {
                                    if (userplaylistmodel.getType().equalsIgnoreCase("user_not_login"))
                                        Utility.LogoutDeviceManager(MyMusicActivity.this, SplashScreen.class);
                                } else {
                                    // Built as count, a slash, the limit and the translated word.
                                    // For example, 3 items with a limit of 10 and "Playlists"
                                    // gives "3/10 Playlists".
                                    playlistcount.setText(response.body().getData().getItemsCount() + "/" + response.body().getData().getPlaylistsLimit() + " " + appConfiguration.getData().getTranslations().getPlaylist_text());
                                    // A new adapter is made on every refresh from the returned
                                    // playlists, replacing the previous one.
                                    userPlayListAdapter = new UserPlayListAdapter(MyMusicActivity.this, userplaylistmodel.getData().getPlaylists(), true);
                                    my_recycler_view.setAdapter(userPlayListAdapter);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UserPlayList> call, Throwable t) {
                // A transport error also unlocks the screen and shows the throwable's message.
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                Toast.makeText(MyMusicActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.e("HomeActivity.isChanged", "HomeActivity.isChanged = " + HomeActivity.isChanged);

        // HomeActivity.isChanged is a shared static flag. When set, both lists are reloaded and
        // the flag is reset, so later resumes do not fetch again until it is set once more.
        if (HomeActivity.isChanged) {
            progressBar.setVisibility(View.VISIBLE);
            userPlaylist();
            getAllFaourites();
            HomeActivity.isChanged = false;
            Log.e("HomeActivity.isChanged", "HomeActivity.isChanged = " + HomeActivity.isChanged);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecks the mini player each time the screen comes back, because the stored queue may
        // differ by then.
        checkMusicPlaying();
    }

    /* get the favourite songs for displaying the number of favourite songs*/
    private void getAllFaourites() {
        // Reads the credentials again from Utility instead of the fields, and asks for "all"
        // favourites. There is no connectivity check and no isFailure retry, and a failure is only
        // logged.
        favouriteSongsModel = RestClient.getInstance(getApplicationContext()).getApiService().getAllFavouriteSongs(
                Utility.getClientId(this), Utility.getApiKey(this), String.valueOf(Utility.getLoginSessionId(this)),
                "all");
        favouriteSongsModel.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, Response<PlaylistDetailsModel> response) {
                if (response.isSuccessful()) {
                    favouriteSongs = response.body();
                    // Compared case-sensitively against "FAILURE" and case-insensitively against
                    // "SUCCESS". Any other status leaves the count unchanged.
                    if (favouriteSongs.getStatus().equals("FAILURE")) {
                        if (favouriteSongs.getType().equalsIgnoreCase("user_not_login"))
                            Utility.LogoutDeviceManager(MyMusicActivity.this, SplashScreen.class);
                    } else if (favouriteSongs.getStatus().equalsIgnoreCase("SUCCESS")) {
                        // The count is the first section's item count. For example, 12 with
                        // "Songs" shows "12 Songs". With no sections the text is left as it was.
                        if (response.body().getData().getSections().size() > 0) {
                            songsnmints.setText(response.body().getData().getSections().get(0).getItemsCount() + " " + appConfiguration.getData().getTranslations().getSongs_text());
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                Log.e("Throwable", t.getMessage());
            }
        });
    }

    /* Method to show the mini playback fragment
     * @see normelix.tv2u.com.karaoke2u.fragments.MusicMiniPlayerFragment
     * */
    public void checkMusicPlaying() {
        try {
            // The whole check is inside try/catch, so a missing fragment or player error only
            // prints a stack trace and leaves the visibility as it was.
            playerScreen = PlayerScreen.getInstance(this);
            isMusicPlaying = playerScreen.getPlayWhenReady();
            mControlsPlayerFragment = (MusicMiniPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_player_playback_controls);
            // Visibility depends on the stored queue from Utility, not on the play state read just
            // above.
            List<Item> list = Utility.getQueue(MyMusicActivity.this);

            // A non-empty queue shows the container and tells the fragment to show itself. A null
            // or empty queue hides both.
            if (list != null && list.size() > 0) {
                layoutPlayer.setVisibility(View.VISIBLE);
                mControlsPlayerFragment.setPlayerVisibility(true);

            } else {
                layoutPlayer.setVisibility(View.GONE);
                mControlsPlayerFragment.setPlayerVisibility(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row holder that keeps the row's layoutMain view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutMain;

        /**
         * @param view item view
         */
        public ViewHolder(View view) {
            super(view);
            // Stores the holder on its own view so code that has only the view can get the holder
            // back through getTag.
            view.setTag(this);
            layoutMain = view.findViewById(R.id.layoutMain);
        }
    }

    /**
     * Confirmation dialog shown before deleting a playlist
     * @param listiD id of the playlist to be deleted
     */
    public void defaultDialog(final String listiD) {
        // A new dialog per call. It is separate from the shared rename dialog, so confirming a
        // delete does not touch the name field.
        final Dialog dialog = new Dialog(this);
        RelativeLayout parentLayout;
        // Reuses a generic two-button popup layout. The heading is hidden and the buttons are
        // relabelled with the translated yes and no texts.
        parentLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.forgotpass_fail_popup, null);
        dialog.setContentView(parentLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        // Dims the screen to 0.8 behind a transparent window, so only the layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        final Button cancel = parentLayout.findViewById(R.id.cancel_button);
        final Button contact_button_popup = parentLayout.findViewById(R.id.contact_button);
        final TextView heading_tv = parentLayout.findViewById(R.id.heading_tv);
        final TextView sub_heading_tv = parentLayout.findViewById(R.id.sub_heading_tv);
        ImageView crossimg = parentLayout.findViewById(R.id.crossimg);
        heading_tv.setVisibility(View.INVISIBLE);
        sub_heading_tv.setText(appConfiguration.getData().getTranslations().getDelete_playlist_confirmation_text());
        contact_button_popup.setText(appConfiguration.getData().getTranslations().getYes_text());
        cancel.setText(appConfiguration.getData().getTranslations().getNo_text());

        // Only the image is set here; no click listener is attached to it in this method.
        crossimg.setImageResource(R.drawable.icon_header_cross);

        contact_button_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                // Shows the spinner and blocks touches before the delete. deleteplaylist's
                // callbacks clear both.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                deleteplaylist(listiD);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No" only closes the popup; nothing is sent.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Api call for deleting a playlist
     * @param listID id of the playlist
     */
    public void deleteplaylist(String listID) {

        // Unlike create and fetch, there is no connectivity check before this request.
        deleteplaylistModelCall = RestClient.getInstance(MyMusicActivity.this).getApiService().deleteplaylist(clientId, apiKey, sessionId, listID);

        deleteplaylistModelCall.enqueue(new Callback<DeleteplaylistModel>() {
            @Override
            public void onResponse(Call<DeleteplaylistModel> call, final Response<DeleteplaylistModel> response) {
                Utility.isFailure(MyMusicActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Repeats the delete for the same id.
                        deleteplaylist(listID);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            // Unlocks the screen before the status check, so every reply with a
                            // successful HTTP code releases it.
                            progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            deleteplaylistModel = response.body();
                            if (deleteplaylistModel != null) {

                                // A FAILURE of any type other than "user_not_login" shows the
                                // server message. Success shows it too and then refetches the list
                                // so the deleted playlist disappears.
                                if (deleteplaylistModel.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (deleteplaylistModel.getType().equalsIgnoreCase("user_not_login"))
                                        Utility.LogoutDeviceManager(MyMusicActivity.this, SplashScreen.class);
                                    else {
                                        Toast.makeText(MyMusicActivity.this, deleteplaylistModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(MyMusicActivity.this, deleteplaylistModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    userPlaylist();

                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<DeleteplaylistModel> call, Throwable t) {
                // A transport error unlocks the screen and shows the throwable's message; the list
                // is not refetched.
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                Toast.makeText(MyMusicActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * APi call to update the playlist details
     * @param listID id of the playlist
     * @param playlistName the new name, sent again as it was on a retry
     */
    private void updateplaylist(String listID, String playlistName) {
        // The service takes the new name before the id, the reverse of this method's parameters.
        updateplaylistModelCall = RestClient.getInstance(MyMusicActivity.this).getApiService().updateuserplaylist(clientId, apiKey, sessionId, playlistName, listID);

        updateplaylistModelCall.enqueue(new Callback<UpdateplaylistModel>() {
            @Override
            public void onResponse(Call<UpdateplaylistModel> call, final Response<UpdateplaylistModel> response) {
                Utility.isFailure(MyMusicActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Repeats the rename with the same id and name.
                        updateplaylist(listID, playlistName);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            progressBar.setVisibility(View.GONE);
                            // Unlocks the screen that onClick's save branch locked before calling
                            // here.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            updatemodel = response.body();
                            if (updatemodel != null) {
                                // Closes the shared dialog, which onClick has already closed on
                                // the normal path.
                                dialog.cancel();
                                if (updatemodel.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (updatemodel.getType().equalsIgnoreCase("user_not_login"))
                                        Utility.LogoutDeviceManager(MyMusicActivity.this, SplashScreen.class);
                                    else {
                                        Toast.makeText(MyMusicActivity.this, updatemodel.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // On success the server message is shown and the list is
                                    // refetched, so the new name appears.
                                    Toast.makeText(MyMusicActivity.this, updatemodel.getMessage(), Toast.LENGTH_SHORT).show();
                                    userPlaylist();

                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UpdateplaylistModel> call, Throwable t) {
                // A transport error unlocks the screen, shows the message and closes the dialog.
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                Toast.makeText(MyMusicActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.cancel();

            }
        });

    }
    /**
     * Opens the dialog for renaming an existing playlist
     */
    public void editplaylist(String listiD, String title) {
        // Storing a non-empty id switches save to rename mode for this playlist. The field is
        // prefilled with the current name and the title switches to the rename text.
        this.listiD = listiD;
        edName.setText(title);
        this.title.setText(appConfiguration.getData().getTranslations().getRename_playlist_text());
        dialog.show();

    }

    /**
     * Fetches all songs of one playlist and appends the first section's items to the stored queue.
     * This method does not show the spinner itself; its callbacks only hide it and restore touch.
     */
    public void getSongs(final String listiD) {
        detailsModelCallComplete = RestClient.getInstance(MyMusicActivity.this).getApiService().getplaylistdetails(clientId, apiKey, sessionId, listiD, "all");

        detailsModelCallComplete.enqueue(new Callback<PlaylistDetailsModel>() {
            @Override
            public void onResponse(Call<PlaylistDetailsModel> call, final Response<PlaylistDetailsModel> response) {
                Utility.isFailure(MyMusicActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Repeats the fetch for the same playlist id.
                        getSongs(listiD);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            playlistDetailsModelComplete = response.body();
                            progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            if (playlistDetailsModelComplete != null) {
                                if (playlistDetailsModelComplete.getStatus().equalsIgnoreCase("FAILURE")) {
                                    if (playlistDetailsModelComplete.getType().equalsIgnoreCase("user_not_login"))
                                        Utility.LogoutDeviceManager(MyMusicActivity.this, SplashScreen.class);
                                } else {
                                    // Nothing is queued and no toast is shown when there are no
                                    // sections or the first section has no items.
                                    if (playlistDetailsModelComplete.getData().getSections().size() > 0) {
                                        if (playlistDetailsModelComplete.getData().getSections().get(0).getItems().size() > 0) {
                                            Utility.addArrayToQueue(MyMusicActivity.this,
                                                    playlistDetailsModelComplete.getData().getSections().get(0).getItems());
                                            // The toast joins the section title and the translated
                                            // text. For example, "Road Trip" becomes "Road Trip"
                                            // followed by the added-to-queue message.
                                            Toast.makeText(MyMusicActivity.this, playlistDetailsModelComplete.getData().getSections().get(0).getTitle() + " " + appConfiguration.getData().getTranslations().getSuccessfully_add_queue(), Toast.LENGTH_SHORT).show();
                                            // Rechecks the queue so the mini player appears now
                                            // that it holds items.
                                            checkMusicPlaying();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<PlaylistDetailsModel> call, Throwable t) {
                // A transport error unlocks the screen and shows the throwable's message; the
                // queue is unchanged.
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                Toast.makeText(MyMusicActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

}
