/*
 * Lets the user choose one of their playlists to receive the music named in the launch extras, or
 * create a new playlist first and then choose it. setViews finds the views, builds the create
 * dialog and reads the stored configuration and credentials. setValues reads the extras, fills in
 * the translated texts and starts the list load, so it must run after setViews. Each request first
 * checks connectivity, sends the clientId, apiKey and sessionId read once in setViews, and passes
 * the HTTP code to Utility.isFailure: its onFailure branch repeats the same request and its
 * goDefault branch handles the body. A successful create or add sets HomeActivity.isChanged.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.UserPlayListAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.addque_playlist.AddPlayList;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.music.CreateUserPlayList;
import normelix.tv2u.com.karaoke2u.models.music.UserPlayList;
import normelix.tv2u.com.karaoke2u.models.music.deleteplaylist.DeleteplaylistModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Picker that adds music to one of the user's playlists. The "songID" extra holds what is added
 * and the "type" extra what it is: a song, an album, or "addQue", where "songID" is the
 * comma-separated song ids of the play queue. Tapping a playlist row calls addsong; a new playlist
 * can be created here first.
 */
public class UserplaylistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown before the list load and before an add; each ending branch shown here hides it again,
     * except a retry, which runs the request again.
     */
    private ProgressBar progressBar;
    private RecyclerView my_recycler_view;
    private ImageView back;
    private ImageView addnewimage;
    private TextView title;
    /**
     * Built once in setViews, opened by the add image, and closed by cancel, by a successful
     * create or by a failed create request.
     */
    private Dialog dialog;
    private TextView dialogTitle, cancel, save;
    private EditText edName;
    private UserPlayListAdapter userPlayListAdapter;
    public AppConfiguration appConfiguration;
    SharedPreferences shared;
    /**
     * Read once in setViews and sent with every request; the session id is kept as text through
     * String.valueOf.
     */
    private String clientId, apiKey, sessionId;
    /**
     * songID and type stay null when the screen starts with no extras; a null type takes the
     * song-or-album branch of addsong.
     */
    private String songID;
    private String type;
    private UserPlayList userplaylistmodel;
    /**
     * Each call field holds the latest request of its kind and is overwritten by the next one.
     */
    private Call<UserPlayList> userPlayListCall;
    private Call<CreateUserPlayList> createUserPlayListCall;
    private Call<DeleteplaylistModel> addSongCall;
    private Call<AddPlayList> addQueueCall;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_userplaylist;
    }

    @Override
    protected void setViews() {
        progressBar = findViewById(R.id.progress_bar);
        back = findViewById(R.id.imgBack);
        addnewimage = findViewById(R.id.addnew);
        title = findViewById(R.id.title);
        // The same create dialog as the My Music screen.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.createplaylist_dialog);
        dialog.setCancelable(false);
        // The dialog fills the screen width and is only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogTitle = dialog.findViewById(R.id.title);
        edName = dialog.findViewById(R.id.name);
        cancel = dialog.findViewById(R.id.cancel);
        save = dialog.findViewById(R.id.save);

        shared = PreferenceManager.getDefaultSharedPreferences(this);
        String json = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
        clientId = Utility.getClientId(this);
        apiKey = Utility.getApiKey(this);
        sessionId = String.valueOf(Utility.getLoginSessionId(this));

        my_recycler_view = findViewById(R.id.recyclerView);
        // Tells the RecyclerView that its own size does not change when the adapter's contents
        // change.
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setValues() {
        if (getIntent().getExtras() != null) {
            songID = getIntent().getExtras().getString("songID");
            type = getIntent().getExtras().getString("type");
        }
        // Uses the title, the dialog views and appConfiguration set in setViews, which is why that
        // step has to come first.
        title.setText(appConfiguration.getData().getTranslations().getAdd_to_playlist_text());
        edName.setHint(appConfiguration.getData().getTranslations().getEnter_playlist_name());
        dialogTitle.setText(appConfiguration.getData().getTranslations().getCreate_new_playlist_text());
        save.setText(appConfiguration.getData().getTranslations().getSave_text());
        cancel.setText(appConfiguration.getData().getTranslations().getCancel_text());

        progressBar.setVisibility(View.VISIBLE);
        userPlaylist();
    }

    @Override
    protected void setActions() {
        back.setOnClickListener(this);
        addnewimage.setOnClickListener(this);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All four views share this one listener, and the view is matched by reference.
        if (view == back) {
            finish();
        } else if (view == addnewimage) {
            dialog.show();
        } else if (view == cancel) {
            // Clears the field so the dialog opens empty next time.
            edName.setText("");
            dialog.cancel();
        } else if (view == save) {
            // The name is trimmed before both the check and the request: "  " is empty and shows
            // the toast, while " Rock " is sent as "Rock".
            if (!edName.getText().toString().trim().isEmpty()) {
                createPlaylist(edName.getText().toString().trim());
            } else {
                Toast.makeText(this, appConfiguration.getData().getTranslations().getPlaylistnamecannotbeempty_text(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Api call to get the user's playlists, shown as picker rows.
     */
    public void userPlaylist() {
        // With no connection no request is made, and the spinner shown by the caller is hidden
        // here.
        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        userPlayListCall = RestClient.getInstance(this).getApiService().getuserplaylist(clientId, apiKey, sessionId);
        userPlayListCall.enqueue(new Callback<UserPlayList>() {
            @Override
            public void onResponse(Call<UserPlayList> call, final Response<UserPlayList> response) {
                // A retry from the onFailure branch calls userPlaylist again with the same
                // credentials.
                Utility.isFailure(UserplaylistActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        userPlaylist();
                    }

                    @Override
                    public void goDefault() {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            userplaylistmodel = response.body();
                            if (userplaylistmodel != null) {
                                // Status is compared exactly with "FAILURE". Only the
                                // "user_not_login" type leads anywhere (to the splash screen), and
                                // any other failure leaves the list as it was.
                                if (userplaylistmodel.getStatus().equals("FAILURE")) {
                                    if (userplaylistmodel.getType().equalsIgnoreCase("user_not_login"))
                                        Utility.LogoutDeviceManager(UserplaylistActivity.this, SplashScreen.class);
                                } else {
                                    // Built with this activity, so a row tap comes back to addsong.
                                    userPlayListAdapter = new UserPlayListAdapter(UserplaylistActivity.this, userplaylistmodel.getData().getPlaylists(), false, UserplaylistActivity.this);
                                    my_recycler_view.setAdapter(userPlayListAdapter);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UserPlayList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A transport failure shows the throwable's message as a short toast.
                Toast.makeText(UserplaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Api call to create a new user playlist; on success the list is reloaded so it can be picked.
     */
    private void createPlaylist(final String listname) {
        // No spinner is shown for a create request, so there is nothing to hide when offline.
        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        createUserPlayListCall = RestClient.getInstance(this).getApiService().getcreateuserplaylist(clientId, apiKey, sessionId, listname);
        createUserPlayListCall.enqueue(new Callback<CreateUserPlayList>() {
            @Override
            public void onResponse(Call<CreateUserPlayList> call, final Response<CreateUserPlayList> response) {
                Utility.isFailure(UserplaylistActivity.this, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The retry sends the same trimmed name.
                        createPlaylist(listname);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            CreateUserPlayList model = response.body();
                            if (model != null) {
                                // A session failure goes to the splash screen, and any other
                                // failure shows the server's message while the dialog stays open
                                // with the typed name.
                                if (model.getStatus().equals("FAILURE")) {
                                    if (model.getType().equalsIgnoreCase("user_not_login"))
                                        Utility.LogoutDeviceManager(UserplaylistActivity.this, SplashScreen.class);
                                    else
                                        Toast.makeText(UserplaylistActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(UserplaylistActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                    dialog.cancel();
                                    edName.setText("");
                                    // The playlist screens reload on their next resume.
                                    HomeActivity.isChanged = true;
                                    // Shown again because the reload hides it when it ends.
                                    progressBar.setVisibility(View.VISIBLE);
                                    userPlaylist();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<CreateUserPlayList> call, Throwable t) {
                // The dialog closes, but the typed name is kept in the field.
                dialog.cancel();
                Toast.makeText(UserplaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds the music of the launch extras to the playlist picked in the list. A queue goes as its
     * song ids in one call; a song or an album goes by its id and type. On success the picker
     * closes.
     */
    public void addsong(final String playlistId) {
        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            Toast.makeText(this, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The match ignores case, so "addQue" and "ADDQUE" both take the queue branch, and any
        // other non-null type is sent as is with the id.
        if (type != null && type.equalsIgnoreCase("addQue")) {
            // Here songID is the comma-separated list of queue song ids, and the whole queue goes
            // in one request.
            addQueueCall = RestClient.getInstance(this).getApiService().addQueToPlaylist(clientId, apiKey, sessionId, playlistId, songID);
            addQueueCall.enqueue(new Callback<AddPlayList>() {
                @Override
                public void onResponse(Call<AddPlayList> call, final Response<AddPlayList> response) {
                    Utility.isFailure(UserplaylistActivity.this, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            // The retry runs addsong again from the start, so connectivity is
                            // checked and the spinner is shown once more.
                            addsong(playlistId);
                        }

                        @Override
                        public void goDefault() {
                            progressBar.setVisibility(View.GONE);
                            // An unsuccessful code or an empty body only hides the spinner, and
                            // the picker stays open.
                            if (response.isSuccessful() && response.body() != null) {
                                AddPlayList model = response.body();
                                onAdded(model.getStatus(), model.getType(), model.getMessage());
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<AddPlayList> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(UserplaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The type goes with the id so the request tells a song and an album apart.
            addSongCall = RestClient.getInstance(this).getApiService().addsong(clientId, apiKey, sessionId, playlistId, songID, type);
            addSongCall.enqueue(new Callback<DeleteplaylistModel>() {
                @Override
                public void onResponse(Call<DeleteplaylistModel> call, final Response<DeleteplaylistModel> response) {
                    Utility.isFailure(UserplaylistActivity.this, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            // The retry goes through addsong again with the same playlist id.
                            addsong(playlistId);
                        }

                        @Override
                        public void goDefault() {
                            progressBar.setVisibility(View.GONE);
                            if (response.isSuccessful() && response.body() != null) {
                                DeleteplaylistModel model = response.body();
                                onAdded(model.getStatus(), model.getType(), model.getMessage());
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<DeleteplaylistModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(UserplaylistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The server's message is shown either way. A lost session goes to the splash screen; a
     * success marks the playlists as changed and closes the picker.
     */
    private void onAdded(String status, String resultType, String message) {
        // Any status other than exactly "FAILURE" counts as success.
        if (status.equals("FAILURE")) {
            // A null type falls into the toast branch instead of logging out.
            if (resultType != null && resultType.equalsIgnoreCase("user_not_login")) {
                Utility.LogoutDeviceManager(UserplaylistActivity.this, SplashScreen.class);
            } else {
                Toast.makeText(UserplaylistActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(UserplaylistActivity.this, message, Toast.LENGTH_SHORT).show();
            // The flag makes the playlist screens reload on their next resume.
            HomeActivity.isChanged = true;
            // Closing the picker returns the user to the screen that opened it.
            finish();
        }
    }
}
