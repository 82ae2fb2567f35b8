/*
 * Provides a search screen: typed text is debounced for half a second on a Timer, sent as a search
 * request through the app's REST client, and the returned sections are flattened into one list of
 * header and item rows shown in a RecyclerView. A tap on a row comes back through onSectionClick,
 * which reads the row's property string and opens a detail, player, package, login or music
 * screen, picking the phone or tablet variant from resource booleans. The last response is kept in
 * the shared model field, which both bindData and onSectionClick read, so rows and subscription
 * flags are taken from that response. The activity also registers with the Otto bus and a local
 * "pulse-animator" broadcast in onCreate and removes both in onDestroy, using them to rerun the
 * search and to toggle the radio pulse animation in the playback controls fragment.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.SearchRecyclerAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PlaylistMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PlaylistTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.RadioDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SectionsDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.search.SearchModel;
import normelix.tv2u.com.karaoke2u.models.search.Sections;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.TabsDataRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * Extends the permission-helper activity base and acts as its own click listener for the back and
 * cancel icons and as the adapter's section click listener, so both kinds of taps are handled in
 * this class.
 */
public class SearchActivity extends ActivityManagePermission implements View.OnClickListener, SearchRecyclerAdapter.OnSectionClickListener {

    ImageView backIcon,cancelIcon;
    /**
     * Shared loader instance obtained once from getInstance; every show and hide call below checks
     * it for null before using it.
     */
    public showLoading pdialog = showLoading.getInstance();
    AutoCompleteTextView etSearch;
    TextView  emptyTv;
    RecyclerView my_recycler_view;
    /**
     * Holds the in-flight search request so that each new search can cancel the previous one
     * before enqueueing its own.
     */
    Call<SearchModel> SearchModelCall;
    SearchRecyclerAdapter adapter;
    /**
     * Last parsed search response; bindData builds rows from it and onSectionClick reads its
     * subscribe and radio-subscribed flags when routing a tap.
     */
    SearchModel model;
    SharedPreferences shared;
    AppConfiguration appConfiguration;
    /**
     * Flattened rows: one header AllItem per non-empty section followed by that section's items;
     * positions passed to onSectionClick index into this list.
     */
    List<AllItem> searchItemList;
    /**
     * Playback controls fragment found by id in onCreate; the radio pulse animation on it is
     * toggled from onCreate, onResume and the broadcast receiver.
     */
    public PlaybackControlsFragment mControlsFragment;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Hide the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature request above must come before setContentView, since Android rejects
        // feature requests once content has been added.
        setContentView(R.layout.search);

        // Registering with the bus here lets onTabRefreshEvent receive refresh events for the
        // activity's whole lifetime; onDestroy unregisters it.
        BusProvider.getInstance().register(this);
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // The app configuration is stored as JSON under the "MyObject" key; onCreate expects that
        // entry to exist, because every translation lookup below dereferences the parsed object.
        String appConfigJson = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(appConfigJson, AppConfiguration.class);

        backIcon = findViewById(R.id.back_icon);
        emptyTv = findViewById(R.id.empty_tv);
        cancelIcon = findViewById(R.id.cancel_icon);
        etSearch = findViewById(R.id.search_view);
        my_recycler_view = findViewById(R.id.recycle_view);

