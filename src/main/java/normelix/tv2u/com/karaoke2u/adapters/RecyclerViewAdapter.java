/*
 * Builds the navigation drawer from a flat list of Item rows: one header row with the user's
 * picture, name and location, followed by parent and child menu rows. The constructor reads stored
 * preferences and parses the app configuration JSON once. onBindViewHolder styles each row,
 * highlights the row at HomeActivity.selectedPosition, and lets expandable parents move their
 * CHILD rows out of and back into the backing list. Taps on other rows reach
 * ListHeaderViewHolder.onClick, which maps the row's titleTextId to a HomeActivity tab or a
 * started activity, often after a connectivity check. The click code casts the context to
 * HomeActivity, so the adapter must be created with that activity.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.child_activities.AboutMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.AboutTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.DeviceManagerWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FeedBackMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FeedBackTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HelpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HelpTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HistoryMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HistoryTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PrivacyPolicyBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PrivacyPolicyBeforeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ProfileTabMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ProfileTabTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SettingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.RoundedTransformation;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Declared with the generic ViewHolder type, but every holder it creates is a
 * ListHeaderViewHolder, and onBindViewHolder casts to that class; an unknown view type makes
 * onCreateViewHolder return null.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants. getItemViewType returns Item.type unchanged, so each Item's type must
     * be one of these three values.
     */
    public static final int HEADER = 0;
    public static final int PARENT = 1;
    public static final int CHILD = 2;
    /**
     * Static, so one value is shared by every adapter instance. Clicks and updateItemSelection
     * write it, but row highlighting in onBindViewHolder reads HomeActivity.selectedPosition
     * instead.
     */
    public static int selected_item = 1;

    /**
     * The list passed by the caller, not a copy; collapsing and expanding a parent remove and
     * insert rows in this same list object.
     */
    List<Item> data = null;
    Context context;
    private boolean isTablet;
    /**
     * -1 means no count has been accepted yet; see setUnReadNotificationCount.
     */
    private int unReadNotificationCount = -1;
    private String UserSubscrptionPackage;

    /**
     * Both this and preferences are taken from the same default SharedPreferences in the
     * constructor.
     */
    private SharedPreferences shared;

    SharedPreferences preferences;
    /**
     * Read once in the constructor; later changes to these preference keys are not seen by this
     * adapter.
     */
    boolean subscription, checkedwh;

    String countrynam, city;
    String jasonValue,ful_cuntry_name;

    public AppConfiguration appConfiguration;
    MyConfiguration myConfiguration;


    /**
     * Fields rather than locals, so each header bind starts from whatever the previous header bind
     * left in them.
     */
    String profilePic, firstName, fullImgPath;
    JsonObject object;
    /**
     * Loaded once in the constructor so that binding rows does not create a Typeface from assets
     * each time.
     */
    private Typeface fontSelectedTypeface;
    private Typeface fontUnSelectedTypeface;

    public RecyclerViewAdapter(List<Item> data, Context context) {
        // The tablet flag comes from a boolean resource, so it changes with the resource
        // qualifiers and not with the device model.
        this.isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        this.data = data;
        this.context = context;
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        countrynam = shared.getString("country", null);
        city = shared.getString("city", null);
        subscription = shared.getBoolean("Subscription", false);
        checkedwh = shared.getBoolean("checkwh", false);
        jasonValue = shared.getString("MyObject", null);

        // Turns the stored country code into a display name using a Locale with an empty language,
        // for example "FR" gives "France" under an English default locale.
        if (countrynam != null) {
            Locale loc = new Locale("", countrynam);
            ful_cuntry_name = loc.getDisplayCountry();
        }
        String myObjectJson = shared.getString("MyObject", null);
        // Gson returns null for a null string, and binding calls appConfiguration.getData() for
        // the header and every menu row, so "MyObject" must hold the configuration JSON before the
        // drawer is bound.
        appConfiguration = new Gson().fromJson(myObjectJson, AppConfiguration.class);
        myConfiguration = new MyConfiguration(context, HomeActivity.getInstance());

        fontSelectedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        fontUnSelectedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

    }

    /**
     * Only the first accepted value counts: set(3) then set(5) leaves 3. Passing -1 keeps the
     * field unset, so the next call is still accepted. Each accepted value rebinds every row.
     */
    public void setUnReadNotificationCount(int count) {
        if (this.unReadNotificationCount == -1) {
            this.unReadNotificationCount = count;
            notifyDataSetChanged();

        }
    }

    /**
     * Same first-value-wins rule as the notification count: once a non-null package is stored,
     * later calls are ignored.
     */
    public void setUserSubscrptionPackage(String UserSubscrptionPackage) {
        if (this.UserSubscrptionPackage == null) {
            this.UserSubscrptionPackage = UserSubscrptionPackage;
            notifyDataSetChanged();

        }
    }

    /**
     * Builds a holder for each view type. The header has its own layout, while PARENT and CHILD
     * rows share one drawer-item layout and differ only in how they are bound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;
        LayoutInflater vi = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // All three types use the same holder class. Its constructor looks up view ids from both
        // layouts, so each holder has only the fields that its layout contains, and binding must
        // touch only those fields.
        switch (viewType) {
            case HEADER:
                v = vi.inflate(R.layout.header_layout, null);
                return new ListHeaderViewHolder(v, context);

            case PARENT:
                v = vi.inflate(R.layout.notification_drawer_item, viewGroup, false);
                return new ListHeaderViewHolder(v, context);
            case CHILD:
                v = vi.inflate(R.layout.notification_drawer_item, viewGroup, false);
                return new ListHeaderViewHolder(v, context);
            default:
                return null;
        }
    }


    /**
     * Binds one row by its Item.type. Header rows get profile data. Parent and child rows get
     * margins, selection styling, icon and title, and a click handler. Every styled property is
     * set on both branches because holders are reused across positions of the same type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
        final Item item = data.get(position);
        switch (item.type) {
            case HEADER:
                // The profile progress block and the extra header image are always hidden in the
                // header row.
                itemController.profile_progress_rl.setVisibility(View.GONE);
                itemController.smartfren_img.setVisibility(View.GONE);
                Calendar calendar = Calendar.getInstance();
                // A logged-in user gets the picture and name saved in preferences. Otherwise the
                // translated sign-in text is shown in place of a name, the address line is hidden,
                // and profilePic is not reassigned.
                if (Utility.isUserLogin(context) == true) {

                    profilePic = shared.getString("ProfileImg", null);
                    firstName = shared.getString("full_name", null);

                } else {

                    firstName = appConfiguration.getData().getTranslations().getSignin_tab_text();
                    itemController.tvAddress.setVisibility(View.GONE);

                }

                // A Facebook picture URL is loaded as stored. Any other path gets "?" plus the
                // current time in milliseconds (for example path + "?12345"), so each bind asks
                // Picasso for a different URL rather than the earlier cached image.
                if (shared.getBoolean("showProfilePicOfFacebook", false)) {
                    fullImgPath = profilePic;
                } else {
                    fullImgPath = profilePic + "?" + calendar.getTimeInMillis();
                }
                // Picasso shows the default profile drawable while loading and if loading fails,
                // and crops the result round before placing it in the header image.
                Picasso.with(context)
                        .load(fullImgPath)
                        .placeholder(R.drawable.profile_default)
                        .error(R.drawable.profile_default)
                        .transform(new RoundedTransformation())
                        .into(itemController.imProfile);

                if (firstName != null) {

                    itemController.tvHeadername.setText(firstName);
                    // Uses the stored country code, not the display name built in the constructor:
                    // city "Paris" and code "FR" give "Paris, FR".
                    itemController.tvAddress.setText(city + ", " + countrynam);

                }
                break;
            case PARENT:
            case CHILD:
                // Keeps the expandable parent on its holder so the click handler below can find
                // the parent's current index with indexOf, even after other rows have been removed
                // or inserted.
                if (item.type == PARENT && item.isExpandable)
                    itemController.refferalItem = item;

                // Child rows get fresh margins for the icon and the title. Because the view type
                // is the Item type, CHILD holders are only reused for CHILD rows, and these
                // margins never reach PARENT rows.
                if (item.type == CHILD) {
                    // The start margin is applied in raw pixels, the others are converted from dp
                    int leftIconMargin, topIconMargin, rightIconMargin, bottomTextMargin, topTextMargin,
                            leftTextMargin, rightTextMargin, bottomIconMargin;
                    // Tablet and phone differ only in these numbers. On a phone in left-to-right
                    // layout, the icon gets a raw 70 px start margin, a top margin of 8 dp and an
                    // end margin of 30 dp.
                    if (isTablet) {
                        leftIconMargin = 30;
                        topIconMargin = 12;
                        rightIconMargin = 35;
                        bottomIconMargin = 0;

                        leftTextMargin = 30;
                        topTextMargin = 15;
                        rightTextMargin = 80;
                        bottomTextMargin = 0;
                    } else {
                        leftIconMargin = 70;
                        topIconMargin = 8;
                        rightIconMargin = 30;
                        bottomIconMargin = 0;

                        leftTextMargin = 70;
                        topTextMargin = 10;
                        rightTextMargin = 70;
                        bottomTextMargin = 0;
                    }
                    // The tablet and phone branches below apply the values in the same way. In
                    // right-to-left layout, the dp-converted right value moves to the left side
                    // and the raw left value moves to the right side.
                    if (isTablet) {
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(itemController.navIcon.getLayoutParams());
                        if (context.getResources().getBoolean(R.bool.is_ltr)) {
                            marginParams.setMargins(leftIconMargin, Utility.convertDpToPixel(context, topIconMargin), Utility.convertDpToPixel(context, rightIconMargin), bottomIconMargin);
                        } else {
                            marginParams.setMargins(Utility.convertDpToPixel(context, rightIconMargin), Utility.convertDpToPixel(context, topIconMargin), leftIconMargin, bottomIconMargin);
                        }
                        // The new RelativeLayout params are built from the adjusted margin params,
                        // so the icon's parent in the row layout has to be a RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                        itemController.navIcon.setLayoutParams(layoutParams);

                        ViewGroup.MarginLayoutParams marginParams1 = new ViewGroup.MarginLayoutParams(itemController.navTitle.getLayoutParams());
                        if (context.getResources().getBoolean(R.bool.is_ltr)) {
                            marginParams1.setMargins(leftTextMargin, Utility.convertDpToPixel(context, topTextMargin), Utility.convertDpToPixel(context, rightTextMargin), bottomTextMargin);
                        } else {
                            marginParams1.setMargins(Utility.convertDpToPixel(context, rightTextMargin), Utility.convertDpToPixel(context, topTextMargin), leftTextMargin, bottomTextMargin);
                        }
                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(marginParams1);
                        itemController.navTitle.setLayoutParams(layoutParams1);
                    } else {
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(itemController.navIcon.getLayoutParams());
                        if (context.getResources().getBoolean(R.bool.is_ltr)) {
                            marginParams.setMargins(leftIconMargin, Utility.convertDpToPixel(context, topIconMargin), Utility.convertDpToPixel(context, rightIconMargin), bottomIconMargin);
                        } else {
                            marginParams.setMargins(Utility.convertDpToPixel(context, rightIconMargin), Utility.convertDpToPixel(context, topIconMargin), leftIconMargin, bottomIconMargin);
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                        itemController.navIcon.setLayoutParams(layoutParams);

                        ViewGroup.MarginLayoutParams marginParams1 = new ViewGroup.MarginLayoutParams(itemController.navTitle.getLayoutParams());
                        if (context.getResources().getBoolean(R.bool.is_ltr)) {
                            marginParams1.setMargins(leftTextMargin, Utility.convertDpToPixel(context, topTextMargin), Utility.convertDpToPixel(context, rightTextMargin), bottomTextMargin);
                        } else {
                            marginParams1.setMargins(Utility.convertDpToPixel(context, rightTextMargin), Utility.convertDpToPixel(context, topTextMargin), leftTextMargin, bottomTextMargin);
                        }
                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(marginParams1);
                        itemController.navTitle.setLayoutParams(layoutParams1);
                    }
                }

                // A row is drawn as selected only when it sits at HomeActivity.selectedPosition
                // and is not an expandable parent. The else branch resets every selected style,
                // because a reused holder may still show an earlier highlight.
                if (position == HomeActivity.selectedPosition && item.isExpandable == false) {
                    itemController.navTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                    itemController.navTitle.setTypeface(fontSelectedTypeface);
                    itemController.drawerRel.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                    itemController.pipeBt.setVisibility(View.VISIBLE);
                }

                else{
                    itemController.navTitle.setTextColor(ContextCompat.getColor(context, R.color.drawer_unselected_text_gray));
                    itemController.navTitle.setTypeface(fontUnSelectedTypeface);
                    itemController.drawerRel.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransparent));
                    itemController.pipeBt.setVisibility(View.GONE);
                }



                // A row whose text equals "Build", ignoring case, hides its icon and title and
                // shows the fixed build label instead. Text size 12 is in scaled pixels, and the
                // padding is in raw pixels.
                if(data.get(position).text.equalsIgnoreCase("Build")) {
                    itemController.navIcon.setVisibility(View.GONE);
                    itemController.navTitle.setVisibility(View.GONE);
                    itemController.buildTv.setVisibility(View.VISIBLE);
                    itemController.buildTv.setTextColor(ContextCompat.getColor(context, R.color.drawer_unselected_text_gray));
                    itemController.buildTv.setTextSize(12);
                    itemController.buildTv.setText("MEDS20210321-6");
                    itemController.buildTv.setPadding(10, 5, 3, 5);
                }else {
                    // Restores the icon and title and hides the build label, since this holder may
                    // earlier have been bound to the build row.
                    itemController.navIcon.setVisibility(View.VISIBLE);
                    itemController.navTitle.setVisibility(View.VISIBLE);
                    itemController.navIcon.setImageResource(data.get(position).drawable);
                    itemController.navTitle.setText(data.get(position).text);
                    itemController.buildTv.setVisibility(View.GONE);
                }


                // The row whose text matches the translated My Profile text always gets the
                // selected background, font and colour, whatever selectedPosition is. This
                // overrides the unselected styling above, but the pipe indicator keeps the
                // visibility set above.
                if (data.get(position).text.equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_profile_text())) {
                    itemController.drawerRel.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                    itemController.navTitle.setTypeface(fontSelectedTypeface);
                    itemController.navTitle.setTextColor(ContextCompat.getColor(context, R.color.white));

                }

                // Expandable parents show the toggle icon and replace the holder's click handling
                // with a listener that collapses or expands their children. Other rows fall back
                // to the holder's onClick.
                if (item.type == PARENT && item.isExpandable) {
                    itemController.toggleButton.setVisibility(View.VISIBLE);
                    itemController.drawerRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null invisibleChildren means the parent is currently expanded, so
                            // this tap collapses it.
                            if (item.invisibleChildren == null) {
                                // Collapse: move the following child rows out of the list
                                item.invisibleChildren = new ArrayList<>();
                                int count = 0;
                                // The index is looked up on each tap because rows before the
                                // parent may have moved since it was bound.
                                int pos = data.indexOf(itemController.refferalItem);
                                // Removes the CHILD rows that follow the parent until a non-child
                                // row or the end of the list. With [H, P, C, C, P2], pos 1 removes
                                // index 2 twice, count becomes 2, and rows 2 to 3 are reported
                                // removed.
                                while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD) {
                                    item.invisibleChildren.add(data.remove(pos + 1));
                                    count++;
                                }
                                notifyItemRangeRemoved(pos + 1, count);
                                itemController.toggleButton.setImageResource(R.drawable.drawer_menu_icon_2);
                            } else {
                                // Expand: put the hidden child rows back after the parent
                                int pos = data.indexOf(itemController.refferalItem);
                                // Puts the saved children back after the parent in their saved
                                // order. With pos 1 and two children, index ends at 4, so 4 - 1 -
                                // 1 = 2 rows are reported inserted from position 2.
                                int index = pos + 1;
                                for (Item i : item.invisibleChildren) {
                                    data.add(index, i);
                                    index++;
                                }
                                notifyItemRangeInserted(pos + 1, index - pos - 1);
                                itemController.toggleButton.setImageResource(R.drawable.drawer_menu_icon_1);
                                // Setting the list back to null marks the parent as expanded, so
                                // the next tap collapses it again.
                                item.invisibleChildren = null;
                            }
                        }
                    });
                } else {
                    // Listeners are assigned on every bind because a reused holder may have
                    // carried an expandable parent's toggle listener.
                    itemController.toggleButton.setVisibility(View.GONE);
                    itemController.drawerRel.setOnClickListener(itemController);
                }
                break;
        }

    }

    /**
     * Stores the static selection and rebinds all rows. Highlighting reads
     * HomeActivity.selectedPosition, so callers must update that value for the visible selection
     * to change.
     */
    public void updateItemSelection(int selected_item) {
        RecyclerViewAdapter.selected_item = selected_item;
        notifyDataSetChanged();
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The Item's type is used directly as the view type, which routes it to the matching case
        // in onCreateViewHolder.
        return data.get(position).type;
    }


    /**
     * One drawer row. text is what is displayed and compared against "Build" and the profile
     * label. titleTextId is the string resource id that onClick dispatches on.
     */
    public static class Item {
        public int type;
        public String text;
        public boolean isExpandable;
        /**
         * Holds the CHILD rows removed from the list while this parent is collapsed. It is null
         * while expanded.
         */
        public List<Item> invisibleChildren;
        /**
         * Drawable resource id shown as the row icon, set with setImageResource when the row is
         * not the build row.
         */
        public int drawable;
        public int titleTextId;

        /**
         * Leaves every field at its default, so type is 0, which equals HEADER.
         */
        public Item() {
        }

        public Item(int type, String text, boolean isExpandable, int drawable, int titleTextId) {
            this.type = type;
            this.text = text;
            this.titleTextId = titleTextId;
            this.isExpandable = isExpandable;
            this.drawable = drawable;
        }
    }

    /**
     * A single holder class serves all three view types. It also acts as the click listener for
     * rows that are not expandable parents.
     */
    public class ListHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Item refferalItem;
        public TextView navTitle;
        public TextView notificationCountTv;
        public TextView subscrptionTv;
        public TextView buildTv;
        ImageView toggleButton;

        public TextView tvHeadername;
        public TextView tvAddress, profile_status_val_tv;
        ImageView imProfile, navIcon, smartfren_img;
        Context context;
        private ConnectionDetector cd;
        RelativeLayout drawerRel, profile_progress_rl;
        private ProgressBar pb_profile_percentage;
        Button pipeBt;

        public ListHeaderViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Used in onClick to check connectivity before screens that need the network are
            // opened.
            cd = new ConnectionDetector(context);

            // Registered on the whole row. Parent and child rows also get a listener on drawerRel
            // during binding.
            itemView.setOnClickListener(this);

            // Ids from both the header layout and the drawer-item layout are looked up, and any id
            // missing from the inflated layout leaves its field null.
            navTitle = (TextView) itemView.findViewById(R.id.tv_NavTitle);
            navIcon = (ImageView) itemView.findViewById(R.id.iv_NavIcon);
            smartfren_img = (ImageView) itemView.findViewById(R.id.smartfren_img);
            drawerRel = (RelativeLayout) itemView.findViewById(R.id.drawer_rel);
            notificationCountTv = itemView.findViewById(R.id.tv_notification_count);
            pipeBt = itemView.findViewById(R.id.pipe_drawer);
            toggleButton = itemView.findViewById(R.id.toggle_button);
            buildTv = itemView.findViewById(R.id.build_tv);


            tvHeadername = (TextView) itemView.findViewById(R.id.name);
            tvAddress = (TextView) itemView.findViewById(R.id.address);
            imProfile = (ImageView) itemView.findViewById(R.id.profile);
            profile_progress_rl = (RelativeLayout) itemView.findViewById(R.id.profile_progress);
            profile_status_val_tv = (TextView) itemView.findViewById(R.id.profile_status_val_tv);
            pb_profile_percentage = (ProgressBar) itemView.findViewById(R.id.pb_profile_percentage);
        }

        /**
         * Shows the no-internet dialog with a null callback. Each case that calls it returns
         * straight away, which skips the final onResume and rebind.
         */
        public void showNoInternetDialog() {
            CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(context);
            customNoInternetDialog.setCallBack(null);
            customNoInternetDialog.show();
        }

        /**
         * Closes the drawer first, then decides by tapped position and titleTextId which tab or
         * activity to open.
         */
        @Override
        public void onClick(View v) {
            ((HomeActivity) context).drawerLayout.closeDrawers();
            // The holder's current adapter position, used both to compare with
            // HomeActivity.selectedPosition and to index into data.
            int position = getPosition();

            // On a tablet, a tap continues only when selectedPosition is 9 or differs from the
            // tapped position. Tapping the selected row otherwise returns early; only the header
            // row may still open sign-in there. For example, with selectedPosition 3, a tap on row
            // 3 returns and a tap on row 5 continues.
            if (isTablet) {
                if ((HomeActivity.selectedPosition == 9 || HomeActivity.selectedPosition != position)) {

                } else {
                    if (data.get(position).titleTextId == R.string.header) {
                        if (Utility.navigateToLogin(context)) {
                            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(context, SignInSignUpMobActivity.class, false, null);
                            } else {
                                Utility.startActivity(context, SignInSignUpTabActivity.class, false, null);
                            }
                        }
                    }
                    return;
                }
            } else {
                // On a phone, tapping the row that is already selected does nothing.
                if (HomeActivity.selectedPosition == position) {
                    return;
                }
            }


            // Dispatch uses the resource id and not the displayed text, so translated labels do
            // not affect which screen opens.
            int textId = data.get(position).titleTextId;
            switch (textId) {
                // Tab entries record the selection and ask HomeActivity to switch tabs, with no
                // connectivity check.
                case R.string.Home:
                    selected_item = position;
                    ((HomeActivity) context).callTab("Home");
                    break;

                case R.string.TVSeries:
                    selected_item = position;
                    ((HomeActivity) context).callTab("Series");
                    break;

                case R.string.Myrecordings:
                    // Each screen opened as a separate activity first checks connectivity and
                    // returns early when offline.
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    // The portrait_only resource, not isTablet, chooses between the Mob and Tab
                    // activity variants.
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, MyRecordingMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, MyRecordingTabActivity.class, false, null);
                    }
                    break;
                case R.string.about:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, AboutMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, AboutTabActivity.class, false, null);
                    }
                    break;
                // Only the header row logs its id. On a tablet it writes two preference flags,
                // each with its own apply, then opens the Profile tab when logged in or sign-in
                // otherwise.
                case R.string.header:
                    Log.e("textId", "textId = " + textId);
                    if (isTablet) {
                        shared.edit().putBoolean("isFromLeftMenu", true).apply();
                        shared.edit().putInt("LEFT_SELECTION_TABLET", R.string.header).apply();
                        selected_item = position;
                        if (Utility.isUserLogin(context)) {
                            ((HomeActivity) context).callTab("Profile");
                        } else {
                            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(context, SignInSignUpMobActivity.class, false, null);
                            } else {
                                Utility.startActivity(context, SignInSignUpTabActivity.class, false, null);
                            }
                        }
                    } else {
                        // On a phone the header row needs a connection. It then opens sign-in when
                        // Utility.navigateToLogin is true and the profile screen otherwise.
                        if (!cd.isConnectingToInternet()) {
                            showNoInternetDialog();
                            return;
                        }
                        if (Utility.navigateToLogin(context)) {
                            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(context, SignInSignUpMobActivity.class, false, null);
                            } else {
                                Utility.startActivity(context, SignInSignUpTabActivity.class, false, null);
                            }
                        } else {
                            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                Utility.startActivity(context, ProfileTabMobActivity.class, false, null);
                            } else {
                                Utility.startActivity(context, ProfileTabTabActivity.class, false, null);
                            }
                        }
                    }
                    break;

                case R.string.packages:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, PackageViewMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, PackageViewTabActivity.class, false, null);
                    }
                    break;
                case R.string.Watchhistory:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, HistoryMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, HistoryTabActivity.class, false, null);
                    }
                    break;

                case R.string.Radio:
                    // When radio is disabled, nothing is opened and selected_item is unchanged,
                    // but the host still gets onResume and the rows are rebound.
                    if (Utility.isRadioEnable(context)) {
                        selected_item = position;
                        ((HomeActivity) context).callTab("Radio");
                    }
                    break;

                case R.string.help:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, HelpMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, HelpTabActivity.class, false, null);
                    }
                    break;

                case R.string.feedback:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    // getPosition() returns the same value as position here, and each branch below
                    // assigns position again.
                    selected_item = getPosition();
                    if (isTablet) {
                        // On a tablet, feedback goes through the Profile tab, with
                        // LEFT_SELECTION_TABLET set to the feedback string id.
                        shared.edit().putBoolean("isFromLeftMenu", true).apply();
                        shared.edit().putInt("LEFT_SELECTION_TABLET", R.string.feedback).apply();
                        selected_item = position;
                        ((HomeActivity) context).callTab("Profile");
                    } else {
                        selected_item = position;
                        if (context.getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(context, FeedBackMobActivity.class, false, null);
                        } else {
                            Utility.startActivity(context, FeedBackTabActivity.class, false, null);
                        }
                    }

                    break;

                case R.string.termscond:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, TermsConditionBeforeMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, TermsConditionBeforeTabActivity.class, false, null);
                    }
                    break;

                case R.string.privacy_policy:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, PrivacyPolicyBeforeMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, PrivacyPolicyBeforeTabActivity.class, false, null);
                    }
                    break;

                case R.string.Favourite:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, FavouriteMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, FavouriteTabActivity.class, false, null);
                    }
                    break;

                // Sign out skips the connectivity check and does not change selected_item.
                case R.string.signout:
                    ((HomeActivity) context).Logout();
                    break;


                case R.string.settings:
                    // The tablet branch removes both left-menu flags that the header and feedback
                    // cases write, then opens the Profile tab. Phones start the settings activity
                    // with a plain Intent.
                    if (isTablet) {
                        shared.edit().remove("isFromLeftMenu").apply();
                        shared.edit().remove("LEFT_SELECTION_TABLET").apply();
                        ((HomeActivity) context).callTab("Profile");
                    } else {
                        Intent i = null;
                        if (context.getResources().getBoolean(R.bool.portrait_only)) {
                            i = new Intent(context, SettingMobActivity.class);
                        } else {
                            i = new Intent(context, SettingTabActivity.class);
                        }
                        context.startActivity(i);
                    }
                    break;

                case R.string.signin_signup:
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, SignInSignUpMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, SignInSignUpTabActivity.class, false, null);
                    }
                    break;

                // The notification settings screen is opened without updating selected_item.
                case R.string.Notification:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, NotificationsSettingMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, NotificationsSettingTabActivity.class, false, null);
                    }
                    break;
                case R.string.Music_left:
                    selected_item = position;
                    ((HomeActivity) context).callTab("Music");
                    break;

                case R.string.devicemanager:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    Intent intent;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        intent = new Intent(context, DeviceManagerWebMobActivity.class);
                    } else {
                        intent = new Intent(context, DeviceManagerWebTabActivity.class);
                    }
                    // The extra with value "slidingMenu" tells the device manager screen that it
                    // was opened from this menu.
                    intent.putExtra("com.ivanx.come.from.where.extra", "slidingMenu");
                    context.startActivity(intent);
                    break;

                case R.string.subscription:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                        return;
                    }
                    selected_item = position;
                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                        Utility.startActivity(context, PurchaseHistoryWebMobActivity.class, false, null);
                    } else {
                        Utility.startActivity(context, PurchaseHistoryWebTabActivity.class, false, null);
                    }
                    break;

                case R.string.Channels:
                    selected_item = position;
                    ((HomeActivity) context).callTab("Channels");
                    break;

                case R.string.Movies:
                    selected_item = position;
                    ((HomeActivity) context).callTab("Movies");
                    break;

                case R.string.Programs:
                    selected_item = position;
                    ((HomeActivity) context).callTab("Programs");
                    break;

                // This case only records the selection and opens nothing.
                case 6:
                    selected_item = position;
                    break;
            }

            ((HomeActivity) context).onResume();
            // After the host's onResume call, every row is rebound so highlight and styling
            // reflect the new state. Cases that returned early skip both calls.
            notifyDataSetChanged();
        }
    }

}
