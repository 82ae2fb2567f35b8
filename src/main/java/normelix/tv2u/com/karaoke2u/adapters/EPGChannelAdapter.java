/*
 * Shows EPG channel logos, marking each row as selected, locked or content-blocked, and pages in
 * more channels as the user scrolls. The constructor reads an AppConfiguration stored as JSON
 * under "MyObject" in the default shared preferences. It also adds a scroll listener that fires
 * the load-more callback once the list gets near its end, then sets isLoading so it cannot fire
 * again. isLoading is cleared again only through setLoaded, which updateListNotify and
 * updateItemAt both call. Clicks either pass the row position to the OnSectionClickListener or,
 * for blocked content, hand off to Utility.contentBlockClick.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMoreListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * visibleThreshold is how many rows from the end may still be unseen when loading more begins.
     */
    private int lastVisibleItem, totalItemCount, visibleThreshold = 5;
    private Context mContext;
    private List<AllItem> dataList;
    /**
     * isLoading stops the load-more callback from repeating while a page is being fetched.
     */
    private boolean isTablet, isLoading = false;
    /**
     * Position of the highlighted channel; it starts at the first row.
     */
    private int selectedPos = 0;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private SharedPreferences shared;
    private LoadMoreListener mOnLoadMoreListener;
    private OnSectionClickListener mSectionClickListener;
    /**
     * Gson returns null for a null string, so this stays null when no configuration has been
     * saved.
     */
    private AppConfiguration appConfiguration;

    public EPGChannelAdapter(Context mContext, List<AllItem> allChannels, boolean isTablet, RecyclerView recyclerView) {
        this.dataList = allChannels;
        this.mContext = mContext;
        this.isTablet = isTablet;
        shared = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        final Gson gson = new Gson();
        final String json = shared.getString("MyObject", null);
        final AppConfiguration obj = gson.fromJson(json, AppConfiguration.class);
        appConfiguration = obj;
        // The RecyclerView must already have a LinearLayoutManager set. Otherwise this cast
        // throws, or a null manager fails on the first scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // For example, with 40 items and the last visible position at 35, 40 <= 35 + 5
                // holds, so loading starts; at position 34 it does not.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMoreEvent();
                    }
                    // The flag is set even when no listener is registered, so no load-more fires
                    // until setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    public void setSectionClickListener(OnSectionClickListener sectionClickListener) {
        mSectionClickListener = sectionClickListener;
    }

    public void setSelectedPos(int position) {
        selectedPos = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.epg_channel_item, parent, false);
        return new ItemRowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemRowHolder) {
            final ItemRowHolder itemRowHolder = (ItemRowHolder) holder;
            // The spinner stays visible until Picasso reports success or failure.
            itemRowHolder.pbLoading.setVisibility(View.VISIBLE);
            try {
                // A missing lock flag counts as locked.
                boolean isLocked = true;
                if (dataList.get(position).getIsLock() != null) {
                    isLocked = dataList.get(position).getIsLock().equalsIgnoreCase("1");
                    if (!isLocked) {
                        // Rows are recycled, so any old highlight is cleared before it is decided
                        // again.
                        itemRowHolder.itemView.setSelected(false);
                        // Highlights only the selected row, and only when its content-block flag
                        // is absent or not "1", so a blocked channel is never shown as selected.
                        if (position == selectedPos && dataList.size() > selectedPos && (dataList.get(selectedPos).getIsContentBlock() == null || !dataList.get(position).getIsContentBlock().equalsIgnoreCase("1"))) {
                            itemRowHolder.itemView.setSelected(true);
                        }

                    }
                }
                // Resets the overlay and opacity that a recycled row may still carry from an
                // earlier item.
                itemRowHolder.lockRl.setVisibility(View.GONE);
                itemRowHolder.parentLayout.setAlpha(1f);

                // Content blocking wins over locking: a blocked row is dimmed to 30% with no tag,
                // and the lock tag shows only on rows that are not blocked.
                if (dataList.get(position).getIsContentBlock() != null && dataList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                    itemRowHolder.iv_type.setVisibility(View.GONE);
                    itemRowHolder.parentLayout.setAlpha(0.3f);
                } else if (isLocked) {
                    itemRowHolder.iv_type.setVisibility(View.VISIBLE);
                    itemRowHolder.iv_type.setBackgroundResource(R.drawable.tag_locked);
                } else {
                    itemRowHolder.iv_type.setVisibility(View.GONE);
                }

                // The anonymous Picasso callback can only capture a final copy of the lock state.
                final boolean finalIsLocked = isLocked;
                Picasso.with(mContext)
                        .load(dataList.get(position).getImageURL())
                        .into(itemRowHolder.channelLogo, new Callback() {
                            @Override
                            public void onSuccess() {
                                if (itemRowHolder.pbLoading != null)
                                    itemRowHolder.pbLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                // The lock overlay appears only when the logo fails to load, so a
                                // locked row with a logo shows only the small lock tag.
                                if (itemRowHolder.pbLoading != null) {
                                    itemRowHolder.pbLoading.setVisibility(View.GONE);
                                    if (finalIsLocked) {
                                        itemRowHolder.lockRl.setVisibility(View.VISIBLE);
                                    } else {
                                        itemRowHolder.lockRl.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows nothing rather than crashing.
        return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Waits 500 ms, then swaps the list, redraws and clears isLoading in one step, so the next
     * load-more can only fire after the new page is shown. new Handler() binds to the calling
     * thread's Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public void updateListNotify(final List<AllItem> tempdataList) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dataList = tempdataList;
                    notifyDataSetChanged();
                    setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Moves the highlight and redraws every row; it also clears isLoading, which re-enables
     * loading more.
     */
    public void updateItemAt(final int selectedItemPosition) {
        try {
            selectedPos = selectedItemPosition;
            notifyDataSetChanged();
            setLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSectionClickListener {
        void onSectionClick(int position);
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Each holder is its own click listener, reading its current position when a click arrives.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView channelLogo, iv_type;
        private RelativeLayout parentLayout;
        private ProgressBar pbLoading;
        private RelativeLayout lockRl;

        public ItemRowHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            channelLogo = itemView.findViewById(R.id.channel_logo_img);
            lockRl = itemView.findViewById(R.id.lock_rl);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            pbLoading = itemView.findViewById(R.id.progress_bar);
            iv_type = (ImageView) itemView.findViewById(R.id.type_iv);
        }

        @Override
        public void onClick(View view) {
            try {

                // Locked rows go straight to the listener without moving the highlight, because
                // this check runs before the selection logic.
                if (dataList.get(getAdapterPosition()).getIsLock().equalsIgnoreCase("1")) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                } else {
                    // Clicking the row that is already selected does nothing.
                    if (selectedPos != getAdapterPosition()) {
                        // Redraws the previously selected row so that its highlight is cleared.
                        notifyItemChanged(selectedPos);
                        view.setSelected(true);
                        // A blocked row is highlighted on screen, but selectedPos does not change,
                        // so the next rebind removes that highlight.
                        if (dataList.get(getAdapterPosition()).getIsContentBlock() != null && dataList.get(getAdapterPosition()).getIsContentBlock().equalsIgnoreCase("1")) {
                            Utility.contentBlockClick(mContext);
                        } else if (dataList.get(getAdapterPosition()).getIsLock().equalsIgnoreCase("1")) {
                            if (mSectionClickListener != null) {
                                mSectionClickListener.onSectionClick(getAdapterPosition());
                            }
                        } else {
                            if (selectedPos != getAdapterPosition()) {
                                notifyItemChanged(selectedPos);
                                // The new position is stored before the listener runs, so the
                                // listener sees a state that is already consistent.
                                selectedPos = getAdapterPosition();
                                view.setSelected(true);
                                if (mSectionClickListener != null) {
                                    mSectionClickListener.onSectionClick(getAdapterPosition());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
