/*
 * Builds the rows of a profile or settings menu in a RecyclerView, using one of two layouts chosen
 * by the isTablet flag. The phone layout takes a list of plain titles: a "Profile pic" title
 * becomes a header showing the user's picture, name and location, and every other title becomes a
 * menu row whose icon is found by matching the title against translated labels. The tablet layout
 * takes SettingTablet items and swaps each icon between inactive and active images from the item's
 * selected state. Both constructors read the stored app configuration from default
 * SharedPreferences, and row taps go to one optional OnSectionClickListener as adapter positions.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.Calendar;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.ProfileTabMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ProfileTabTabActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.setting_tablet.SettingTablet;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Only one of the two lists is filled, depending on the constructor, so isTablet must match the
 * constructor used: getItemCount and onBindViewHolder read listProfileTablet when it is true and
 * dataList when it is false.
 */
public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row titles for the phone layout; set only by the first constructor and read by position in
     * onBindViewHolder.
     */
    List<String> dataList;
    Context mContext;

    /**
     * Configuration parsed from the "MyObject" preference; its translations supply the labels that
     * row titles are compared against to pick icons.
     */
    AppConfiguration appConfiguration;
    /**
     * Default SharedPreferences of the given context, read again at bind time for the user's name,
     * city, country, picture URL and Facebook-picture flag.
     */
    private SharedPreferences shared;
    private boolean isTablet;
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int ITEM_VIEW_TYPE_MOBILE = 0;
    public final int ITEM_VIEW_TYPE_TABLET = 1;

    /**
     * Items for the tablet layout; set only by the second constructor, whose boolean flag is never
     * read.
     */
    List<SettingTablet> listProfileTablet;

    /**
     * Phone constructor; leaves listProfileTablet null. A stored "MyObject" string is expected
     * here: with none, json is null and the StringReader constructor throws before any parsing.
     */
    public ProfileAdapter(Context mContext, List<String> dataList, boolean isTablet) {
        this.dataList = dataList;
        this.mContext = mContext;
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        // Gson parses the stored JSON text straight into AppConfiguration; the lenient reader
        // built above is not passed to it.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        this.isTablet = isTablet;
    }

    /**
     * Tablet constructor; does the same configuration load as the other constructor but fills
     * listProfileTablet and leaves dataList null.
     */
    public ProfileAdapter(Context mContext, List<SettingTablet> listProfileTablet, boolean isTablet, boolean flag) {
        this.listProfileTablet = listProfileTablet;
        this.mContext = mContext;
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        this.isTablet = isTablet;
    }

    /**
     * Picks the row layout by view type; any value other than the phone type, including unexpected
     * ones, falls to the tablet layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case ITEM_VIEW_TYPE_MOBILE:
                v = inflater.inflate(R.layout.profile_adapter_item, parent, false);
                viewHolder = new RowHolder(v);
                break;
            case ITEM_VIEW_TYPE_TABLET:
            default:
                v = inflater.inflate(R.layout.profile_adapter_tablet_item, parent, false);
                viewHolder = new TabletRowHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * The holder is cast to the class made for its view type in onCreateViewHolder. Views are
     * recycled, so each branch sets every visibility it uses on each bind rather than relying on
     * the layout's defaults.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_VIEW_TYPE_MOBILE:
                final RowHolder rowHolder = (RowHolder) holder;
                Log.e("dataList", "Values = " + dataList.get(position));
                // The header row is recognised only by the literal title "Profile pic" (any letter
                // case), not by a translated label, so the caller must put that exact text in
                // dataList.
                if (dataList.get(position).equalsIgnoreCase("Profile pic")) {
                    rowHolder.profileImageRl.setVisibility(View.VISIBLE);
                    rowHolder.profileMenuRl.setVisibility(View.GONE);
                    rowHolder.smartfren_img.setVisibility(View.GONE);

                    DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
                    int width = displaymetrics.widthPixels;
                    int height = displaymetrics.heightPixels;
                    // The header is resized only when the screen height minus 410 dp still exceeds
                    // 270 dp. For example, if 410 dp and 270 dp convert to 1230 and 810 pixels, a
                    // 2400-pixel screen gives 1170, which passes, so the header becomes full width
                    // by 1170 pixels; a 1920-pixel screen gives 690, so the header keeps its
                    // layout size.
                    if ((height - Utility.convertDpToPixel(mContext, 410)) > Utility.convertDpToPixel(mContext, 270)) {
                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                                width,
                                height - Utility.convertDpToPixel(mContext, 410)
                        );
                        rowHolder.profileImageRl.setLayoutParams(frameLayoutParams);
                    }

                    rowHolder.userNameTv.setText(shared.getString("full_name", null));
                    // Missing preferences are joined as the text "null", so with nothing stored
                    // the label reads "null, null".
                    rowHolder.locationTv.setText(shared.getString("city", null) + ", " + shared.getString("country", null));
                    Calendar date = Calendar.getInstance();
                    String strImage = shared.getString("ProfileImg", null);
                    // Append a timestamp to bypass image caching unless the Facebook picture is used
                    if (!shared.getBoolean("showProfilePicOfFacebook", false))
                        strImage += "?" + date.getTimeInMillis() + "";

                    // The placeholder shows while the image loads, and the same default picture is
                    // shown if loading fails.
                    Picasso.with(mContext).load(strImage).placeholder(R.drawable.profile_default).error(R.drawable.profile_default).into(rowHolder.profileIv);
                    rowHolder.profileIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The portrait_only resource flag decides which profile screen opens
                            // when the picture is tapped: the phone activity when it is true, the
                            // tablet activity otherwise.
                            if (mContext.getResources().getBoolean(R.bool.portrait_only))
                                Utility.startActivity(mContext, ProfileTabMobActivity.class, false, null);
                            else
                                Utility.startActivity(mContext, ProfileTabTabActivity.class, false, null);
                        }
                    });
                } else {
                    // Menu rows hide the header part and show the menu part; the menu part carries
                    // the click listener set in RowHolder.
                    rowHolder.profileImageRl.setVisibility(View.GONE);
                    rowHolder.profileMenuRl.setVisibility(View.VISIBLE);
                    rowHolder.itemTitleTv.setText(dataList.get(position));
                    rowHolder.smartfren_img.setVisibility(View.GONE);

                    // The title is compared case-insensitively with each translated label in turn,
                    // and the first match sets the icon. A title that matches none sets no image,
                    // so a recycled row keeps the icon of whatever it showed before.
                    if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_list_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_favourites);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getWatch_history_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_history);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getRecordings_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_recordings);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getNotifications_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_notifications);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getSubscription_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_subscription);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getGenre_preferrences_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_settings_genre_normal);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_devices())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_my_devices);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getEdit_profile_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_edit_profile);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getScreen_settings_name())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_settings);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getSign_out_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_profile_sign_out);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getFeedback_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_feedback);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getChannel_list_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.icon_settings_channellist);
                    } else if (dataList.get(position).equalsIgnoreCase(appConfiguration.getData().getTranslations().getCarddetails_text())) {
                        rowHolder.itemImage.setImageResource(R.drawable.ic_card_icon);
                    }

                    // btn is hidden only at positions 3, 6 and 9 of the list and shown everywhere
                    // else, so the result depends on where titles sit in dataList, not on their
                    // text.
                    if (position == 3 || position == 6 || position == 9) {
                        rowHolder.btn.setVisibility(View.GONE);
                    } else {
                        rowHolder.btn.setVisibility(View.VISIBLE);
                    }

                    // b3 is reset to hidden first because holders are reused; it is shown again
                    // only at position 6 and only when Utility.isChannelEnable returns false for
                    // this context.
                    rowHolder.b3.setVisibility(View.GONE);
                    if (position == 6 && !Utility.isChannelEnable(mContext)) {
                        rowHolder.b3.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case ITEM_VIEW_TYPE_TABLET:
            default:
                TabletRowHolder tabletRowHolder = (TabletRowHolder) holder;

                // A null title skips the text and icon setup altogether and only applies the
                // unselected look, so such a row keeps the text and icon of its previous binding.
                if (listProfileTablet.get(position).getTitle() != null) {
                    tabletRowHolder.title_tv.setText(listProfileTablet.get(position).getTitle());
                    // This first chain always sets the inactive icon for a known label; when the
                    // item is selected, the chain below replaces it with the active variant of the
                    // same label.
                    if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getNotifications_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.notification_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSettings_parentalcontrol())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.pg_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_devices())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.devices_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getPlayer_video_quality())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.vquality_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSettings_language())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.language_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSubscription_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.subscription_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getGenre_preferrences_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.icon_settings_genre_normal);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_info_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.info_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getTerms_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.terms_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getFeedback_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.feedback_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getAbout_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.about_inactive);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getChannel_list_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.icon_settings_channellist_gray);
                    } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getCarddetails_text())) {
                        tabletRowHolder.mainImage.setImageResource(R.drawable.ic_card_icon);
                    }

                    // Selected items show the select button, white text and the active icon, while
                    // unselected items hide the button and use the white_silver colour with the
                    // inactive icon set above.
                    if (listProfileTablet.get(position).isSelected()) {
                        tabletRowHolder.select.setVisibility(View.VISIBLE);
                        tabletRowHolder.title_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                        if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getNotifications_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.notification_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSettings_parentalcontrol())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.pg_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_devices())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.devices_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getPlayer_video_quality())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.vquality_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSettings_language())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.language_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getSubscription_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.subscription_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getGenre_preferrences_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.icon_settings_genre_selected);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_info_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.info_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getTerms_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.terms_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getFeedback_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.feedback_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getAbout_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.about_active);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getChannel_list_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.icon_settings_channellist_red);
                        } else if (listProfileTablet.get(position).getTitle().equalsIgnoreCase(appConfiguration.getData().getTranslations().getCarddetails_text())) {
                            tabletRowHolder.mainImage.setImageResource(R.drawable.card_icon);
                        }
                    } else {
                        tabletRowHolder.select.setVisibility(View.GONE);
                        tabletRowHolder.title_tv.setTextColor(mContext.getResources().getColor(R.color.white_silver));
                    }
                } else {
                    tabletRowHolder.select.setVisibility(View.GONE);
                    tabletRowHolder.title_tv.setTextColor(mContext.getResources().getColor(R.color.white_silver));
                }
                break;
        }
    }

    /**
     * Every row gets the same view type, so the adapter never mixes phone and tablet layouts in
     * one list.
     */
    @Override
    public int getItemViewType(int position) {
        if (isTablet)
            return ITEM_VIEW_TYPE_TABLET;
        else
            return ITEM_VIEW_TYPE_MOBILE;
    }

    /**
     * Counts the list that matches isTablet; the other list is null, so calling this with the
     * wrong constructor and flag pairing fails.
     */
    @Override
    public int getItemCount() {
        if (isTablet)
            return listProfileTablet.size();
        else
            return dataList.size();
    }

    /**
     * Registers the single receiver of row taps; a later call replaces the earlier listener, and
     * with none set, taps are ignored.
     */
    public void setSectionClickListener(OnSectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    /**
     * Read at click time by both holder types, so a listener set after the rows are bound still
     * receives their taps.
     */
    public OnSectionClickListener mSectionClickListener;

    /**
     * Callback for row taps. It is given the holder's current adapter position, which RecyclerView
     * reports as NO_POSITION (-1) when the holder is no longer bound to an item.
     */
    public interface OnSectionClickListener {
        void onSectionClick(int position);
    }

    /**
     * Holder for the phone layout. It holds the views of both the header and the menu row, because
     * onBindViewHolder switches between them on the same inflated view.
     */
    public class RowHolder extends RecyclerView.ViewHolder {

        private TextView userNameTv, locationTv, itemTitleTv;
        private ImageView itemImage, profileIv, smartfren_img;
        private RelativeLayout profileMenuRl, profileImageRl;
        private Button btn, b3;

        public RowHolder(View itemView) {
            super(itemView);

            // All views are looked up once here, so onBindViewHolder can reuse them on every bind
            // without searching the view tree again.
            itemImage = itemView.findViewById(R.id.item_img);
            profileIv = itemView.findViewById(R.id.profile_img);
            smartfren_img = itemView.findViewById(R.id.smartfren_img);
            itemTitleTv = itemView.findViewById(R.id.item_title_tv);
            userNameTv = itemView.findViewById(R.id.user_name_tv);
            locationTv = itemView.findViewById(R.id.location_tv);
            profileMenuRl = itemView.findViewById(R.id.profile_menu_rl);
            profileImageRl = itemView.findViewById(R.id.profile_image_rl);
            btn = itemView.findViewById(R.id.b2);
            b3 = itemView.findViewById(R.id.b3);

            // Only the menu part takes taps, so on the header row, where it is hidden, taps reach
            // the listener only through the picture's own click handler.
            profileMenuRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Utility.doubleClickHandler is given the tapped view before the listener is
                    // called, for every tap on a menu row.
                    Utility.doubleClickHandler(view);
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Holder for the tablet layout, with the row icon, the title and the select button that
     * onBindViewHolder shows for selected items.
     */
    public class TabletRowHolder extends RecyclerView.ViewHolder {
        private ImageView mainImage;
        private TextView title_tv;
        private Button select;

        public TabletRowHolder(View itemView) {
            super(itemView);
            mainImage = itemView.findViewById(R.id.main_iv);
            title_tv = itemView.findViewById(R.id.title_tv);
            select = itemView.findViewById(R.id.select);

            // Here the whole row takes the tap, unlike the phone holder, where only the menu part
            // does; it reports the position in the same way.
            itemView.setOnClickListener(new View.OnClickListener() {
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
