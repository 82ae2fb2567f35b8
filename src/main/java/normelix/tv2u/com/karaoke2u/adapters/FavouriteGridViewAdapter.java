/*
 * Binds a list of favourite or watched items to a RecyclerView, using one of three card layouts
 * chosen by tabType: channel, radio, or movie/series poster. A null entry in itemList becomes a
 * spinner row. The constructor attaches a scroll listener that asks the OnLoadMoreListener for
 * more data and then holds isLoading true until setLoaded is called. Tag labels and the free-tag
 * switch come from an AppConfiguration that Gson parses from the default SharedPreferences.
 * Selection highlighting relies on isIndexSelected from the drag-select base class, and every
 * holder passes taps and long presses to the ClickListener with the adapter position. setTabIndex
 * supplies the subscription flags that decide whether radio rows show a lock tag.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.custom.DragSelectRecyclerViewAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.OnLoadMoreListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Extends the drag-select adapter so that selection state can be read per position while binding;
 * the generic holder type lets four different holder classes share one adapter.
 */
public class FavouriteGridViewAdapter extends DragSelectRecyclerViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Interface to define click call back interface for grid view
     */
    public interface ClickListener {
        /**
         * Receives the adapter position of the tapped card; the poster holder skips this call for
         * content-blocked items.
         */
        void onClick(int position);

        /**
         * Receives the adapter position of a long-pressed card; every holder type calls it
         * whenever a callback is set.
         */
        void onLongClick(int position);
    }

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder: 0 is the
     * channel card, 1 the loading row, 2 the radio card and 3 the movie/series poster.
     */
    private final int ITEM_VIEW_TYPE_FEATURED_CHANNELS = 0;
    /**
     * Public and shared with the caller, which may append to it directly; a null element stands
     * for a loading row at that position.
     */
    public List<AllItem> itemList;
    private final int VIEW_TYPE_ITEM = 3;
    private AppConfiguration appConfiguration;
    public Context mContext;
    public ClickListener mCallback;
    /**
     * Used together with radioSubscibed: a radio row hides its lock tag only when both are true,
     * and both start false until setTabIndex is called.
     */
    private boolean isSubscribed;
    private boolean radioSubscibed;
    boolean isTablet;
    /**
     * tabType is matched case-insensitively in getItemViewType to pick the card layout for every
     * non-null item.
     */
    String tabName, tabType;
    private final int VIEW_TYPE_ITEM_RADIO = 2;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Load-more state: isLoading blocks repeated triggers, and the scroll listener compares
     * totalItemCount with lastVisibleItem plus visibleThreshold.
     */
    public OnLoadMoreListener mOnLoadMoreListener;
    public boolean isLoading;
    public int visibleThreshold = 1;
    public int lastVisibleItem, totalItemCount;
    private MyConfiguration myConfiguration;
    private SharedPreferences shared;
    /**
     * Set by setTabIndex and not read by any of the binding methods.
     */
    int tabPosition;


    /**
     * Public constructor
     *
     * @param mContext  {Context} mainActivity context
     * @param itemList  List data
     * @param view      Custom recyclerView.
     * @param mCallback On click call back.
     * @param tabName   Name of the tab.
     * @param tabType   Type of the tab, decides the item layout.
     */
    public FavouriteGridViewAdapter(final Context mContext, List<AllItem> itemList, RecyclerView view, ClickListener mCallback,
                                    String tabName, String tabType) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        this.itemList = itemList;
        this.tabName = tabName;
        this.tabType = tabType;
        // Resource boolean that selects a tablet-specific value through resource qualifiers.
        isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
        // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass such as
        // GridLayoutManager; any other manager throws ClassCastException here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both counts are refreshed on every scroll event, so the check below always uses
                // the current layout state.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Triggers when the item count is below the last visible position plus
                // visibleThreshold, and only while no load is pending.
                if (!isLoading && totalItemCount < (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so no further triggers fire until
                    // the caller invokes setLoaded.
                    isLoading = true;
                }
            }
        });
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Configuration JSON stored under the key "MyObject"; when the key is absent, json is null
        // and Gson returns null, which leaves appConfiguration null.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        // The context passed to the constructor must be an Activity, because the cast throws
        // ClassCastException otherwise.
        myConfiguration = new MyConfiguration(mContext, (Activity) mContext);
    }

    /**
     * Set tabs and Subscription details.
     *
     * @param position      current tab selected.
     * @param isSubscribed  check for subscription.
     * @param isRadioTypeId if radio subscribed.
     */
    public void setTabIndex(int position, boolean isSubscribed, boolean isRadioTypeId) {
        // Stores the tab index and both subscription flags; call this before radio rows are bound
        // so their lock tags reflect the real subscription state.
        this.tabPosition = position;
        this.isSubscribed = isSubscribed;
        this.radioSubscibed = isRadioTypeId;
    }

    /**
     * Set load more listener.
     *
     * @param mOnLoadMoreListener onLoadMore interface.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        // The listener is called from the scroll callback on the UI thread; pair each load with a
        // later setLoaded call.
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the layout that matches the view-type code, each with its own holder class; the
        // final null return is not reached for the four codes getItemViewType produces.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.favourite_child_view, parent, false);
            return new ViewHolder(view, mCallback);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_FEATURED_CHANNELS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_watch_history_item, parent, false);
            return new ItemRowHolder(view, mCallback);
        } else if (viewType == VIEW_TYPE_ITEM_RADIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_history_layout, parent, false);
            return new RadioHistoryViewHolder(view, mCallback);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's binding runs first, before any type-specific view state is set.
        super.onBindViewHolder(holder,position);
        if (holder instanceof ViewHolder) {

            ViewHolder holderItem = (ViewHolder) holder;
            // Only binds when the list has entries; with a null or empty list the holder keeps
            // whatever it last displayed.
            if (itemList != null && itemList.size() > 0) {
                // Content-blocked items are drawn at half opacity and lose their type tag; the
                // value "1" is compared case-insensitively and a null flag counts as not blocked.
                if (itemList.get(position).getIsContentBlock()!=null && itemList.get(position).getIsContentBlock().equalsIgnoreCase("1")){
                    holderItem.containerLayout.setAlpha(0.5f);
                    holderItem.typeIv.setVisibility(View.GONE);
                }
                if (itemList.get(position) != null) {
                    holderItem.progressBar.setVisibility(View.GONE);
                    holderItem.thumbnailIv.setVisibility(View.VISIBLE);
                    String image;
                    image = itemList.get(position).getImageURL();
                    // Picasso shows the waiting cover until the image loads; the request is bound
                    // to this holder's ImageView, so a recycled view drops its earlier request.
                    Picasso.with(mContext)
                            .load(image)
                            .placeholder(R.drawable.icon_cover_waiting)
                            .into(holderItem.thumbnailIv);

                    // With multiple subscriptions, Subscription and the two Hybrid types skip
                    // ShowTags: a locked item only hides the tag, and an unlocked one shows the
                    // purchase icon. Only "Subscription" ignores case here, while both Hybrid
                    // values must match exactly.
                    if (myConfiguration.isMultipleSubscription()) {
                        if (itemList.get(position).getPurchaseType().equalsIgnoreCase("Subscription") || itemList.get(position).getPurchaseType().equals("Hybrid") || itemList.get(position).getPurchaseType().equals("Hybrid_Purchased")){
                            if (itemList.get(position).getIsLock().equalsIgnoreCase("1")){
                                holderItem.typeIv.setVisibility(View.GONE);
                            }else {
                                holderItem.purchaseIv.setVisibility(View.VISIBLE);
                                holderItem.typeIv.setVisibility(View.GONE);
                            }

                        } else {
                            ShowTags(holderItem, position);
                        }

                    } else {
                        ShowTags(holderItem, position);
                    }

                    // A selected card shows the overlay and check icon and is inset by margin_5 on
                    // all sides, so the highlight appears as a border; padding returns to zero
                    // when unselected.
                    if (isIndexSelected(position)) {
                        holderItem.selectedForegroundImageView.setVisibility(View.VISIBLE);
                        holderItem.selectedFavourite.setVisibility(View.VISIBLE);
                        int padding = (int) mContext.getResources().getDimension(R.dimen.margin_5);

                        holderItem.containerLayout.setPadding(padding, padding, padding, padding);

                    } else {
                        holderItem.selectedForegroundImageView.setVisibility(View.GONE);
                        holderItem.containerLayout.setPadding(0, 0, 0, 0);
                        holderItem.selectedFavourite.setVisibility(View.GONE);
                    }
                } else {
                    holderItem.thumbnailIv.setVisibility(View.GONE);
                    holderItem.progressBar.setVisibility(View.VISIBLE);
                }

            }
        } else if (holder instanceof ItemRowHolder) {

            ItemRowHolder holderItem = (ItemRowHolder) holder;
            // Opacity is reset first because the holder may be recycled from a blocked item drawn
            // at 0.3.
            holderItem.parentContainer.setAlpha(1);
            if (itemList != null && itemList.size() > 0) {
                AllItem data = itemList.get(position);


                // An itemID of "-1" marks a "view all" tile: only its banner image is loaded, with
                // banner placeholder and error drawables, and the channel fields are left as they
                // are.
                if (data.getItemID().equalsIgnoreCase("-1")) {
                    holderItem.view_all_image.setVisibility(View.VISIBLE);
                    Picasso.with(holderItem.itemView.getContext())
                            .load(data.getImageURL())
                            .placeholder(R.drawable.icon_banner_waiting)
                            .error(R.drawable.icon_banner_error)
                            .into(holderItem.view_all_image);
                } else {
                    holderItem.view_all_image.setVisibility(View.GONE);

                    Picasso.with(holderItem.itemView.getContext())
                            .load(data.getImageURL())
                            .into(holderItem.channelIv);
                    holderItem.channelName.setText(data.getTitle());
                    holderItem.channelNumberTv.setText(data.getChannelNo());
                    // Lock overlay, tag visibility and opacity are reset before the tag rules run,
                    // so a recycled card does not keep a previous item's state.
                    holderItem.lockRl.setVisibility(View.GONE);
                    holderItem.typeIv.setVisibility(View.VISIBLE);
                    holderItem.parentContainer.setAlpha(1);
                    // Tag rules apply in this order: blocked, locked, no purchase type, Free when
                    // the config's free-tag flag is "1", Purchased, Transactional, and anything
                    // else. For example, a Free item whose flag is "0" fails every later test and
                    // reaches the last branch, which hides both tag and text.
                    if (data.getIsContentBlock()!=null && data.getIsContentBlock().equalsIgnoreCase("1")){
                        holderItem.typeIv.setVisibility(View.GONE);
                        holderItem.parentContainer.setAlpha(0.3f);
                    } else {
                        if (data.getIsLock()!=null && data.getIsLock().equalsIgnoreCase("1")){
                            holderItem.typeIv.setBackgroundResource(R.drawable.tag_locked);
                        } else if (itemList.get(position).getPurchaseType()==null){
                            holderItem.typeIv.setVisibility(View.GONE);
                        } else if (itemList.get(position).getPurchaseType().equalsIgnoreCase("Free")
                                && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
                            holderItem.typeIv.setBackgroundResource(R.drawable.ic_free_green);
                            holderItem.txttag.setVisibility(View.VISIBLE);
                            holderItem.txttag.setText(appConfiguration.getData().getTranslations().getFree_text());
                        } else if (itemList.get(position).getPurchaseType().equalsIgnoreCase("Purchased")) {
                            holderItem.typeIv.setBackgroundResource(R.drawable.tag_purchased);
                        } else if (itemList.get(position).getPurchaseType().equalsIgnoreCase("Transactional")) {
                            // Builds a fresh MyConfiguration on each bind of a Transactional item;
                            // when payments are restricted, the locked tag replaces the premium
                            // tag and its label.
                            MyConfiguration configuration = new MyConfiguration(mContext, (Activity) mContext);
                            if (configuration.isPaymentRestrict()){
                                holderItem.typeIv.setBackgroundResource(R.drawable.locked_tag);
                            } else {
                                holderItem.typeIv.setBackgroundResource(R.drawable.ic_premium_red);
                                holderItem.txttag.setVisibility(View.VISIBLE);
                                holderItem.txttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
                            }
                        } else {
                            holderItem.typeIv.setVisibility(View.GONE);
                            holderItem.txttag.setVisibility(View.GONE);
                        }
                    }

                    // The premium badge is shown only when the channel type is "premium", ignoring
                    // case; a null type hides it.
                    if (data.getChannelType() != null && data.getChannelType().equalsIgnoreCase("premium"))
                        holderItem.channelType.setVisibility(View.VISIBLE);
                    else
                        holderItem.channelType.setVisibility(View.GONE);


                    // Channel cards show the selection overlay and icon without changing padding,
                    // unlike poster and radio cards.
                    if (isIndexSelected(position)) {
                        holderItem.selectedForegroundImageView.setVisibility(View.VISIBLE);
                        holderItem.selectedFavourite.setVisibility(View.VISIBLE);

                    } else {
                        holderItem.selectedForegroundImageView.setVisibility(View.GONE);
                        holderItem.selectedFavourite.setVisibility(View.GONE);
                    }
                    // The HD label appears only when isHD equals "1", ignoring case; null counts
                    // as not HD.
                    if (data.getIsHD() != null && data.getIsHD().equalsIgnoreCase("1")) {
                        holderItem.isHdTv.setVisibility(View.VISIBLE);
                    } else {
                        holderItem.isHdTv.setVisibility(View.GONE);
                    }

                }

            }
        } else if (holder instanceof RadioHistoryViewHolder) {
            RadioHistoryViewHolder holderItem = (RadioHistoryViewHolder) holder;
            // The radio row hides its lock overlay and restores full opacity and tag visibility
            // before applying the block and subscription rules.
            holderItem.lockRl.setVisibility(View.GONE);
            Picasso.with(holderItem.program_img.getContext())
                    .load(itemList.get(position).getImageURL())
                    .into(holderItem.program_img);
            holderItem.containerLayout.setAlpha(1);
            holderItem.typeIv.setVisibility(View.VISIBLE);
            // A blocked radio item is dimmed to 0.3 with no tag; an unblocked one hides the tag
            // only when both isSubscribed and radioSubscibed are true, and otherwise shows the
            // locked tag.
            if (itemList.get(position).getIsContentBlock()!=null && itemList.get(position).getIsContentBlock().equalsIgnoreCase("1")){
                holderItem.typeIv.setVisibility(View.GONE);
                holderItem.containerLayout.setAlpha(0.3f);
            } else {
                if(isSubscribed && radioSubscibed) {
                    holderItem.typeIv.setVisibility(View.GONE);
                }else {
                    holderItem.typeIv.setVisibility(View.VISIBLE);
                    holderItem.typeIv.setBackgroundResource(R.drawable.tag_locked);
                }
            }


            // A selected radio card gets the same margin_5 inset as a selected poster card.
            if (isIndexSelected(position)) {
                holderItem.selectedForegroundImageView.setVisibility(View.VISIBLE);
                holderItem.selectedFavourite.setVisibility(View.VISIBLE);
                int padding = (int) mContext.getResources().getDimension(R.dimen.margin_5);

                holderItem.containerLayout.setPadding(padding, padding, padding, padding);

            } else {
                holderItem.selectedForegroundImageView.setVisibility(View.GONE);
                holderItem.selectedFavourite.setVisibility(View.GONE);
            }
            holderItem.radio_name.setText(itemList.get(position).getTitle());
            // Shows the frequency string of the item as given.
            holderItem.radio_freq.setText(itemList.get(position).getFrequency());
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row only needs its spinner set to indeterminate, since it has no data to
            // bind.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null element always maps to the loading row, whatever the tab type.
        if (itemList.get(position) == null) {
            /* check for a progress */
            return VIEW_TYPE_LOADING;
        } else {// item view
            // Channel tabs use type 0, radio tabs type 2, and movie or series tabs type 3; any
            // other tabType falls back to the loading row, so its items show only a spinner.
            if (tabType.equalsIgnoreCase("favourite_channels") || tabType.equalsIgnoreCase("watched_channels")) {
                return ITEM_VIEW_TYPE_FEATURED_CHANNELS;
            } else if ((tabType.equalsIgnoreCase("favourite_radio") || tabType.equalsIgnoreCase("watched_radio"))) {
                return VIEW_TYPE_ITEM_RADIO;
            } else if (tabType.equalsIgnoreCase("favourite_movies") || tabType.equalsIgnoreCase("favourite_series")
                    || tabType.equalsIgnoreCase("watched_movies") || tabType.equalsIgnoreCase("watched_series"))
                return VIEW_TYPE_ITEM;
            else
                return VIEW_TYPE_LOADING;

        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty one, so the RecyclerView shows nothing
        // rather than failing.
        if (itemList != null && itemList.size() != 0) {
            return this.itemList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holder for movie and series posters; it keeps its own reference to the callback given at
     * creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView thumbnailIv;
        public ImageView selectedForegroundImageView;
        public ImageView selectedFavourite;
        public RelativeLayout containerLayout;
        private ClickListener  mCallback;
        public ProgressBar progressBar;
        /* for tag show */
        protected ImageView typeIv, purchaseIv;
        private TextView txttag;
        public ViewHolder(View view, ClickListener mCallback) {
            super(view);
            this.mCallback = mCallback;
            thumbnailIv = (ImageView) view.findViewById(R.id.thumbnail_iv);
            selectedForegroundImageView = (ImageView) view.findViewById(R.id.selected_foreground_iv);
            selectedFavourite = (ImageView) view.findViewById(R.id.selected_icon);
            containerLayout = (RelativeLayout) view.findViewById(R.id.card_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            typeIv = itemView.findViewById(R.id.type_iv);
            purchaseIv = itemView.findViewById(R.id.purchase_iv);
            txttag=itemView.findViewById(R.id.txttag);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //mis-clicking prevention
            Utility.doubleClickHandler(v);
            // Taps on blocked items go to Utility.contentBlockClick instead of the callback; the
            // item is looked up again by the current adapter position.
            if (itemList.get(getAdapterPosition()).getIsContentBlock()!=null && itemList.get(getAdapterPosition()).getIsContentBlock().equalsIgnoreCase("1")){
                Utility.contentBlockClick(mContext);
            } else {
                if (mCallback != null)
                    mCallback.onClick(this.getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {

            if (mCallback != null) {
                // Long press is passed on even for blocked items, and returning true consumes the
                // event so no ordinary click follows.
                mCallback.onLongClick(getAdapterPosition());
            }

            return true;
        }
    }

    // Progress Bar View Holder
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Spinner shown for null entries while more data loads.
         */
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Call this after the new page is added to itemList, so that later scrolling can trigger
     * another load.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Channel item holder
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView selectedForegroundImageView;
        ImageView selectedFavourite;
        TextView channelName;
        TextView channelNumberTv;
        ProgressBar progress_bar;
        ImageView channelIv, view_all_image;
        RelativeLayout parentContainer, lockRl;
        TextView isHdTv;
        TextView txttag;
        private ImageView channelType,typeIv;

        public ItemRowHolder(View view, ClickListener mCallback) {
            super(view);
            // Assigns the adapter's mCallback rather than a holder field, so creating a holder
            // replaces the adapter-wide callback with the one passed in.
            FavouriteGridViewAdapter.this.mCallback = mCallback;
            this.progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar_channel_home);
            this.channelIv = (ImageView) itemView.findViewById(R.id.program_img);
            this.view_all_image = (ImageView) itemView.findViewById(R.id.view_all_image);
            this.parentContainer = (RelativeLayout) itemView.findViewById(R.id.channel_rl);
            this.lockRl = (RelativeLayout) itemView.findViewById(R.id.lock_rl);
            this.channelName = (TextView) itemView.findViewById(R.id.channel_name);
            this.channelNumberTv = (TextView) itemView.findViewById(R.id.channel_number_tv);
            this.isHdTv = (TextView) itemView.findViewById(R.id.is_hd_tv);
            this.channelType = (ImageView) itemView.findViewById(R.id.channelType);
            this.typeIv=itemView.findViewById(R.id.first_type_iv);
            this.txttag=itemView.findViewById(R.id.txttag);
            this.selectedForegroundImageView = (ImageView) itemView.findViewById(R.id.selected_foreground_iv);
            this.selectedFavourite = (ImageView) itemView.findViewById(R.id.selected_icon);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The card is disabled for 1000 ms after a tap to absorb repeated taps; the Handler
            // posts to the looper of the thread creating it, which here is the UI thread handling
            // the click.
            v.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 1000);

            if (mCallback != null)
                mCallback.onClick(this.getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // The double-click handler runs before the long-press callback, and true is returned
            // to consume the event.
            Utility.doubleClickHandler(v);
            if (mCallback != null) {
                mCallback.onLongClick(getAdapterPosition());
            }

            return true;
        }
    }

    /**
     * Show purchase type tags
     *
     * @param holderItem
     * @param position
     */
    private void ShowTags(ViewHolder holderItem, int position) {
        //free
        if(itemList.get(position).getPurchaseType().equalsIgnoreCase("Free")
                && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
            // ShowTags applies to poster cards only. Free shows the green tag with the translated
            // free text when the config flag is "1"; Purchased changes only the tag background;
            // Transactional shows locked or premium depending on payment restriction; any other
            // type hides the tag and text.
            holderItem.typeIv.setVisibility(View.VISIBLE);
                holderItem.txttag.setVisibility(View.VISIBLE);
                holderItem.typeIv.setBackgroundResource(R.drawable.ic_free_green);
                holderItem.txttag.setText(appConfiguration.getData().getTranslations().getFree_text());
        }
        //purchased
        else if (itemList.get(position).getPurchaseType().equalsIgnoreCase("Purchased")){
            // Only the background changes here, so the tag's visibility stays as earlier binding
            // left it.
            holderItem.typeIv.setBackgroundResource(R.drawable.tag_purchased);

        }else if (itemList.get(position).getPurchaseType().equalsIgnoreCase("Transactional")){
            // This path builds MyConfiguration with HomeActivity.getInstance() as its activity
            // instead of the adapter's context.
            MyConfiguration configuration=new MyConfiguration(mContext,HomeActivity.getInstance());
            if (configuration.isPaymentRestrict()){ //payment restrict
                holderItem.typeIv.setBackgroundResource(R.drawable.locked_tag);
            }else {//payment enable
                holderItem.typeIv.setVisibility(View.VISIBLE);
                holderItem.txttag.setVisibility(View.VISIBLE);
                holderItem.typeIv.setBackgroundResource(R.drawable.ic_premium_red);
                holderItem.txttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
            }

        }else {
            // Hiding both the image and the text keeps a recycled holder from showing a previous
            // item's label.
            holderItem.typeIv.setVisibility(View.GONE);
            holderItem.txttag.setVisibility(View.GONE);
        }
    }

    /**
     * Radio history holder
     */
    public class RadioHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        /**
         * Holder for radio history cards; it keeps its own callback reference taken from the
         * constructor.
         */
        private ClickListener mCallback;
        public RelativeLayout lockRl;
        ImageView program_img, typeIv;
        private TextView radio_freq;
        private TextView radio_name;
        ImageView selectedForegroundImageView;
        ImageView selectedFavourite;
        public RelativeLayout containerLayout;

        RadioHistoryViewHolder(View itemView, ClickListener mCallback) {
            super(itemView);
            this.mCallback = mCallback;
            this.program_img = (ImageView) itemView.findViewById(R.id.program_img);
            selectedForegroundImageView = (ImageView) itemView.findViewById(R.id.selected_foreground_iv);
            selectedFavourite = (ImageView) itemView.findViewById(R.id.selected_icon);
            containerLayout = (RelativeLayout) itemView.findViewById(R.id.parent_ll);
            this.lockRl = (RelativeLayout) itemView.findViewById(R.id.lock_rl);
            this.radio_freq = (TextView) itemView.findViewById(R.id.radio_freq);
            this.radio_name = (TextView) itemView.findViewById(R.id.radio_name);
            this.typeIv=itemView.findViewById(R.id.first_type_iv);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            if (mCallback != null) {
                // Long press passes the current adapter position and consumes the event by
                // returning true.
                mCallback.onLongClick(this.getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onClick(final View v) {
            // Same 1000 ms tap lock as the channel card; the callback runs right away, while the
            // view is re-enabled later.
            v.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 1000);

            if (mCallback != null)
                mCallback.onClick(this.getAdapterPosition());
        }
    }


}
