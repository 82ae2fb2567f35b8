/*
 * Fetches a paged, filterable channel guide from the REST API and hands the merged channel list to
 * an EPGManager that draws it over this fragment's view. The fragment is also the listener the
 * manager calls for channel selection, screen toggling, program clicks, render completion and
 * load-more, and it passes each event to a listener the host has set. Shared state is itemsList,
 * pageNumber, hasLoadMore and the four filter strings: page 1 replaces the list, each later page
 * is merged into it, and a failed later page steps pageNumber back. View setup is posted 100 ms
 * after inflation, and the first fetch 200 ms after onViewCreated, so in normal flow epgManager
 * and itemsList exist before that fetch runs.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.epg.EPGManager;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMoreListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnRenderCompleteListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectProgramListener;
import normelix.tv2u.com.karaoke2u.interfaces.ShowLoadMoreIndicator;
import normelix.tv2u.com.karaoke2u.interfaces.ToggleEpgScreenListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.EPGResponse;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Each forwarding callback does nothing while its host listener is unset, so events from the
 * manager that arrive before the host registers are dropped, not queued.
 */
public class NestedEPGFragment extends Fragment implements EpgProgramClickListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, LoadMoreListener, OnRenderCompleteListener {
    /**
     * Used only as the log tag in onHiddenChanged.
     */
    private String TAG = NestedEPGFragment.class.getName();
    /**
     * Looked up in setViews, so it stays null until the delayed setup has run.
     */
    public ImageView mToggleImg;
    View rootView;
    private boolean isTablet;
    private ToggleEpgScreenListener toggleEpgScreenListener;
    private OnEPGChannelSelectionListener selectionListener;
    private ProgressBar progressBarEpg;
    /**
     * Body of the last successful response, overwritten by each one.
     */
    private EPGResponse model;
    /**
     * The request in flight, kept so that starting a new request cancels the old one and only the
     * newest page or filter request updates the list.
     */
    private Call<EPGResponse> modelCall;
    /**
     * Channels gathered over every page fetched so far. It may hold null entries, which
     * isNullAvailableInListView detects, and a null in last place is removed by the next
     * successful response.
     */
    public List<Item> itemsList;
    private List<Category> categories;
    /**
     * Set after each data response to whether fewer channels are held than the server's total, and
     * checked by onLoadMoreEvent before it requests another page.
     */
    private boolean hasLoadMore = false;
    /**
     * One-based number of the latest page requested: applyFilters resets it to 1, onLoadMoreEvent
     * advances it, and a failed later page steps it back.
     */
    public int pageNumber = 1;
    /**
     * The filter values are sent unchanged with every request and stay null until applyFilters
     * sets them.
     */
    private String genre;
    private String languages;
    private String sorts;
    private String types;
    private EPGManager epgManager;
    private ShowLoadMoreIndicator loadMoreListener;
    private OnRenderCompleteListener renderCompleteListener;
    private EpgProgramClickListener epgProgramClickListener;
    private AppConfiguration appConfiguration;
    private SharedPreferences shared;
    private SelectProgramListener selectProgramListener;
    /**
     * Lets onViewCreated schedule the initial fetch only once per fragment instance, even if the
     * view is created again.
     */
    private boolean isFirstTime = true;
    private boolean isRefreshData;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // setViews reads the translated guide texts from this configuration, which is stored as
        // JSON under "MyObject" in the default preferences.
        String gson = shared.getString("MyObject", null);
        Gson json = new Gson();
        appConfiguration = json.fromJson(gson, AppConfiguration.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nested_epg, container, false);
        // Setup is posted on the main looper, so until it runs epgManager, itemsList and
        // mToggleImg are null; the null checks on epgManager elsewhere guard calls that arrive
        // before then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setViews();
                setActions();
            }
        }, 100);
        return rootView;
    }

    private void setViews() {
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        itemsList = new ArrayList<>();
        categories = new ArrayList<>();
        // The manager is built over the inflated root view and does all list rendering.
        // Registering this fragment as its load-more listener sends scroll-end events to
        // onLoadMoreEvent.
        epgManager = new EPGManager(rootView);
        epgManager.setTabText(appConfiguration.getData().getTranslations().getProgram_guide());
        epgManager.setNoChannelAvailableText(appConfiguration.getData().getTranslations().getNo_channel_available_text());
        epgManager.setLoadMoreListener(this);
        mToggleImg = (ImageView) rootView.findViewById(R.id.toggle_img);
    }

    /**
     * Must run after setViews, because it registers this fragment on the epgManager created there.
     */
    private void setActions() {
        epgManager.setChannelSelectionListener(this);
        epgManager.setToggleEpgScreenListener(this);
        epgManager.setRenderCompleteListener(this);
        epgManager.setEpgProgramClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirstTime) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first page is the only fetch that shows the full loader; applyFilters
                    // and load-more pass false.
                    getEpgProgramCall(pageNumber, true);
                    isFirstTime = false;
                }
            }, 200);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEpgProgramClick(Programs program, View targetView, int channelId, int programId) {
        if (epgProgramClickListener != null) {
            epgProgramClickListener.onEpgProgramClick(program, targetView, channelId, programId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, String.valueOf(hidden));
    }

    @Override
    public void onChannelSelection(int position) {
        if (selectionListener != null) {
            selectionListener.onChannelSelection(position);
        }
    }

    @Override
    public void onToggleEpgScreen(boolean state) {
        if (toggleEpgScreenListener != null) {
            toggleEpgScreenListener.onToggleEpgScreen(state);
        }
    }

    public void setChannelSelectionListener(OnEPGChannelSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The pageNumber parameter is the page this request asks for, while the field of the same name
     * is the shared counter. The callbacks compare the two so a failure only rolls back the
     * counter if no newer request has moved it. Returns silently when detached or offline, with no
     * change to the loader or to the load-more indicator.
     */
    public void getEpgProgramCall(final int pageNumber, final boolean shouldShowLoader) {
        // Without an activity there is no context for the connectivity check or the stored
        // credentials.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() != null) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
            if (!connectionDetector.isConnectingToInternet()) {
                return;
            }
        }
        if (epgManager != null) {
            if (shouldShowLoader) {
                epgManager.showProgress(true);
            }
        }
        // A cancelled call reports through onFailure with isCanceled true, so cancelling here
        // never rolls pageNumber back.
        if (modelCall != null) {
            modelCall.cancel();
        }
        String applicationId = Utility.getClientId(getActivity());
        String applicationKey = Utility.getApiKey(getActivity());
        String loginSessionKey = String.valueOf(Utility.getLoginSessionId(getActivity()));
        // The "1" argument is passed as is. The filter fields are read when the request is built,
        // so a later applyFilters call affects only later requests.
        modelCall = RestClient.getInstance(getActivity()).getApiService().getEpgProgram(applicationId, applicationKey, loginSessionKey, "1", genre, languages, types, sorts, pageNumber);
        modelCall.enqueue(new Callback<EPGResponse>() {
            @Override
            public void onResponse(Call<EPGResponse> call, final Response<EPGResponse> response) {
                // A response that arrives after the fragment is detached is dropped, so nothing
                // below runs without an activity.
                if (!isAdded()) {
                    return;
                }
                // Utility.isFailure gets the HTTP status code and calls back either onFailure or
                // goDefault; which codes lead to which is decided there.
                Utility.isFailure(getActivity(), response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Sends the same page again with the same loader flag and hides the
                        // load-more indicator.
                        getEpgProgramCall(pageNumber, shouldShowLoader);
                        if (loadMoreListener != null) {
                            loadMoreListener.ShowLoadMore(false);
                        }
                    }

                    @Override
                    public void goDefault() {
                        // Only a successful HTTP response is processed; any other response leaves
                        // the list as it was.
                        if (response.isSuccessful()) {
                            model = response.body();
                            if (model == null) {
                                return;
                            }
                            // Any status other than "FAILURE" is treated as data.
                            if (!model.getStatus().equals("FAILURE")) {
                                if (itemsList.size() > 0) {
                                    // A trailing null is dropped before merging, so it is not
                                    // carried past the new page.
                                    if (itemsList.get(itemsList.size() - 1) == null) {
                                        itemsList.remove(itemsList.size() - 1);
                                    }
                                }
                                // Page 1 replaces the list, which covers the first load, a filter
                                // change and a retry of page 1.
                                if (pageNumber == 1) {
                                    itemsList.clear();
                                }
                                List<Item> items = model.getData().getItems();
                                // A saved channel whose ID matches an incoming one, ignoring case,
                                // is removed so the server's newer copy is kept. For example, [A,
                                // B, C] merged with a page [B, D] becomes [A, C] and then [A, C,
                                // B, D].
                                for (int i = 0; i < items.size(); i++) {
                                    Item item = items.get(i);
                                    for (int j = 0; j < itemsList.size(); j++) {
                                        Item savedItem = itemsList.get(j);
                                        if (savedItem.getItemID().equalsIgnoreCase(item.getItemID())) {
                                            itemsList.remove(savedItem);
                                        }
                                    }
                                }
                                itemsList.addAll(model.getData().getItems());
                                if (itemsList != null) {
                                    if (itemsList.size() > 0) {
                                        // Every playing flag is cleared first, so after a merge at
                                        // most one channel is marked.
                                        for (int i = 0; i < itemsList.size(); i++) {
                                            itemsList.get(i).setPlaying(false);
                                        }
                                        // The playing item is marked. If the parent
                                        // reports an index at or past the list size, none is
                                        // marked.
                                        int selectedChannel = getSelectedChannel();
                                        if (selectedChannel < itemsList.size())
                                            itemsList.get(selectedChannel).setPlaying(true);
                                    }
                                }
                                // For example, with 20 channels held and a server total of 50 more
                                // pages are allowed; at 50 held they stop. Because duplicates are
                                // merged, the count held can lag behind the number of items
                                // received.
                                hasLoadMore = itemsList.size() >= model.getData().getItemsCount() ? false : true;
                                // Categories are replaced by those of the latest response, not
                                // merged across pages.
                                categories = model.getData().getCategories();
                                if (epgManager != null) {
                                    epgManager.setData(itemsList, categories, shouldShowLoader);
                                    // The no-channel message is shown or hidden from the merged
                                    // count.
                                    epgManager.setNoChannelVisibility(itemsList.size());
                                }

                            } else {
                                // A "user_not_login" failure logs the device out to the splash
                                // screen. Other failure types only reach the indicator reset
                                // below.
                                if (model.getType().equalsIgnoreCase("user_not_login")) {
                                    if (isAdded()) {
                                        Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                    }

                                }
                            }
                            // EPGManager.isLoading is a static flag on the class, cleared here
                            // together with the indicator, but only when a load-more listener is
                            // set.
                            if (loadMoreListener != null) {
                                loadMoreListener.ShowLoadMore(false);
                                EPGManager.isLoading = false;
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<EPGResponse> call, Throwable t) {
                // The counter is stepped back only for a real failure of a later page that is
                // still the latest request. For example, if load-more moved the counter to 3 and
                // page 3 fails, it returns to 2 so the next load-more asks for page 3 again. If
                // applyFilters has reset it to 1 in the meantime, it is left alone.
                if (!call.isCanceled() && pageNumber > 1 && NestedEPGFragment.this.pageNumber == pageNumber) {
                    NestedEPGFragment.this.pageNumber--;
                }
                if (progressBarEpg != null && progressBarEpg.isShown()) {
                    progressBarEpg.setVisibility(View.GONE);
                }
                // The indicator and loading flag are reset so that a later scroll can trigger
                // load-more again.
                if (loadMoreListener != null) {
                    loadMoreListener.ShowLoadMore(false);
                    EPGManager.isLoading = false;
                }
            }
        });
    }

    public void setToggleEpgScreenListener(ToggleEpgScreenListener toggleEpgScreenListener) {
        this.toggleEpgScreenListener = toggleEpgScreenListener;
    }

    /**
     * Two lookups use different keys. channelID picks the index handed to the manager: the first
     * case-insensitive match, or -1 if none is found. parentPosition picks the channel whose
     * program is reported to selectProgramListener.
     */
    public void updateChannelIndex(final int parentPosition, final boolean shouldUpdate, final String channelID) {
        if (epgManager != null) {
            int channelIndex = -1;
            if (itemsList != null) {
                for (int i = 0; i < itemsList.size(); i++) {
                    if (itemsList.get(i).getItemID().equalsIgnoreCase(channelID)) {
                        channelIndex = i;
                        break;
                    }
                }
            }
            epgManager.updateChannelIndex(channelIndex, shouldUpdate);
            // The program lookup runs only while the fragment is attached. A parentPosition at or
            // beyond the list size sends no program.
            if (isAdded()) {
                if (itemsList != null) {
                    if (itemsList.size() > parentPosition) {
                        Item channelItem = itemsList.get(parentPosition);
                        if (channelItem != null) {
                            if (channelItem.getPrograms() != null) {
                                if (channelItem.getPrograms().size() > 0) {

                                    // The first program is the default. The loop from index 1
                                    // keeps the last one marked current: for [P0, P1 current, P2]
                                    // it reports P1 with child index 1, and with none marked it
                                    // reports P0 with index 0.
                                    Programs channelProgram = channelItem.getPrograms().get(0);
                                    int childIndex = 0;

                                    for (int i = 1; i < channelItem.getPrograms().size(); i++) {
                                        Programs program = channelItem.getPrograms().get(i);
                                        if (program.isCurrent()) {
                                            channelProgram = channelItem.getPrograms().get(i);
                                            childIndex = i;
                                        }
                                    }
                                    if (selectProgramListener != null) {
                                        selectProgramListener.setProgram(channelItem.getItemID(), channelItem.getImageURL(), channelItem.getCatchupMode(), channelProgram, parentPosition, childIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void toggleScreenOrientation(boolean shouldEnableFullHeight) {
        if (epgManager != null) {
            epgManager.toggleScreenOrientation(shouldEnableFullHeight);
        }
    }

    /**
     * Each load-more event while online advances pageNumber before fetching; without hasLoadMore being set by a
     * response, nothing is requested.
     */
    @Override
    public void onLoadMoreEvent() {
        if (hasLoadMore) {
            // When detached or offline, the indicator and loading flag are reset without changing
            // pageNumber, so the next event can try the same page.
            if (getActivity() == null || !new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                if (loadMoreListener != null) {
                    loadMoreListener.ShowLoadMore(false);
                    EPGManager.isLoading = false;
                }
                return;
            }
            if (loadMoreListener != null) {
                loadMoreListener.ShowLoadMore(true);
            }
            // The counter advances before the request is sent. onFailure steps it back if that
            // page fails.
            pageNumber++;
            getEpgProgramCall(pageNumber, false);
        }
    }

    public void setLoadMoreListener(ShowLoadMoreIndicator loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setRenderCompleteListener(OnRenderCompleteListener renderCompleteListener) {
        this.renderCompleteListener = renderCompleteListener;
    }

    /**
     * Scans the whole list and is true if any entry is null. An empty or missing list gives false.
     */
    public boolean isNullAvailableInListView() {
        boolean isNullAvailable = false;
        if (itemsList != null) {
            if (itemsList.size() > 0) {
                Iterator iterator = itemsList.iterator();
                while (iterator.hasNext()) {
                    Item item = (Item) iterator.next();
                    if (item == null) {
                        isNullAvailable = true;
                    }
                }

            }
        }
        return isNullAvailable;
    }

    /**
     * Assumes the parent fragment is an EPGChannelFragment and returns its playing index
     * unchanged. With an empty list or no parent it returns 0.
     */
    public int getSelectedChannel() {
        if (itemsList != null) {
            if (itemsList.size() > 0) {
                EPGChannelFragment fragment = (EPGChannelFragment) getParentFragment();
                if (fragment != null) {
                    return fragment.getPlayingChannelIndex();
                }
            }
        }
        return 0;
    }

    @Override
    public void onEPGRenderComplete() {
        if (renderCompleteListener != null) {
            renderCompleteListener.onEPGRenderComplete();
        }
    }

    public void rerenderTimeAdapter() {
        if (epgManager != null) {
            epgManager.rerenderTimeAdapter();
        }
    }

    public void rerenderTimeTicker() {
        if (epgManager != null) {
            epgManager.rerenderTimeTicker();
        }
    }

    /**
     * Calls epgManager without a null check, so it needs the delayed view setup to have run.
     */
    public void setFullScreenMode(boolean isFullScreenModeActivated) {
        epgManager.setFullScreenMode(isFullScreenModeActivated);
    }

    /**
     * The filters and page reset are stored before the attached check, so filters given while
     * detached are used by the next fetch. The response for page 1 then replaces the list.
     */
    public void applyFilters(String genre, String languages, String sorts, String types) {
        pageNumber = 1;
        this.genre = genre;
        this.languages = languages;
        this.sorts = sorts;
        this.types = types;
        if (!isAdded()) {
            return;
        }
        getEpgProgramCall(pageNumber, false);
    }

    public void setEpgProgramClickListener(EpgProgramClickListener epgProgramClickListener) {
        this.epgProgramClickListener = epgProgramClickListener;
    }

    public void setSelectProgramListener(SelectProgramListener selectProgramListener) {
        this.selectProgramListener = selectProgramListener;
    }

    /**
     * Hides the manager's loader and, like setFullScreenMode, needs epgManager to exist.
     */
    public void updateContent() {
        epgManager.showProgress(false);
    }

    /**
     * The loader is hidden only once at least one channel is held.
     */
    public void hideProgress() {
        if (itemsList != null) {
            if (itemsList.size() > 0) {
                updateContent();
            }
        }
    }

    public void updateEpgChildAdapter(int groupPosition, int childPosition) {
        if (epgManager != null) {
            epgManager.updateEpgChildAdapter(groupPosition, childPosition);
        }
    }

    /**
     * position must lie between 0 and the current size. When the list is missing or empty the item
     * always goes in at index 0, whatever position says. The manager then re-renders the whole
     * list without the loader.
     */
    public void updateList(int position, Item item) {
        if (itemsList != null) {
            if (itemsList.size() > 0) {
                itemsList.add(position, item);
            } else {
                itemsList = new ArrayList<>();
                itemsList.add(0, item);
            }
        } else {
            itemsList = new ArrayList<>();
            itemsList.add(0, item);
        }
        if (epgManager != null) {
            epgManager.setData(itemsList, categories, false);
        }
    }
}
