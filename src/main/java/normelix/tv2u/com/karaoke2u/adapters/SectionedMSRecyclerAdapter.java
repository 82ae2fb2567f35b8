/*
 * Shows a vertical list of sections, where each section's property string picks the row type in
 * getItemViewType. onCreateViewHolder then inflates a layout and holder for that type, and
 * onBindViewHolder fills the row with a nested horizontal RecyclerView and a child adapter, or
 * with an auto-advancing banner ViewPager. Taps inside child lists reach one shared child listener
 * as a section position plus a child position, and taps on a row title report only the section
 * position. The constructor chosen decides which of fragment, musicFragment and fm are set, and
 * banner rows are bound only when fm is set. The banner timer and currentPage are shared adapter
 * state; the timer starts on the first banner bind and is cancelled when the adapter is detached.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.MusicGenreActivity;
import normelix.tv2u.com.karaoke2u.custom.CircleIndicator;
import normelix.tv2u.com.karaoke2u.custom.SpacesItemDecoration;
import normelix.tv2u.com.karaoke2u.fragments.ChannelsMSFragment;
import normelix.tv2u.com.karaoke2u.fragments.HomeFragment;
import normelix.tv2u.com.karaoke2u.fragments.MusicFragment;
import normelix.tv2u.com.karaoke2u.models.home.Sections;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SectionedMSRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding rows;
     * several section properties map to the same code.
     */
    public static final int ITEM_VIEW_TYPE_BANNERS = 0;
    public static final int ITEM_VIEW_TYPE_FEATURED_CHANNELS = 1;
    public static final int ITEM_VIEW_TYPE_ITEM = 2;
    public static final int ITEM_VIEW_TYPE_FEATURED_RADIO = 3;
    public static final int ITEM_VIEW_TYPE_MUSIC = 4;
    public static final int ITEM_VIEW_TYPE_MUSIC_GENRE = 5;
    public static final int ITEM_VIEW_TYPE_MUSIC_Home = 6;

    /**
     * Null for the two fragment constructors until adddata is called; getItemCount reports 0 while
     * it is null.
     */
    private List<Sections> dataList;
    private Context mContext;
    /**
     * isSubscribed is handed to child adapters; radioSubscibed is set only by the constructor with
     * two boolean flags and reaches only the radio adapter.
     */
    private boolean isSubscribed, radioSubscibed;
    private String subType;
    /**
     * Set only by the ChannelsMSFragment constructor; it is passed to the channel list adapter,
     * and it makes BannerRowHolder resize its container.
     */
    private ChannelsMSFragment fragment;
    /**
     * Set only by the MusicFragment constructor and passed to RecentlyPlayedMusicAdapter for music
     * rows.
     */
    private MusicFragment musicFragment;
    /**
     * Set only by the FragmentManager constructor; banner rows are filled only when it is
     * non-null, because BannerPagerAdapter needs it.
     */
    private FragmentManager fm;

    /**
     * One timer for the whole adapter, not one per banner row; it is created lazily in
     * onBindViewHolder and cancelled and cleared in onDetachedFromRecyclerView.
     */
    Timer timer;
    /**
     * Banner page index, shared by every banner row: the page listener writes it and the
     * auto-advance runnable reads and increments it.
     */
    private int currentPage;
    private OnSectionedChildItemClickListener mItemClickListener;

    private OnSectionedChildMenuItemClickListener mItemChildMenuClickListener;
    private View.OnClickListener onClickListener;
    private OnSectionClickListener mSectionClickListener;

    /**
     * Replaced on every radio row bind, so it refers to the layout manager of the most recently
     * bound radio row.
     */
    private LinearLayoutManager radioLayoutManager;

    /**
     * sectionPos is the section row's adapter position at bind time and childPos is the position
     * inside that row's child adapter.
     */
    public interface OnSectionedChildItemClickListener {
        void onSectionedChildItemClick(int sectionPos, int childPos);
    }

    public void setItemClickListener(OnSectionedChildItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Receives the adapter position of a section whose title was tapped.
     */
    public interface OnSectionClickListener {
        void onSectionClick(int sectionPos);
    }

    public void setItemMenuChildClickListener(OnSectionedChildMenuItemClickListener itemChildMenuClickListener) {
        this.mItemChildMenuClickListener = itemChildMenuClickListener;
    }

    /**
     * Used only by music rows, for taps that the child adapter reports as menu taps.
     */
    public interface OnSectionedChildMenuItemClickListener {
        void onSectionedChildMenuItemClick(int sectionPos, int childPos);
    }

    public void setSectionClickListener(OnSectionClickListener sectionClickListener) {
        this.mSectionClickListener = sectionClickListener;
    }

    public void setOnClickListener(View.OnClickListener oncClickListener) {
        this.onClickListener = oncClickListener;
    }

    /**
     * Creates the adapter with no data; rows appear only after adddata supplies a list.
     */
    public SectionedMSRecyclerAdapter(Context mContext, ChannelsMSFragment fragment) {
        this.mContext = mContext;
        this.fragment = fragment;

    }

    /**
     * Same as the ChannelsMSFragment constructor, but for music screens; data also comes later
     * through adddata.
     */
    public SectionedMSRecyclerAdapter(Context mContext, MusicFragment musicFragment) {
        this.mContext = mContext;
        this.musicFragment = musicFragment;

    }

    /**
     * Replaces the section list and subscription state, then rebinds every row through
     * notifyDataSetChanged; radioSubscibed is left unchanged.
     */
    public void adddata(List<Sections> datalist, boolean isSubscribed, String subType) {
        this.dataList = datalist;
        this.isSubscribed = isSubscribed;
        this.subType = subType;
        notifyDataSetChanged();
    }

    /**
     * Leaves fragment, musicFragment and fm null, so banner rows stay unbound and child adapters
     * get a null fragment.
     */
    public SectionedMSRecyclerAdapter(Context mContext, List<Sections> datalist, boolean isSubscribed, String subType) {
        this.dataList = datalist;
        this.mContext = mContext;
        this.isSubscribed = isSubscribed;
        this.subType = subType;
    }

    /**
     * The only constructor that sets radioSubscibed; subType stays null.
     */
    public SectionedMSRecyclerAdapter(Context mContext, List<Sections> datalist, boolean isSubscribed, boolean radioSubscibed) {
        this.dataList = datalist;
        this.mContext = mContext;
        this.isSubscribed = isSubscribed;
        this.radioSubscibed = radioSubscibed;
    }

    /**
     * Keeps fm so banner rows can build their pager adapter; the HomeFragment argument is not
     * stored.
     */
    public SectionedMSRecyclerAdapter(FragmentManager fm, HomeFragment fragment, Context mContext, List<Sections> datalist, boolean isSubscribed, String subType) {
        this.fm = fm;
        this.dataList = datalist;
        this.mContext = mContext;
        this.isSubscribed = isSubscribed;
        this.subType = subType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_VIEW_TYPE_BANNERS) {
            v = inflater.inflate(R.layout.section_banner_child, viewGroup, false);
            viewHolder = new BannerRowHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_FEATURED_CHANNELS) {
            v = inflater.inflate(R.layout.section_item_child, viewGroup, false);
            viewHolder = new ItemRowHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_FEATURED_RADIO) {
            v = inflater.inflate(R.layout.section_item_child_radio, viewGroup, false);
            viewHolder = new ItemRowHolder(v);
        }
        else if (viewType == ITEM_VIEW_TYPE_MUSIC) {
            v = inflater.inflate(R.layout.section_item_vod_child, viewGroup, false);
            viewHolder = new MusicRowHolder(v);
        }
        else if (viewType == ITEM_VIEW_TYPE_MUSIC_GENRE) {
            v = inflater.inflate(R.layout.section_item_vod_child, viewGroup, false);
            viewHolder = new MusicRowHolder(v);
        } else if (viewType == ITEM_VIEW_TYPE_MUSIC_Home) {
            v = inflater.inflate(R.layout.section_item_vod_child, viewGroup, false);
            viewHolder = new MusicRowHolder(v);
        } else {
            v = inflater.inflate(R.layout.section_item_vod_child, viewGroup, false);
            viewHolder = new VodRowHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BannerRowHolder bannerRowHolder;
        final ItemRowHolder itemRowHolder;
        final VodRowHolder vodRowHolder;
        final MusicRowHolder musicRowHolder;


        if (holder.getItemViewType() == ITEM_VIEW_TYPE_BANNERS) {

            bannerRowHolder = (BannerRowHolder) holder;
            // Without fm the banner row is left with whatever its inflated layout shows.
            if (fm != null) {

                // Banners only keep channel items that have a URL
                for (Iterator<AllItem> key = dataList.get(position).getItems().iterator(); key.hasNext(); ) {
                    AllItem value = key.next();
                    // A non-channel item with no URL is kept; only items whose type matches
                    // Channel, ignoring case, are dropped when their URL is null or empty.
                    if ((value.getURL() == null || value.getURL().equalsIgnoreCase("")) && value.getType().equalsIgnoreCase("Channel")) {
                        key.remove();
                    }
                }

                // Read after the removal loop, so the pager shows only the remaining items.
                final List<AllItem> list = dataList.get(position).getItems();
                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(fm, list, isSubscribed);

                // With an empty list the title text is not changed on this bind.
                if (list != null && list.size() > 0) {
                    bannerRowHolder.txtBannerName.setText(list.get(0).getTitle());
                }

                bannerRowHolder.viewPager.setAdapter(bannerPagerAdapter);
                Log.e("*******", "height: " + bannerRowHolder.viewPager.getHeight() + ", " + bannerRowHolder.viewPager.getMeasuredHeight());

                // Keeps every page built; with a list of 0 or 1 items the ViewPager falls back to
                // its minimum limit of 1.
                bannerRowHolder.viewPager.setOffscreenPageLimit(list.size());
                // The holder can be rebound to new data, so old listeners are removed first;
                // otherwise a listener holding a previous list would also set the title.
                bannerRowHolder.viewPager.clearOnPageChangeListeners();
                bannerRowHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                        // Tracks the page the user drags to, so the next auto-advance continues
                        // from the visible page rather than from a stale index.
                        currentPage = i;
                    }

                    @Override
                    public void onPageSelected(int i) {

                        // Keeps the banner title in step with the selected page.
                        bannerRowHolder.txtBannerName.setText(list.get(i).getTitle());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // Bound after setAdapter so the indicator can read the page count from the pager.
                bannerRowHolder.indicator.setViewPager(bannerRowHolder.viewPager);

                // Asks parent views not to take this touch sequence, so horizontal swipes go to
                // the pager and not the outer list.
                bannerRowHolder.viewPager.requestDisallowInterceptTouchEvent(true);

                // Created on the thread running onBindViewHolder, the main thread, so that posted
                // updates change the ViewPager on the UI thread even though the Timer fires on its
                // own thread.
                final Handler handler = new Handler();

                final Runnable update = new Runnable() {
                    @Override
                    public void run() {
                        // Wraps around using the section's item count at run time: with 3 items,
                        // once currentPage reaches 3 it is reset to 0 and the pager smooth-scrolls
                        // back to the first page.
                        if (currentPage == dataList.get(position).getItems().size()) {
                            currentPage = 0;
                        }
                        // The post-increment passes the current index to setCurrentItem and then
                        // steps it for the next tick.
                        bannerRowHolder.viewPager.setCurrentItem(currentPage++, true);
                    }
                };

                // Only the first banner bind after creation or detach schedules a task; that task
                // keeps the handler, holder and position from that bind.
                if (timer == null) {
                    timer = new Timer(); // This will create a new Thread
                    // Runs at once and then every 4000 ms, always handing the page change to the
                    // main-thread handler.
                    timer.schedule(new TimerTask() { // task to be scheduled

                        @Override
                        public void run() {
                            handler.post(update);
                        }
                    }, 0, 4000);
                }
            }


        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_FEATURED_CHANNELS) {
            // A section with items shows its title and a horizontal channel list; an empty section
            // hides both.
            itemRowHolder = (ItemRowHolder) holder;
            if (dataList.get(position).getItems().size() > 0) {
                itemRowHolder.itemTitle.setVisibility(View.VISIBLE);
                itemRowHolder.recyclerView.setVisibility(View.VISIBLE);
                if (dataList.get(position).getItemsCount() <= 19) {
                    itemRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                } else {
                    itemRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                }

                // Stops the child list from passing nested scrolls to its parent.
                itemRowHolder.recyclerView.setNestedScrollingEnabled(false);
                itemRowHolder.recyclerView.setHasFixedSize(false);
                // A new layout manager and adapter are set on every bind, so a recycled row is
                // rebuilt from this section's items.
                itemRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                SectionChannelListAdapter sectionChannelListAdapter = new SectionChannelListAdapter(mContext, dataList.get(position).getItems(), isSubscribed, fragment);
                itemRowHolder.recyclerView.setAdapter(sectionChannelListAdapter);
                // The child RecyclerView is reused across binds and decorations stack, so the
                // spacing decoration of 10 is added only when none is present.
                if (itemRowHolder.recyclerView.getItemDecorationCount() == 0) {
                    itemRowHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(10));
                }
                sectionChannelListAdapter.setSectionedChildClickListener(new SectionChannelListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition) {
                        Utility.doubleClickHandler(view);
                        if (mItemClickListener != null) {
                            // Combines the position captured at bind time with the tapped child
                            // position.
                            mItemClickListener.onSectionedChildItemClick(position, childPosition);
                        }
                    }

                });
            } else {
                itemRowHolder.itemTitle.setVisibility(View.GONE);
                itemRowHolder.recyclerView.setVisibility(View.GONE);
            }

        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_FEATURED_RADIO) {

            itemRowHolder = (ItemRowHolder) holder;
            // Radio rows have no empty-list check; title and list stay visible even with no items.
            if (dataList.get(position).getItemsCount() <= 19) {
                itemRowHolder.itemTitle.setText(dataList.get(position).getTitle());
            } else {
                itemRowHolder.itemTitle.setText(dataList.get(position).getTitle());
            }

            itemRowHolder.recyclerView.setNestedScrollingEnabled(false);
            // Unlike the channel and music rows, radio rows declare a fixed size.
            itemRowHolder.recyclerView.setHasFixedSize(true);
            radioLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            itemRowHolder.recyclerView.setLayoutManager(radioLayoutManager);
            // The radio adapter is the only child adapter that gets both subscription flags.
            SectionRadioListAdapter radioListAdapter = new SectionRadioListAdapter(mContext, dataList.get(position).getItems(), isSubscribed, radioSubscibed);
            itemRowHolder.recyclerView.setAdapter(radioListAdapter);

            // Radio taps go to the same child listener as other rows, so the receiver tells them
            // apart only by section position.
            radioListAdapter.setSectionClickListener(new SectionRadioListAdapter.OnSectionClickListener() {
                @Override
                public void onSectionClick(int pos) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onSectionedChildItemClick(position, pos);
                    }
                }
            });
        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_MUSIC || holder.getItemViewType() == ITEM_VIEW_TYPE_MUSIC_Home) {
            // MUSIC and MUSIC_Home share this branch; the view type is passed to
            // RecentlyPlayedMusicAdapter so the child adapter receives which kind it is showing.
            musicRowHolder = (MusicRowHolder) holder;
            if (dataList.get(position).getItems().size() > 0) {
                musicRowHolder.itemTitle.setVisibility(View.VISIBLE);
                musicRowHolder.recyclerView.setVisibility(View.VISIBLE);
                if (dataList.get(position).getItemsCount() <= 19) {
                    musicRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                } else {
                    musicRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                }

                musicRowHolder.recyclerView.setNestedScrollingEnabled(false);
                musicRowHolder.recyclerView.setHasFixedSize(false);
                musicRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                RecentlyPlayedMusicAdapter sectionListDataAdapter = new RecentlyPlayedMusicAdapter(mContext, dataList.get(position).getItems(), musicFragment, holder.getItemViewType());
                musicRowHolder.recyclerView.setAdapter(sectionListDataAdapter);

                // Menu taps in music rows go to the separate menu listener; that listener must be
                // set before any menu tap, because this call has no null check.
                sectionListDataAdapter.setSectionedChildMenuClickListener(new RecentlyPlayedMusicAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition) {

                        mItemChildMenuClickListener.onSectionedChildMenuItemClick(position, childPosition);
                        Log.e("RecentlyPlayedMusicAdapter", "RecentlyPlayedMusicAdapter Main= " + position);
                        Log.e("RecentlyPlayedMusicAdapter", "RecentlyPlayedMusicAdapter Child= " + childPosition);
                    }
                });

                // Ordinary taps on a music item use the same child listener as the other row
                // types.
                sectionListDataAdapter.setSectionedChildClickListener(new RecentlyPlayedMusicAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition) {
                        Log.e("RecentlyPlayedMusicAdapter", "RecentlyPlayedMusicAdapter");
                        if (mItemClickListener != null) {
                            mItemClickListener.onSectionedChildItemClick(position, childPosition);
                        }
                    }

                });
            } else {
                musicRowHolder.itemTitle.setVisibility(View.GONE);
                musicRowHolder.recyclerView.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_MUSIC_GENRE) {
            // Genre rows use MusicGenreAdapter and add the section's reported count to the title.
            musicRowHolder = (MusicRowHolder) holder;
            if (dataList.get(position).getItems().size() > 0) {
                musicRowHolder.itemTitle.setVisibility(View.VISIBLE);
                musicRowHolder.recyclerView.setVisibility(View.VISIBLE);
                // Uses getItemsCount rather than the list size: a title of Pop with a count of 12
                // shows as "Pop (12)".
                musicRowHolder.itemTitle.setText(dataList.get(position).getTitle() + " (" + String.valueOf(dataList.get(position).getItemsCount()) + ")");

                musicRowHolder.recyclerView.setNestedScrollingEnabled(false);
                musicRowHolder.recyclerView.setHasFixedSize(false);
                musicRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                MusicGenreAdapter musicGenreAdapter = new MusicGenreAdapter(mContext, dataList.get(position).getItems());
                musicRowHolder.recyclerView.setAdapter(musicGenreAdapter);

                musicGenreAdapter.setSectionedChildClickListener(new MusicGenreAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onSectionedChildItemClick(position, childPosition);
                        }
                    }

                });
            } else {
                musicRowHolder.itemTitle.setVisibility(View.GONE);
                musicRowHolder.recyclerView.setVisibility(View.GONE);
            }
        } else {
            // Default branch for VOD sections; every section with items resets parentLayout to
            // full opacity, while the empty branch leaves its alpha as it was.
            vodRowHolder = (VodRowHolder) holder;
            if (dataList.get(position).getItems().size() > 0) {
                vodRowHolder.itemTitle.setVisibility(View.VISIBLE);
                vodRowHolder.recyclerView.setVisibility(View.VISIBLE);
                vodRowHolder.parentLayout.setAlpha(1f);
                if (dataList.get(position).getItemsCount() <= 19) {
                    vodRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                } else {
                    vodRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                }

                vodRowHolder.recyclerView.setNestedScrollingEnabled(false);
                vodRowHolder.recyclerView.setHasFixedSize(true);
                vodRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // Only the section's items go to SectionListDataAdapter; the subscription flags
                // are not passed.
                SectionListDataAdapter sectionListDataAdapter = new SectionListDataAdapter(mContext, dataList.get(position).getItems());
                vodRowHolder.recyclerView.setAdapter(sectionListDataAdapter);

                sectionListDataAdapter.setSectionedChildClickListener(new SectionListDataAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onSectionedChildItemClick(position, childPosition);
                        }
                    }

                });

            } else {
                vodRowHolder.itemTitle.setVisibility(View.GONE);
                vodRowHolder.recyclerView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reports no rows until a list is supplied, which is why fragment-based adapters show
        // nothing before adddata.
        return this.dataList != null ? this.dataList.size() : 0;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Holds the pager, its indicator and the banner title for a banner row; the channelType view
     * is looked up but not used in binding.
     */
    public class BannerRowHolder extends RecyclerView.ViewHolder {

        protected CircleIndicator indicator;
        protected ViewPager viewPager;
        protected ConstraintLayout bannerContainer;
        private TextView channelType, txtBannerName;

        public BannerRowHolder(View v) {
            super(v);
            this.viewPager = (ViewPager) v.findViewById(R.id.banner_pager);
            this.indicator = (CircleIndicator) v.findViewById(R.id.circular_pager_indicator);
            this.bannerContainer = (ConstraintLayout) v.findViewById(R.id.banner_container);
            this.channelType = (TextView) v.findViewById(R.id.channelType);
            this.txtBannerName = (TextView) v.findViewById(R.id.txtBannerName);

            // Only a ChannelsMSFragment-based adapter sets the container's layout height to a
            // fixed 1455 pixels.
            if (fragment != null) {
                bannerContainer.getLayoutParams().height = 1455;
                bannerContainer.invalidate();
            }

        }

    }

    /**
     * Used by featured-channel and radio rows. The title tap reads getAdapterPosition at tap time,
     * which is -1 if the row no longer has a position.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recyclerView;

        public ItemRowHolder(View v) {
            super(v);
            this.itemTitle = (TextView) v.findViewById(R.id.section_tv);
            this.recyclerView = (RecyclerView) v.findViewById(R.id.child_ev);

            itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.doubleClickHandler(v);
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });

        }

    }

    /**
     * Used for VOD rows; it also holds parentLayout so that binding can reset its alpha.
     */
    public class VodRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recyclerView;
        private LinearLayout parentLayout;

        public VodRowHolder(View v) {
            super(v);
            this.parentLayout = (LinearLayout) v.findViewById(R.id.parentLayout);
            this.itemTitle = (TextView) v.findViewById(R.id.section_tv);
            this.recyclerView = (RecyclerView) v.findViewById(R.id.child_ev);

            itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.doubleClickHandler(v);
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });

        }

    }

    /**
     * Used for every music type. Its title tap reports the current adapter position in the same
     * way as the other holders.
     */
    public class MusicRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected TextView seeall;

        protected RecyclerView recyclerView;

        public MusicRowHolder(View v) {
            super(v);
            this.itemTitle = (TextView) v.findViewById(R.id.section_tv);
            this.recyclerView = (RecyclerView) v.findViewById(R.id.child_ev);

            itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility.doubleClickHandler(v);
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        String secProperty = dataList.get(position).getProperty();
        if (secProperty.equalsIgnoreCase("banner")) {
            return ITEM_VIEW_TYPE_BANNERS;
        } else if (secProperty.equalsIgnoreCase("featured_channels")) {
            return ITEM_VIEW_TYPE_FEATURED_CHANNELS;
        } else if (secProperty.equalsIgnoreCase("channels")) {
            return ITEM_VIEW_TYPE_FEATURED_CHANNELS;
        } else if (secProperty.equalsIgnoreCase("recently_watched")) {
            return ITEM_VIEW_TYPE_FEATURED_CHANNELS;
        } else if (secProperty.equalsIgnoreCase("radio")) {
            return ITEM_VIEW_TYPE_FEATURED_RADIO;
        } else if (secProperty.equalsIgnoreCase("recently_played") || secProperty.equalsIgnoreCase("browse_by_albums")
                    || secProperty.equalsIgnoreCase("trending_songs") || secProperty.equalsIgnoreCase("top_charts")
                    || secProperty.equalsIgnoreCase("latest_albums") || secProperty.equalsIgnoreCase("most_popular_albums")
                    || secProperty.equalsIgnoreCase("trending_albums") || secProperty.equalsIgnoreCase("music_artist")) {
            return ITEM_VIEW_TYPE_MUSIC;
        } else if (secProperty.equalsIgnoreCase("browse_by_genre")) {
            // Inside MusicGenreActivity a genre section is drawn as a normal music row; on any
            // other screen it uses the genre adapter with a counted title.
            if (mContext instanceof MusicGenreActivity) {
                return ITEM_VIEW_TYPE_MUSIC;
            } else {
                return ITEM_VIEW_TYPE_MUSIC_GENRE;
            }
        } else if (secProperty.equalsIgnoreCase("music_latest_albums")) {
            return ITEM_VIEW_TYPE_MUSIC_Home;
        } else {
            // For an unknown property the choice depends on the screen: on HomeActivity, a current
            // tab labelled music (ignoring case) gives ITEM_VIEW_TYPE_MUSIC, and every other case
            // gives featured channels.
            if (mContext instanceof HomeActivity) {
                // Reads the current tab index from HomeActivity's tabFragment and expects
                // tabLabels to have a label at that index.
                int pos = ((HomeActivity) mContext).tabFragment.getCurrentTabIndex();
                if (((HomeActivity) mContext).tabFragment.tabLabels.get(pos).equalsIgnoreCase("music"))
                    return ITEM_VIEW_TYPE_MUSIC;
                else
                    return ITEM_VIEW_TYPE_FEATURED_CHANNELS;
            }else {
                return ITEM_VIEW_TYPE_FEATURED_CHANNELS;
            }
        }
    }

}
