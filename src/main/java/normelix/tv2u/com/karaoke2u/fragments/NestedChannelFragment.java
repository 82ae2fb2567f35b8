/*
 * Shows a grid of channel items, 8 columns on tablets and 5 otherwise, with title and empty-state
 * texts taken from an app configuration stored as JSON in the default shared preferences. Views
 * are looked up 100 ms after inflation and the grid is set up 200 ms after onViewCreated, so the
 * view fields exist before setValues or reattachAdapter use them. The host pushes items in through
 * updateData and registers listeners that receive the clicks, load-more events and toggle requests
 * this fragment forwards. isFullEpg tracks whether the toggle arrow shows full-screen mode.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.custom.ItemOffsetDecoration;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMoreListener;
import normelix.tv2u.com.karaoke2u.interfaces.ToggleEpgScreenListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.GridLayoutManagerWrapper;

public class NestedChannelFragment extends Fragment implements EPGChannelAdapter.OnSectionClickListener, LoadMoreListener, View.OnClickListener {

    View rootView;

    public RecyclerView channelsRecyclerView;
    private EPGChannelAdapter channelAdapter;
    private List<AllItem> itemsList;
    private SharedPreferences shared;
    private AppConfiguration appConfiguration;
    private boolean isTablet;
    private EPGChannelAdapter.OnSectionClickListener selectionListener;
    private TextView mChannelTitle;
    private TextView mNoChannelAvailable;
    private LoadMoreListener loadMoreListener;
    private ProgressBar mProgressBar;
    private ImageView mToggleImg;
    private ToggleEpgScreenListener toggleEpgScreenListener;

    private boolean isFullEpg = false;
    /**
     * Stays true until the first delayed setValues has built the adapter; when the view is later
     * recreated for the same fragment instance, the existing adapter and its items are reused
     * instead of starting from an empty list.
     */
    boolean isFirstTimeHere = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The 200 ms delay is longer than the 100 ms one in onCreateView, so setViews has already
        // found the views this runnable touches.
        if (isFirstTimeHere) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setValues();
                    isFirstTimeHere = false;
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reattachAdapter();
                }
            }, 200);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablet layout gives 8 grid columns instead of 5, in both setAdapter and reattachAdapter.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // If nothing is stored under this key, json is null and Gson returns null, so the
        // translation lookups in setViews, setValues and reattachAdapter rely on the configuration
        // having been saved earlier.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nested_channel, container, false);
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
        channelsRecyclerView = rootView.findViewById(R.id.channels_rv);
        mProgressBar = rootView.findViewById(R.id.progress_bar_epg);
        mChannelTitle = rootView.findViewById(R.id.ch_title_tv);
        mToggleImg = rootView.findViewById(R.id.toggle_img);
        mNoChannelAvailable = rootView.findViewById(R.id.ch_no_item);
        // Stays hidden or shown according to the size of the list passed to updateData.
        mNoChannelAvailable.setText(appConfiguration.getData().getTranslations().getNo_channel_available_text());
    }

    private void setValues() {
        mChannelTitle.setText(appConfiguration.getData().getTranslations().getChannels_text());
        // Grid and title stay hidden until the first updateData call reveals them.
        channelsRecyclerView.setVisibility(View.GONE);
        mChannelTitle.setVisibility(View.GONE);
        itemsList = new ArrayList<>();
        initRecyclerView();
    }

    private void setActions() {
        mToggleImg.setOnClickListener(this);
    }

    /**
     * The RecyclerView here is a new view instance, so the decoration and layout manager must be
     * attached again; the old adapter keeps its items, so the spinner is hidden right away if it
     * already holds any.
     */
    private void reattachAdapter() {
        channelsRecyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.item_offset));
        channelsRecyclerView.setLayoutManager(new GridLayoutManagerWrapper(getActivity(), isTablet ? 8 : 5));
        channelsRecyclerView.setAdapter(channelAdapter);
        mChannelTitle.setText(appConfiguration.getData().getTranslations().getChannels_text());
        if (channelAdapter.getItemCount() > 0) mProgressBar.setVisibility(View.GONE);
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
    public void onSectionClick(int position) {
        if (selectionListener != null) {
            selectionListener.onSectionClick(position);
        }
    }

    public void setChannelSelectionListener(EPGChannelAdapter.OnSectionClickListener listener) {
        this.selectionListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void initRecyclerView() {
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        channelsRecyclerView.addItemDecoration(itemDecoration);
        setAdapter();
    }

    /**
     * Does nothing until setAdapter has run, about 200 ms after the view is created. After that,
     * for example, an empty list still shows the grid and title and hides the spinner, but makes
     * the no-channel text visible.
     */
    public void updateData(List<AllItem> list) {
        Log.e("itemsList", "itemsList = " + list);
        if (channelAdapter != null) {
            channelAdapter.updateListNotify(list);

            channelsRecyclerView.setVisibility(View.VISIBLE);
            mChannelTitle.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            if (list.size() > 0)
                mNoChannelAvailable.setVisibility(View.GONE);
            else
                mNoChannelAvailable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter starts with the empty itemsList, and this fragment registers as its click and
     * load-more listener so those events pass through onSectionClick and onLoadMoreEvent.
     */
    private void setAdapter() {
        int spanCount = 5;
        if (isTablet) spanCount = 8;
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(getActivity(), spanCount);
        channelsRecyclerView.setLayoutManager(layoutManager);
        channelAdapter = new EPGChannelAdapter(getActivity(), itemsList, false, channelsRecyclerView);
        channelsRecyclerView.setAdapter(channelAdapter);
        channelAdapter.setSectionClickListener(this);
        channelAdapter.setOnLoadMoreListener(this);
    }

    /**
     * Asks the adapter to refresh the item at this index; ignored before the adapter exists.
     */
    public void updateChannelIndex(int index) {
        if (channelAdapter != null) {
            channelAdapter.updateItemAt(index);
        }
    }

    @Override
    public void onLoadMoreEvent() {
        if (loadMoreListener != null) loadMoreListener.onLoadMoreEvent();
    }

    @Override
    public void onClick(View v) {
        if (v == mToggleImg) {
            toggleFullEpgView();
        }
    }

    /**
     * The state flips only when a listener is registered; rotation 180 marks full-screen mode and
     * 0 the normal one, and the listener is passed true on each toggle.
     */
    private void toggleFullEpgView() {
        if (toggleEpgScreenListener != null) {
            isFullEpg = !isFullEpg;

            if (isFullEpg) mToggleImg.setRotation(180);
            else mToggleImg.setRotation(0);

            toggleEpgScreenListener.onToggleEpgScreen(true);
        }
    }

    public void setToggleEpgScreenListener(ToggleEpgScreenListener listener) {
        this.toggleEpgScreenListener = listener;
    }

    /**
     * Sets the arrow state from outside without calling the listener; mToggleImg must already be
     * found by setViews.
     */
    public void setFullScreenMode(boolean isFullScreen) {
        isFullEpg = isFullScreen;
        if (isFullEpg) mToggleImg.setRotation(180);
        else mToggleImg.setRotation(0);
    }

    public void showToggleImage(boolean shouldShowToggle) {
        // Lets the host call this before setViews has run, in which case it has no effect.
        if (mToggleImg != null) {
            mToggleImg.setVisibility(shouldShowToggle ? View.VISIBLE : View.GONE);
        }
    }
}
