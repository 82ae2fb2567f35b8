/*
 * Binds a vertical list of home and music sections. Each section becomes one row whose layout and
 * binding are chosen from the section's property string. getItemViewType maps that string to a
 * view-type constant, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it. A banner row gets a ViewPager. The other rows get a nested horizontal RecyclerView with a
 * new child adapter on every bind. Child and title clicks are passed to listeners that the caller
 * registers through the setters. All banner rows share the currentPage field and one Timer, which
 * onDetachedFromRecyclerView cancels.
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
import normelix.tv2u.com.karaoke2u.fragments.HomeFragment;
import normelix.tv2u.com.karaoke2u.fragments.MusicFragment;
import normelix.tv2u.com.karaoke2u.models.home.Sections;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Rows are built from the Sections entries in dataList, one row per entry, in list order.
 */
public class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them. MUSIC,
     * MUSIC_GENRE and MUSIC_Home all inflate the same layout into a MusicRowHolder and differ only
     * in how onBindViewHolder fills it.
     */
    public static final int ITEM_VIEW_TYPE_BANNERS = 0;
    public static final int ITEM_VIEW_TYPE_FEATURED_CHANNELS = 1;
    public static final int ITEM_VIEW_TYPE_ITEM = 2;
    public static final int ITEM_VIEW_TYPE_FEATURED_RADIO = 3;
    public static final int ITEM_VIEW_TYPE_MUSIC = 4;
    public static final int ITEM_VIEW_TYPE_MUSIC_GENRE = 5;
    public static final int ITEM_VIEW_TYPE_MUSIC_Home = 6;

    /**
     * Stays null until a constructor that takes sections, or adddata, sets it, and getItemCount
     * reports 0 while it is null. The list is stored as given, not copied.
     */
    private List<Sections> dataList;
    private Context mContext;
    /**
     * This flag is passed to the banner, channel and radio child adapters on every bind.
     */
    private boolean isSubscribed;
    /**
     * Only the constructor that takes two booleans sets this; it is passed to
     * SectionRadioListAdapter.
     */
    private boolean radioSubscibed;
    /**
     * Banner rows are filled only when this is non-null, and only the FragmentManager constructor
     * sets it.
     */
    private FragmentManager fm;
    private String subType;
    private OnSectionedChildItemClickListener mItemClickListener;
    private OnSectionedChildMenuItemClickListener mItemChildMenuClickListener;
    private OnSectionClickListener mSectionClickListener;
    /**
     * Each radio bind replaces this, so it holds the layout manager of the radio row bound most
     * recently.
     */
    private LinearLayoutManager radioLayoutManager;
    /**
     * One value shared by every banner row. onPageScrolled writes it and the auto-advance runnable
     * reads and increments it.
     */
    private int currentPage;
    /**
     * An adapter has at most one of these at a time. The first banner bind creates it and
     * onDetachedFromRecyclerView cancels it and sets it back to null.
     */
    Timer timer;
    /**
     * Only the two-argument constructor sets this; it is handed to RecentlyPlayedMusicAdapter for
     * music rows.
     */
    private MusicFragment musicFragment;
    /**
     * Only the FragmentManager constructor sets this. It is passed to SectionChannelListAdapter,
     * and BannerRowHolder checks it when a holder is built.
     */
    private HomeFragment fragment;
    private View.OnClickListener onClickListener;

    /**
     * Starts with no data, so no rows appear until adddata supplies a list.
     */
    public SectionedRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and the subscription values, then calls notifyDataSetChanged so
     * every row is rebuilt and rebound.
     */
    public void adddata(List<Sections> dataList, boolean b, String type) {
        this.dataList = dataList;
        this.isSubscribed = b;
        this.subType = type;
        notifyDataSetChanged();
    }

    /**
     * Leaves dataList null, like the one-argument constructor; a later adddata call supplies the
     * sections for music rows.
     */
    public SectionedRecyclerAdapter(Context context, MusicFragment musicFragment) {
        mContext = context;
        this.musicFragment = musicFragment;
    }

    public SectionedRecyclerAdapter(Context context, List<Sections> sections, boolean isSubscibed, String type) {
        this.dataList = sections;
        this.mContext = context;
        this.isSubscribed = isSubscibed;
        this.subType = type;
    }

    /**
     * The only constructor that sets radioSubscibed; it leaves subType null.
     */
    public SectionedRecyclerAdapter(Context context, List<Sections> sections, boolean isSubscibed, boolean radioSubscibed) {
        this.dataList = sections;
        this.mContext = context;
        this.isSubscribed = isSubscibed;
        this.radioSubscibed = radioSubscibed;
    }

    /**
     * This is the only path that sets fm, so only an adapter built here fills banner rows.
     */
    public SectionedRecyclerAdapter(FragmentManager fragmentManager, HomeFragment fragment, Context context, List<Sections> sections, boolean isSubscibed, String type) {
        this.fm = fragmentManager;
        this.dataList = sections;
        this.mContext = context;
        this.isSubscribed = isSubscibed;
        this.subType = type;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_VIEW_TYPE_BANNERS) {
            holder = new BannerRowHolder(inflater
                    .inflate(R.layout.section_banner_child, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_FEATURED_CHANNELS) {
            holder = new ItemRowHolder(inflater
                    .inflate(R.layout.section_item_child, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_FEATURED_RADIO) {
            holder = new ItemRowHolder(inflater
                    .inflate(R.layout.section_item_child_radio, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_MUSIC) {
            holder = new MusicRowHolder(inflater
                    .inflate(R.layout.section_item_vod_child, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_MUSIC_GENRE) {
            holder = new MusicRowHolder(inflater
                    .inflate(R.layout.section_item_vod_child, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_MUSIC_Home) {
            holder = new MusicRowHolder(inflater
                    .inflate(R.layout.section_item_vod_child, parent, false));
        } else {
            holder = new VodRowHolder(inflater
                    .inflate(R.layout.section_item_vod_child, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {

        if (rawHolder.getItemViewType() == ITEM_VIEW_TYPE_BANNERS) {
            final BannerRowHolder bannerRowHolder = (BannerRowHolder) rawHolder;

            // BannerPagerAdapter needs the FragmentManager, so without one the banner holder is
            // left exactly as it was inflated.
            if (fm != null) {
                // Drop channel banners that have no stream URL
                Iterator<AllItem> itr = dataList.get(position).getItems().iterator();
                while (itr.hasNext()) {
                    AllItem item = itr.next();
                    // An item is kept if its URL is non-empty or its type is not Channel. For
                    // example, a Channel with URL "" is removed, while a non-Channel with a null
                    // URL is kept.
                    if ((item.getURL() != null && !item.getURL().equalsIgnoreCase("")) || !item.getType().equalsIgnoreCase("Channel")) {
                        continue;
                    } else {
                        itr.remove();
                    }
                }
                // The list is read again after filtering, so the pager, the title and the page
                // listener all work on the same filtered items.
                final List<AllItem> items = dataList.get(position).getItems();

                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(fm, items, this.isSubscribed);

                // The title starts as the first page's title. When the list is empty, the text
                // already in the holder stays.
                if (items != null && items.size() > 0) {
                    bannerRowHolder.txtBannerName.setText(items.get(0).getTitle());
                }
                bannerRowHolder.viewPager.setAdapter(bannerPagerAdapter);
                Log.e("*******", "height: " + bannerRowHolder.viewPager.getHeight() + ", " + bannerRowHolder.viewPager.getMeasuredHeight());
                // Setting the offscreen limit to the item count keeps every banner page alive
                // instead of recreating pages on swipe.
                bannerRowHolder.viewPager.setOffscreenPageLimit(items.size());
                // Old listeners are cleared before the new one is added, so a recycled holder does
                // not pile up listeners that point at earlier items lists.
                bannerRowHolder.viewPager.clearOnPageChangeListeners();
                bannerRowHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {
                        // Records the page under the user's finger in the shared counter, so the
                        // next automatic step continues from where the user scrolled.
                        currentPage = i;
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Keeps the title text in step with the page now shown; i indexes the
                        // filtered items list.
                        bannerRowHolder.txtBannerName.setText(items.get(i).getTitle());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                bannerRowHolder.indicator.setViewPager(bannerRowHolder.viewPager);

                // Asks the parents not to intercept touch events, so horizontal swipes reach the
                // ViewPager and are not taken by the outer list.
                bannerRowHolder.viewPager.requestDisallowInterceptTouchEvent(true);

                // Auto-advance the banner pager every 4 seconds, wrapping to the first page
                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                        // setCurrentItem uses the value before the increment. With 3 items the
                        // runs show pages 0, 1 and 2. The fourth run finds currentPage equal to 3,
                        // resets it to 0 and shows page 0.
                        if (currentPage == dataList.get(position).getItems().size()) {
                            currentPage = 0;
                        }
                        bannerRowHolder.viewPager.setCurrentItem(currentPage++, true);
                    }
                };
                // Only the first banner bind schedules the task. Later binds build a new Runnable,
                // but the running timer keeps posting the one from that first bind.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask.run executes on the Timer's background thread. Posting to
                            // the Handler moves the page change onto the looper of the thread that
                            // bound the row. The first run has no delay and later runs come every
                            // 4000 ms.
                            handler.post(Update);
                        }
                    }, 0, 4000);
                }
            }

        } else if (rawHolder.getItemViewType() == ITEM_VIEW_TYPE_FEATURED_CHANNELS) {
            final ItemRowHolder itemRowHolder = (ItemRowHolder) rawHolder;
            // A section with no items hides both its title and its list instead of showing an
            // empty strip.
            if (dataList.get(position).getItems().size() > 0) {

                itemRowHolder.itemTitle.setVisibility(View.VISIBLE);
                itemRowHolder.recyclerView.setVisibility(View.VISIBLE);
                if (dataList.get(position).getItemsCount() <= 19) {
                    itemRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                } else {
                    itemRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                }

                itemRowHolder.recyclerView.setNestedScrollingEnabled(false);
                itemRowHolder.recyclerView.setHasFixedSize(false);
                // Each bind sets a new horizontal layout manager and a new child adapter, so
                // nothing from a previous section carries over into a recycled holder.
                itemRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

                SectionChannelListAdapter itemListDataAdapter = new SectionChannelListAdapter(mContext, dataList.get(position).getItems(), this.isSubscribed, fragment);

                itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);
                // The spacing decoration is added only once per holder, so a recycled holder
                // keeps a single decoration.
                if (itemRowHolder.recyclerView.getItemDecorationCount() == 0) {
                    itemRowHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(10));
                }

                itemListDataAdapter.setSectionedChildClickListener(new SectionChannelListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition) {
                        Utility.doubleClickHandler(view);
                        if (mItemClickListener != null) {
                            // Sends the outer section index and the inner item index, so the
                            // listener can find the item through dataList.get(sectionPosition).
                            mItemClickListener.onSectionedChildItemClick(position, childPosition);
                        }
                    }
                });

            } else {
                // Hidden views are made visible again in the non-empty branch when the holder is
                // reused.
                itemRowHolder.itemTitle.setVisibility(View.GONE);
                itemRowHolder.recyclerView.setVisibility(View.GONE);
            }

        } else if (rawHolder.getItemViewType() == ITEM_VIEW_TYPE_FEATURED_RADIO) {
            final ItemRowHolder itemRowHolder = (ItemRowHolder) rawHolder;
            // Unlike the other row types, the radio row has no check for empty items; it is always
            // bound and stays visible.
            if (dataList.get(position).getItemsCount() <= 19) {
                itemRowHolder.itemTitle.setText(dataList.get(position).getTitle());
            } else {
                itemRowHolder.itemTitle.setText(dataList.get(position).getTitle());
            }

            itemRowHolder.recyclerView.setNestedScrollingEnabled(false);
            // The radio list is marked fixed-size, while channel and music lists pass false.
            itemRowHolder.recyclerView.setHasFixedSize(true);

            radioLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            itemRowHolder.recyclerView.setLayoutManager(radioLayoutManager);
            // Gets both subscription flags. radioSubscibed is false unless the two-boolean
            // constructor was used.
            SectionRadioListAdapter radioListDataAdapter = new SectionRadioListAdapter(mContext, dataList.get(position).getItems(), this.isSubscribed, this.radioSubscibed);
            itemRowHolder.recyclerView.setAdapter(radioListDataAdapter);

            radioListDataAdapter.setSectionClickListener(new SectionRadioListAdapter.OnSectionClickListener() {
                @Override
                public void onSectionClick(int childPosition) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onSectionedChildItemClick(position, childPosition);
                    }
                }
            });
        } else if (rawHolder.getItemViewType() == ITEM_VIEW_TYPE_MUSIC || rawHolder.getItemViewType() == ITEM_VIEW_TYPE_MUSIC_Home) {
            final MusicRowHolder musicRowHolder = (MusicRowHolder) rawHolder;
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
                musicRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                // The row's view type is passed in, so the child adapter can tell a MUSIC row from
                // a MUSIC_Home row.
                RecentlyPlayedMusicAdapter itemListDataAdapter = new RecentlyPlayedMusicAdapter(mContext, dataList.get(position).getItems(), musicFragment, rawHolder.getItemViewType());
                musicRowHolder.recyclerView.setAdapter(itemListDataAdapter);

                itemListDataAdapter.setSectionedChildMenuClickListener(new RecentlyPlayedMusicAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition) {
                        // Called without a null check, so setItemMenuChildClickListener must be
                        // called before any music menu item can be tapped.
                        mItemChildMenuClickListener.onSectionedChildMenuItemClick(position, childPosition);
                        Log.e("RecentlyPlayedMusicAdapter", "RecentlyPlayedMusicAdapter Main= " + position);
                        Log.e("RecentlyPlayedMusicAdapter", "RecentlyPlayedMusicAdapter Child= " + childPosition);
                    }
                });

                itemListDataAdapter.setSectionedChildClickListener(new RecentlyPlayedMusicAdapter.OnItemClickListener() {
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
        } else if (rawHolder.getItemViewType() == ITEM_VIEW_TYPE_MUSIC_GENRE) {
            final MusicRowHolder musicRowHolder = (MusicRowHolder) rawHolder;
            if (dataList.get(position).getItems().size() > 0) {
                musicRowHolder.itemTitle.setVisibility(View.VISIBLE);
                musicRowHolder.recyclerView.setVisibility(View.VISIBLE);

                // The title adds the section's reported count, not the size of the items list. For
                // example, title "Pop" with getItemsCount 25 shows "Pop (25)".
                musicRowHolder.itemTitle.setText(dataList.get(position).getTitle() + " (" + String.valueOf(dataList.get(position).getItemsCount()) + ")");

                musicRowHolder.recyclerView.setNestedScrollingEnabled(false);
                musicRowHolder.recyclerView.setHasFixedSize(false);
                musicRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                MusicGenreAdapter itemListDataAdapter = new MusicGenreAdapter(mContext, dataList.get(position).getItems());
                musicRowHolder.recyclerView.setAdapter(itemListDataAdapter);

                itemListDataAdapter.setSectionedChildClickListener(new MusicGenreAdapter.OnItemClickListener() {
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
            // VOD rows, which use ITEM_VIEW_TYPE_ITEM, get a SectionListDataAdapter and the same
            // show-or-hide rule for empty sections as the channel and music rows.
            final VodRowHolder vodRowHolder = (VodRowHolder) rawHolder;
            if (dataList.get(position).getItems().size() > 0) {
                vodRowHolder.itemTitle.setVisibility(View.VISIBLE);
                vodRowHolder.recyclerView.setVisibility(View.VISIBLE);
                // Alpha is reset to fully opaque on each non-empty bind, so a reused holder always
                // appears opaque.
                vodRowHolder.parentLayout.setAlpha(1);
                if (dataList.get(position).getItemsCount() <= 19) {
                    vodRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                } else {
                    vodRowHolder.itemTitle.setText(dataList.get(position).getTitle());
                }

                vodRowHolder.recyclerView.setNestedScrollingEnabled(false);
                vodRowHolder.recyclerView.setHasFixedSize(true);
                vodRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                SectionListDataAdapter vodListDataAdapter = new SectionListDataAdapter(mContext, dataList.get(position).getItems());
                vodRowHolder.recyclerView.setAdapter(vodListDataAdapter);
                vodListDataAdapter.setSectionedChildClickListener(new SectionListDataAdapter.OnItemClickListener() {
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
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Cancelling here stops banner auto-advance once the adapter leaves its RecyclerView. Nulling
     * the field lets a later banner bind start a new timer.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Matching ignores case, and every section must have a non-null property. For example,
     * "Banner" and "BANNER" both give ITEM_VIEW_TYPE_BANNERS.
     */
    @Override
    public int getItemViewType(int position) {
        String property = dataList.get(position).getProperty();
        if (property.equalsIgnoreCase("banner")) {
            return ITEM_VIEW_TYPE_BANNERS;
        } else if (property.equalsIgnoreCase("featured_channels") || property.equalsIgnoreCase("channels") || property.equalsIgnoreCase("recently_watched")) {
            return ITEM_VIEW_TYPE_FEATURED_CHANNELS;
        } else if (property.equalsIgnoreCase("radio")) {
            return ITEM_VIEW_TYPE_FEATURED_RADIO;
        } else if (property.equalsIgnoreCase("recently_played") || property.equalsIgnoreCase("browse_by_albums")
                || property.equalsIgnoreCase("trending_songs") || property.equalsIgnoreCase("top_charts")
                || property.equalsIgnoreCase("latest_albums")
                || property.equalsIgnoreCase("most_popular_albums") || property.equalsIgnoreCase("trending_albums") || property.equalsIgnoreCase("music_artist")) {
            return ITEM_VIEW_TYPE_MUSIC;
        } else if (property.equalsIgnoreCase("browse_by_genre")) {
            // Inside MusicGenreActivity, genre sections are shown as ordinary music rows.
            // Elsewhere they get the genre row, whose title includes the item count.
            if (mContext instanceof MusicGenreActivity) {
                return ITEM_VIEW_TYPE_MUSIC;
            } else {
                return ITEM_VIEW_TYPE_MUSIC_GENRE;
            }
        } else if (property.equalsIgnoreCase("music_latest_albums")) {
            return ITEM_VIEW_TYPE_MUSIC_Home;
        } else {
            // For a property not listed above, the result depends on HomeActivity's selected tab.
            // If the tab's label is "Music" in any case, the row is a music row; otherwise it
            // falls back to a VOD row.
            if (mContext instanceof HomeActivity) {
                int selectedTabPosition = ((HomeActivity) mContext).tabFragment.getCurrentTabIndex();
                String label = ((HomeActivity) mContext).tabFragment.tabLabels.get(selectedTabPosition);
                if (label.equalsIgnoreCase("music")) {
                    return ITEM_VIEW_TYPE_MUSIC;
                }
            }
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    /**
     * Listeners are read when a click happens, not when a row is bound, so setting one after
     * binding still takes effect for later clicks.
     */
    public void setItemClickListener(OnSectionedChildItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemMenuChildClickListener(OnSectionedChildMenuItemClickListener mItemChildMenuClickListener) {
        this.mItemChildMenuClickListener = mItemChildMenuClickListener;
    }

    public void setSectionClickListener(OnSectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the index in dataList and the index inside that section's items list.
     */
    public interface OnSectionedChildItemClickListener {
        void onSectionedChildItemClick(int sectionPosition, int childPosition);

    }

    public interface OnSectionedChildMenuItemClickListener {
        void onSectionedChildMenuItemClick(int sectionPosition, int childPosition);
    }

    /**
     * Fired when a section title is tapped, with the holder's adapter position at that moment.
     */
    public interface OnSectionClickListener {
        void onSectionClick(int sectionPosition);
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's fragment field.
     */
    public class BannerRowHolder extends RecyclerView.ViewHolder {
        protected ViewPager viewPager;
        protected CircleIndicator indicator;
        protected ConstraintLayout bannerContainer;
        private TextView txtBannerName;
        private TextView channelType;

        public BannerRowHolder(View view) {
            super(view);

            this.viewPager = (ViewPager) view.findViewById(R.id.banner_pager);
            this.indicator = (CircleIndicator) view.findViewById(R.id.circular_pager_indicator);
            this.bannerContainer = (ConstraintLayout) view.findViewById(R.id.banner_container);
            this.channelType = (TextView) view.findViewById(R.id.channelType);
            this.txtBannerName = (TextView) view.findViewById(R.id.txtBannerName);

            // The container is invalidated at build time only when the adapter was given a
            // HomeFragment.
            if (fragment != null) {
                bannerContainer.invalidate();
            }
        }
    }

    /**
     * Used for both featured-channel and radio rows, which differ only in the layout inflated for
     * them.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recyclerView;


        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = (TextView) view.findViewById(R.id.section_tv);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.child_ev);

            this.itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.doubleClickHandler(view);
                    if (mSectionClickListener != null) {
                        // getAdapterPosition is read at click time, so it reflects moves since
                        // binding. It can be RecyclerView.NO_POSITION (-1) if the row is being
                        // removed.
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * parentLayout is kept so binding can reset the row's alpha.
     */
    public class VodRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recyclerView;
        private LinearLayout parentLayout;

        public VodRowHolder(View view) {
            super(view);
            this.parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            this.itemTitle = (TextView) view.findViewById(R.id.section_tv);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.child_ev);

            this.itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.doubleClickHandler(view);
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Shared by the MUSIC, MUSIC_GENRE and MUSIC_Home view types. Binding decides which child
     * adapter fills recyclerView.
     */
    public class MusicRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected TextView seeall;
        protected RecyclerView recyclerView;

        public MusicRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.section_tv);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.child_ev);
            this.itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.doubleClickHandler(view);
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });
        }


    }

}