        // Fixed size tells the RecyclerView that adapter changes don't change its own size; rows
        // are laid out vertically with a gap of margin_5 between them.
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        my_recycler_view.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        backIcon.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);

        // The guide text stays visible until a search starts; the chain picks a message by which
        // of VOD, radio and live channels are enabled, for example radio and channels on with VOD
        // off selects the live-radio-only guide.
        emptyTv.setVisibility(View.VISIBLE);
        if (Utility.isVodEnable(getApplicationContext()) && Utility.isRadioEnable(getApplicationContext()) && Utility.isChannelEnable(getApplicationContext())) {
            emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_guide());
        } else if (Utility.isChannelEnable(getApplicationContext()) && Utility.isRadioEnable(getApplicationContext())) {
            emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_guide_live_radio_only());
        } else if (Utility.isVodEnable(getApplicationContext()) && Utility.isChannelEnable(getApplicationContext())) {
            emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_guide_vod_live_only());
        } else if (Utility.isVodEnable(getApplicationContext()) && Utility.isRadioEnable(getApplicationContext())) {
            emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_guide_vod_radio_only());
        } else if (Utility.isRadioEnable(getApplicationContext())) {
            emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_guide_radio_only());
        } else if (Utility.isVodEnable(getApplicationContext())) {
            emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_guide_vod_only());
        } else {
            emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_guide_live_only());
        }

        emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_guide());
        etSearch.setHint(appConfiguration.getData().getTranslations().getSearch_keywords());

        // Debounces input: each edit cancels the pending Timer and schedules a new one, so typing
        // "abc" within 500 ms fires one search, 500 ms after the last keystroke.
        etSearch.addTextChangedListener(new TextWatcher() {

            private Timer timer = new Timer();
            private final long DELAY = 500; // milliseconds

            @Override
            public void afterTextChanged(Editable s) {
                // A cancelled Timer can't schedule new tasks, so the old one is replaced with a
                // fresh instance before scheduling.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's background thread; text that trims to empty,
                                // such as three spaces, sends no request and leaves the current
                                // results or guide as they are.
                                if (etSearch.getText().toString().trim().length() > 0) {
                                    // View changes must happen on the main thread, so hiding the
                                    // guide and showing the loader are posted there, while the
                                    // request itself is started from this timer thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (emptyTv != null && emptyTv.getVisibility() == View.VISIBLE) {
                                                emptyTv.setVisibility(View.GONE);
                                            }
                                            if(pdialog != null){
                                                Utility.showLoader(SearchActivity.this,pdialog);
                                            }
                                        }
                                    });
                                    // The text is read again instead of using the Editable, so the
                                    // query is whatever the field holds when the delay ends.
                                    sendApiCallSearch(etSearch.getText().toString().trim());
                                }
                            }
                        },
                        DELAY
                );
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Touching the list hides the soft keyboard; returning false leaves the touch unconsumed,
        // so scrolling and row clicks still work.
        my_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        etSearch.getWindowToken(), 0);
                return false;
            }
        });

        // The fragment is looked up in the layout, so the pulse calls below assume the search
        // layout includes fragment_playback_controls.
        mControlsFragment = (PlaybackControlsFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);

        // Restores the pulse animation when the isPlayingRadio preference is set at the time this
        // screen opens.
        if (shared.getBoolean("isPlayingRadio", false)) {
            mControlsFragment.setAlbumArtImage();//.. setup image
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        // Later changes to radio playback arrive through the "pulse-animator" local broadcast
        // handled by mMessageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("pulse-animator"));
    }

    /**
     * send Api Call Search
     * @param keyword the search text
     */
    private void sendApiCallSearch(String keyword) {
        // Cancelling the previous call keeps a slower, older response from replacing the results
        // of a newer query; a cancelled Retrofit call reports to onFailure, which only hides the
        // loader.
        if (SearchModelCall != null) {
            SearchModelCall.cancel();
        }
        // The check reads the field's current text, not the keyword argument; when it fails, the
        // loader and list are hidden on the main thread because this method can be called from the
        // Timer thread.
        if (Utility.validInputFields(etSearch.getText().toString())) {
            // The request carries the client id, API key and login session id together with the
            // keyword.
            SearchModelCall = RestClient.getInstance(getApplicationContext()).getApiService().getSearch(Utility.getClientId(getApplication()), Utility.getApiKey(getApplication()), String.valueOf(Utility.getLoginSessionId(getApplication())), keyword);
            // On Android, Retrofit delivers these callbacks on the main thread, so onResponse can
            // touch views directly.
            SearchModelCall.enqueue(new Callback<SearchModel>() {
                @Override
                public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {

                    if (response.isSuccessful()) {
                        model = response.body();
                        if(pdialog != null){
                            Utility.hideLoader(pdialog);
                        }
                        // A FAILURE status of type user_not_login logs the device out and returns
                        // to the splash screen; other failure types leave the screen unchanged.
                        if (model.getStatus().equals("FAILURE")) {
                            if (model.getType().equalsIgnoreCase("user_not_login")) {
                                Utility.LogoutDeviceManager(SearchActivity.this, SplashScreen.class);
                            }
                        } else if (Utility.isSubscribed(Utility.getIsBrowsingAllow(SearchActivity.this), model.getData().getSubscribe()) && Utility.isUserLogin(SearchActivity.this)) {
                            // When isSubscribed returns true for the browsing flag and the
                            // response's subscribe value while a user is logged in, the user is
                            // logged out instead of seeing results.
                            Utility.Logout(SearchActivity.this, shared);
                        } else {
                            if (model != null) {
                                // Otherwise the response is turned into list rows by bindData.
                                bindData();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SearchModel> call, Throwable t) {
                    // Network errors and cancelled calls only hide the loader; the previous
                    // results or guide text stay on screen.
                    if(pdialog != null){
                        Utility.hideLoader(pdialog);
                    }

                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(pdialog != null){
                        Utility.hideLoader(pdialog);
                        my_recycler_view.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    /**
     * bind search results from the model into the list
     */
    private void bindData() {

        // Rows are shown only if at least one section reports a positive item count; otherwise the
        // guide text becomes the search-empty message, a space, and the query, and the list is
        // hidden.
        if (model.getData().getSections() != null && model.getData().getSections().size() > 0) {
            boolean isItems = false;
            // The loop stops at the first section whose getItemsCount is above zero.
            for (Sections section : model.getData().getSections()) {
                if (section.getItemsCount() > 0) {
                    isItems = true;
                    break;
                }
            }

            if (isItems) {
                if (emptyTv.getVisibility() == View.VISIBLE) {
                    emptyTv.setVisibility(View.GONE);
                }
                if (my_recycler_view.getVisibility() == View.GONE) {
                    my_recycler_view.setVisibility(View.VISIBLE);
                }
                // Built fresh for every response so positions match the new adapter.
                searchItemList = new ArrayList<>();
                // Example: sections A with two items, B with none and C with one give five rows,
                // namely A header, A1, A2, C header and C1, and a tap at position 4 opens C1. A
                // section whose item list is null or empty adds no header.
                for (Sections section : model.getData().getSections()) {
                    if (section.getItems() != null && section.getItems().size() > 0) {
                        AllItem tempMenu = new AllItem();
                        tempMenu.setTitle(section.getSectionTitle());
                        tempMenu.setProperty(section.getProperty());
                        tempMenu.setHeader(true);
                        searchItemList.add(tempMenu);
                        for (AllItem item : section.getItems()) {
                            // Each item takes its section's property, which onSectionClick later
                            // compares to choose the screen to open.
                            item.setProperty(section.getProperty());
                            item.setProperty(section.getProperty());
                            item.setHeader(false);
                            searchItemList.add(item);
                        }
                    }
                }
                // A new adapter replaces the old one and receives the rows, both subscription
                // flags and the query text, and it is then handed the controls fragment.
                adapter = new SearchRecyclerAdapter(this, searchItemList, model.getData().getSubscribe(), model.getData().getRadioSubscribed(), etSearch.getText().toString());
                adapter.setmControlsFragment(mControlsFragment);
                my_recycler_view.setAdapter(adapter);
                // Taps on rows call back into onSectionClick with the row position.
                adapter.setSectionClickListener(this);

            } else {
                // No section has items: the guide view is shown again with the search-empty
                // message and the list is hidden.
                if (emptyTv.getVisibility() == View.GONE) {
                    emptyTv.setVisibility(View.VISIBLE);
                }
                emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_empty() + " " + etSearch.getText().toString());
                my_recycler_view.setVisibility(View.GONE);
                return;
            }
        } else {
            if (emptyTv.getVisibility() == View.GONE) {
                emptyTv.setVisibility(View.VISIBLE);
            }
            emptyTv.setText(appConfiguration.getData().getTranslations().getSearch_empty() + " " + etSearch.getText().toString());
            my_recycler_view.setVisibility(View.GONE);
        }

    }

    //broadcast
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Runs whenever a "pulse-animator" local broadcast arrives; it reads the isPlayingRadio
        // preference and starts or stops the ripple on the controls fragment on the main thread.
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.i("isPlayingRadio",shared.getBoolean("isPlayingRadio",false)+"");
                    // When radio is playing, the album art is refreshed and the ripple starts;
                    // otherwise the pulse view becomes INVISIBLE, so it keeps its layout space,
                    // and the ripple stops.
                    if (shared.getBoolean("isPlayingRadio", false)) {
                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    }else {
                        //pulse effect for radio
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // On return to the screen, the pulse restarts when the radio service's static media player
        // exists and is playing.
        if(RadioPlayerService.mediaPlayer != null && RadioPlayerService.mediaPlayer.isPlaying()) {
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

        // Back closes the screen; cancel clears the field only when it has text, and the clear
        // goes through afterTextChanged, whose delayed run sends nothing for the empty text.
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.cancel_icon:
                if (etSearch != null) {
                    if (etSearch.getText().toString().length() > 0) {
                        etSearch.setText("");
                    }
                }
                break;
        }

    }

    @Override
    public void onSectionClick(int position) {


        // The position indexes searchItemList, header rows included; the branches below compare
        // the row's property ignoring case.
        if (searchItemList != null && searchItemList.size() > 0) {

            AllItem menuRailsModel = searchItemList.get(position);

            if (menuRailsModel != null) {

                if (menuRailsModel.getProperty().equalsIgnoreCase("channels_search_results")) {
                    // Channel rows are checked in order: a content-blocked row gets the block
                    // handling, a locked row leads to the payment dialog or package screen, then
                    // login if needed, and only after that the live player.
                    if (menuRailsModel.getIsContentBlock() != null && menuRailsModel.getIsContentBlock().equalsIgnoreCase("1")) {
                        Utility.contentBlockClick(this);
                    } else if (menuRailsModel.getIsLock() != null && menuRailsModel.getIsLock().equalsIgnoreCase("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.current.live.extra", menuRailsModel.getItemID());
                        bundle.putString("com.ivanx.file.backup.player.path.extra", menuRailsModel.getBackUpStream());
                        MyConfiguration myConfiguration = new MyConfiguration(getApplicationContext(), this);
                        // With payment restricted only the dialog is shown; otherwise the package
                        // view opens with the item id and the response's subscribe flag.
                        if (myConfiguration.isPaymentRestrict()) {
                            myConfiguration.dialogPaymentRestrict();
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("com.ivanx.current.live.extra", menuRailsModel.getItemID());
                            bundle1.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe());
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(this, PackageViewMobActivity.class, false, bundle1);
                            } else {
                                Utility.startActivity(this, PackageViewTabActivity.class, false, bundle1);
                            }
                        }
                    } else if (Utility.navigateToLogin(getApplicationContext())) {
                        // When navigateToLogin is true, the sign-in screen opens, in the phone or
                        // tablet variant chosen by the portrait_only resource.
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            startActivity(new Intent(this, SignInSignUpMobActivity.class));
                        } else {
                            startActivity(new Intent(this, SignInSignUpTabActivity.class));
                        }
                    } else {
                        // The live player receives the stream, title, ids, image, channel type, HD
                        // flag and purchase type; the int extra is the tapped list position,
                        // header rows counted.
                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.file.player.path.extra", menuRailsModel.getStream());
                        bundle.putInt("com.ivanx.current.live.extra", position);
                        // A catchUpMode of "1" sets the show extra to true; any other value sets
                        // it to false.
                        if (menuRailsModel.getCatchUpMode().equalsIgnoreCase("1")) {
                            bundle.putBoolean("com.ivanx.show.extra", true);
                        } else {
                            bundle.putBoolean("com.ivanx.show.extra", false);
                        }
                        bundle.putString("com.ivanx.file.name.extra", menuRailsModel.getTitle());
                        bundle.putString("com.ivanx.play.item.id.extra", menuRailsModel.getItemID());
                        bundle.putString("com.ivanx.play.channel_id.extra", menuRailsModel.getChannelNo());
                        bundle.putString("com.ivanx.play.type.extra", "live");
                        bundle.putString("com.ivanx.play.property.extra", "Live");
                        bundle.putString("KEY_IMAGE", menuRailsModel.getImageURL());
                        bundle.putString("KEY_CHANNEL_TYPE", menuRailsModel.getChannelType());
                        bundle.putString("com.ivanx.play.channel_ishd.extra", menuRailsModel.getIsHD());
                        bundle.putString("Subscription", menuRailsModel.getPurchaseType());
                        Utility.startActivity(this, PlayerLandscapeActivity.class, false, bundle);
                    }
                } else if (menuRailsModel.getProperty().equalsIgnoreCase("movie_search_results")) {

                    Bundle bundle = new Bundle();
                    // Movie rows open the movie detail screen keyed by item id.
                    bundle.putString("com.ivanx.movies.detail.id.extra", menuRailsModel.getItemID());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(this, MoviesDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(this, MoviesDetailTabActivity.class, false, bundle);
                    }

                } else if (menuRailsModel.getProperty().equalsIgnoreCase("series_search_results")) {

                    Bundle bundle = new Bundle();
                    // Series rows pass both the series id and the episode id, with the type set to
                    // Episode.
                    bundle.putString("com.ivanx.series.detail.id.extra", menuRailsModel.getItemID());
                    bundle.putString("com.ivanx.episode.detail.id.extra", menuRailsModel.getEpisodeID());
                    bundle.putString(Utility.TYPE, "Episode");
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(this, SeriesDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(this, SeriesDetailTabActivity.class, false, bundle);
                    }
                } else if (menuRailsModel.getProperty().equalsIgnoreCase("radio_search_results")) {
                    // Radio rows: a blocked row gets the block handling first; the radio detail
                    // screen opens only when the response reports both subscribe and
                    // radio-subscribed as true, and otherwise the payment dialog or package view
                    // follows, as for locked channels.
                    if (menuRailsModel.getIsContentBlock() != null && menuRailsModel.getIsContentBlock().equalsIgnoreCase("1")) {
                        Utility.contentBlockClick(this);
                    } else if (model.getData().getSubscribe() && model.getData().getRadioSubscribed()) {
                        Intent intent;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(this, RadioDetailMobActivity.class);
                        } else {
                            intent = new Intent(this, RadioDetailTabActivity.class);
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("ItemId", menuRailsModel.getItemID());
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else {
                        MyConfiguration myConfiguration = new MyConfiguration(this, this);
                        if (myConfiguration.isPaymentRestrict()) {
                            myConfiguration.dialogPaymentRestrict();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("com.ivanx.play.item.id.extra", menuRailsModel.getItemID());
                            bundle.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe());
                            if (getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(this, PackageViewMobActivity.class, false, bundle);
                            } else {
                                Utility.startActivity(this, PackageViewTabActivity.class, false, bundle);
                            }
                        }
                    }
                } else if (menuRailsModel.getProperty().equalsIgnoreCase("songs_search_results")) {
                    // Song rows open the album screen with the song's album id, while album rows
                    // below pass the item id itself; these two branches pick the variant by
                    // is_tablet rather than portrait_only.
                    if (getResources().getBoolean(R.bool.is_tablet)) {
                        startActivity(new Intent(this, FavouriteMusicTabActivity.class).putExtra("type", "album").putExtra("albumId", menuRailsModel.getAlbumID()));
                    } else {
                        startActivity(new Intent(this, FavouriteMusicMobActivity.class).putExtra("type", "album").putExtra("albumId", menuRailsModel.getAlbumID()));
                    }

                } else if (menuRailsModel.getProperty().equalsIgnoreCase("albums_search_results")) {
                    if (getResources().getBoolean(R.bool.is_tablet)) {
                        startActivity(new Intent(this, FavouriteMusicTabActivity.class).putExtra("type", "album").putExtra("albumId", menuRailsModel.getItemID()));
                    } else {
                        startActivity(new Intent(this, FavouriteMusicMobActivity.class).putExtra("type", "album").putExtra("albumId", menuRailsModel.getItemID()));
                    }

                } else if (menuRailsModel.getProperty().equalsIgnoreCase("genres_search_results")) {

                    // Genre and artist rows open the same SectionsDetail screens with the same
                    // keys and differ only in the tabName value.
                    Bundle bundle = new Bundle();
                    bundle.putString("itemProperty", menuRailsModel.getProperty());
                    bundle.putString("itemSectionID", menuRailsModel.getItemID());
                    bundle.putString("itemTitle", menuRailsModel.getTitle());
                    bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getHome_text());
                    bundle.putString("itemCount", "");
                    bundle.putString("tabName", "Genre");
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(this, SectionsDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(this, SectionsDetailTabActivity.class, false, bundle);
                    }

                } else if (menuRailsModel.getProperty().equalsIgnoreCase("artists_search_results")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("itemProperty", menuRailsModel.getProperty());
                    bundle.putString("itemSectionID", menuRailsModel.getItemID());
                    bundle.putString("itemTitle", menuRailsModel.getTitle());
                    bundle.putString("tabTitleName", appConfiguration.getData().getTranslations().getHome_text());
                    bundle.putString("itemCount", "");
                    bundle.putString("tabName", "Artist");
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(this, SectionsDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(this, SectionsDetailTabActivity.class, false, bundle);
                    }

                } else if (menuRailsModel.getProperty().equalsIgnoreCase("playlists_search_results")) {
                    // Playlist rows open the playlist screen with its id and title.
                    Bundle bundle = new Bundle();
                    bundle.putString("playlistID", menuRailsModel.getItemID());
                    bundle.putString("playlistName", menuRailsModel.getTitle());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(this, PlaylistMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(this, PlaylistTabActivity.class, false, bundle);
                    }
                } else {
                    // Any other property, including one not listed above, falls through to an
                    // episode view keyed by item id, with the season number and a search_episode
                    // origin marker.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.ivanx.episode.detail.id.extra", menuRailsModel.getItemID());
                    bundle.putString(Utility.TYPE, "Episode");
                    bundle.putString("com.ivanx.come.from.where.extra", "search_episode");
                    bundle.putString("com.ivanx.current.series.extra", menuRailsModel.getSeasonNo());
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(this, SeriesDetailMobActivity.class, false, bundle);
                    } else {
                        Utility.startActivity(this, SeriesDetailTabActivity.class, false, bundle);
                    }
                }

            }
        }

    }

    /**
     * Copies the playback fields of a search row into a playlist-details Item. isFavourite is
     * parsed with Boolean.parseBoolean, so only "true" in any letter case becomes true, while "1",
     * "false" or null all give false.
     */
    public normelix.tv2u.com.karaoke2u.models.playlistdetails.Item setItemValue(AllItem item) {
        normelix.tv2u.com.karaoke2u.models.playlistdetails.Item item1 = new normelix.tv2u.com.karaoke2u.models.playlistdetails.Item();
        item1.setIsFavourite(Boolean.parseBoolean(item.getIsFavourite()));
        item1.setDescription(item.getDescription());
        item1.setImageURL(item.getImageURL());
        item1.setItemID(item.getItemID());
        item1.setMediaDuration(item.getMediaDuration());
        item1.setPurchaseType(item.getPurchaseType());
        item1.setSingerIDs(item.getSingerIDs());
        item1.setSingers(item.getSingers());
        item1.setStream(item.getStream());
        item1.setTotalDuration(item.getTotalDuration());
        item1.setTitle(item.getTitle());
        item1.setType(item.getType());
        item1.setAlbumIDs(item.getAlbumID());
        item1.setPlayListID(item.getPlayListID());
        return item1;
    }

    @Subscribe
    public void onTabRefreshEvent(TabsDataRefreshEvent event) {

        // State 0 is ignored; any other state clears the cached response and reruns the search for
        // the current trimmed text without showing the loader first.
        if (event.getState() == 0) {
            return;
        } else {
            model = null;
            sendApiCallSearch(etSearch.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and the local broadcast manager, matching the registrations in
        // onCreate, so no further events reach the destroyed activity.
        BusProvider.getInstance().unregister(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
}
