/*
 * Drives a navigation drawer list. Each row shows an Item's icon and title, and tapping a row
 * opens an activity or switches a HomeActivity tab, chosen by the Item's titleTextId. The
 * constructor reads user and configuration values from the default SharedPreferences once, and
 * binding uses the parsed AppConfiguration to pick the one highlighted row. Two resource flags
 * steer the work: is_tablet sets the margin set and some click flows, while portrait_only picks
 * between the Mob and Tab activity variants. The inner view holder reads the adapter's list,
 * preferences and tablet flag, and stores taps in RecyclerViewAdapter's static selected_item.
 * Several click branches cast the context to HomeActivity, so the adapter must be created with
 * one.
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

import java.util.List;
import java.util.Locale;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.DownloadActivity;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.ScanQRActivity;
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
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class RecyclerViewMenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Rows in display order. Both onBindViewHolder and onClick index this list by adapter
     * position, so any change to it needs a matching notify call before rows are bound or tapped
     * again.
     */
    List<Item> data;
    Context context;
    JsonObject object;
    /**
     * Both shared and preferences come from the same default preferences file. The click handler
     * writes its left-menu keys through shared.
     */
    private SharedPreferences shared;
    SharedPreferences preferences;
    /**
     * Static, so every adapter instance shares this one value. updateItemSelection writes it, but
     * onBindViewHolder picks the highlighted row by title text and does not read this index.
     */
    public static int selected_item = 1;
    private int unReadNotificationCount = -1;
    /**
     * These values are copied from preferences when the adapter is built. Later preference edits
     * are not seen until a new adapter is created.
     */
    String city;
    String profilePic;
    String firstName;
    boolean subscription;
    boolean checkedwh;
    String countrynam;
    String urlBasePath, fullImgPath;
    /**
     * Parsed from the JSON stored under "MyObject". Gson returns null for a null string, and
     * onBindViewHolder calls getData() on this object, so that key must hold a configuration
     * before any row is bound.
     */
    public AppConfiguration appConfiguration;
    MyConfiguration myConfiguration;
    /**
     * Read once from R.bool.is_tablet. It picks the tablet or phone margins in onBindViewHolder
     * and the tablet-only branches in onClick.
     */
    private boolean isTablet;
    /**
     * Both faces are loaded from assets once, here, and reused on every bind rather than reloaded
     * for each row.
     */
    private Typeface fontSelectedTypeface, fontUnSelectedTypeface;
    String jasonValue;
    String ful_cuntry_name;
    private String UserSubscrptionPackage;

    public RecyclerViewMenuListAdapter(List<Item> data, Context context) {
        isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        this.data = data;
        this.context = context;
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored country code feeds the display-name lookup below. When no country is stored,
        // ful_cuntry_name stays null.
        countrynam = shared.getString("country", null);
        city = shared.getString("city", null);
        subscription = shared.getBoolean("Subscription", false);
        checkedwh = shared.getBoolean("checkwh", false);
        jasonValue = shared.getString("MyObject", null);
        if (countrynam != null) {
            // An empty language with the stored region gives the country's name in the device's
            // default language. For example, "DE" gives "Germany" on an English device.
            Locale locale = new Locale("", countrynam);
            ful_cuntry_name = locale.getDisplayCountry();
        }
        // This reads the same "MyObject" key already held in jasonValue, this time for Gson to
        // parse.
        String myObject = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(myObject, AppConfiguration.class);
        // default configuration
        myConfiguration = new MyConfiguration(context,HomeActivity.getInstance());

        //fonts
        fontSelectedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        fontUnSelectedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout serves every position. viewType is not consulted because getItemViewType
            // is not overridden, so it is always 0. The holder gets the adapter's context, not the
            // parent's.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_drawer_item, parent, false);
            ListHeaderViewHolder listHeaderViewHolder = new ListHeaderViewHolder(v,context);
            return listHeaderViewHolder;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only defers to the base class. It adds no behavior.
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only ever creates ListHeaderViewHolder.
            ListHeaderViewHolder holderList = (ListHeaderViewHolder) holder;
            Item current = data.get(position);


        // The start-side margin is in raw pixels, not converted from dp like the other margins: 30
        // on tablets and 70 on phones.
        int margin = isTablet?30:70;
        if(isTablet){
            // set setting specific margins to the icon image
            ViewGroup.MarginLayoutParams marginParamsIcon = new ViewGroup.MarginLayoutParams(holderList.navIcon.getLayoutParams());
            // setMargins takes left, top, right, bottom. In LTR the fixed start margin goes on the
            // left, and in RTL the values swap so the gap mirrors. For example, the tablet LTR
            // icon gets left 30px, top 12dp, right 35dp, while RTL gets left 35dp, top 12dp, right
            // 30px.
            if(context.getResources().getBoolean(R.bool.is_ltr)){
                marginParamsIcon.setMargins(margin, (int) Utility.convertDpToPixel(context,12),(int) Utility.convertDpToPixel(context,35),0);
            } else {
                marginParamsIcon.setMargins((int) Utility.convertDpToPixel(context,35),(int) Utility.convertDpToPixel(context,12),margin,0);}
            // The margins are copied into fresh RelativeLayout params, which then replace the
            // icon's current params.
            RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(marginParamsIcon);
            holderList.navIcon.setLayoutParams(layoutParamsIcon);
            // set setting specific margins to the title text
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(holderList.navTitle.getLayoutParams());
            if(context.getResources().getBoolean(R.bool.is_ltr)){
                marginParams.setMargins(margin,(int) Utility.convertDpToPixel(context,15),(int) Utility.convertDpToPixel(context,80),0);
            } else {
                marginParams.setMargins((int) Utility.convertDpToPixel(context,80),(int) Utility.convertDpToPixel(context,15),margin,0);}
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
            holderList.navTitle.setLayoutParams(layoutParams);
        }else{
            // set setting specific margins to the icon image
            ViewGroup.MarginLayoutParams marginParamsIcon = new ViewGroup.MarginLayoutParams(holderList.navIcon.getLayoutParams());
            if(context.getResources().getBoolean(R.bool.is_ltr)){
                marginParamsIcon.setMargins(margin, (int) Utility.convertDpToPixel(context,8),(int) Utility.convertDpToPixel(context,30),0);
            } else {
                marginParamsIcon.setMargins((int) Utility.convertDpToPixel(context,30),(int) Utility.convertDpToPixel(context,8),margin,0);}
            RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(marginParamsIcon);
            holderList.navIcon.setLayoutParams(layoutParamsIcon);
            // set setting specific margins to the title text
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(holderList.navTitle.getLayoutParams());
            if(context.getResources().getBoolean(R.bool.is_ltr)){
                marginParams.setMargins(margin, (int) Utility.convertDpToPixel(context,10),(int) Utility.convertDpToPixel(context,70),0);
            } else {
                marginParams.setMargins((int) Utility.convertDpToPixel(context,70),(int) Utility.convertDpToPixel(context,10),margin,0);}
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
            holderList.navTitle.setLayoutParams(layoutParams);
        }

        //default configuration
        holderList.navTitle.setTextColor(ContextCompat.getColor(context , R.color.drawer_unselected_text_gray));
        // Holders are recycled, so every bind resets the font, color, background and pipe
        // visibility. Without this reset, a holder reused from the highlighted row would keep its
        // black background and bold white title on another item.
        holderList.navTitle.setTypeface(fontUnSelectedTypeface);
        holderList.drawerRel.setBackgroundColor(ContextCompat.getColor(context , R.color.colorTransparent));
        holderList.pipeBt.setVisibility(View.GONE);
        // build entry shows only the build label
        if(data.get(position).text.equalsIgnoreCase("Build")){
            holderList.navIcon.setVisibility(View.GONE);
            holderList.navTitle.setVisibility(View.GONE);
            holderList.buildTv.setVisibility(View.VISIBLE);
            holderList.buildTv.setTextColor(ContextCompat.getColor(context , R.color.drawer_unselected_text_gray));
            // setTextSize with one argument is in sp, while setPadding below takes raw pixels in
            // the order left, top, right, bottom.
            holderList.buildTv.setTextSize(12);
            holderList.buildTv.setText("MEDS20210321-6");
            holderList.buildTv.setPadding(10,5,3,5);
        }else{
            holderList.navIcon.setVisibility(View.VISIBLE);
            holderList.navTitle.setVisibility(View.VISIBLE);
            // The icon and title come from the Item at this position. An Item made with the no-arg
            // constructor has drawable 0 and text null.
            holderList.navIcon.setImageResource(data.get(position).drawable);
            holderList.navTitle.setText(data.get(position).text);
            holderList.buildTv.setVisibility(View.GONE);
        }
        // selection configuration
        if(data.get(position).text.equalsIgnoreCase(appConfiguration.getData().getTranslations().getMy_profile_text())){
            holderList.drawerRel.setBackgroundColor(ContextCompat.getColor(context , R.color.black));
            holderList.navTitle.setTypeface(fontSelectedTypeface);
            holderList.navTitle.setTextColor(ContextCompat.getColor(context , R.color.white));
        }
        // The toggle is hidden on every row, whatever the item.
        holderList.toggleButton.setVisibility(View.GONE);
    }

    /**
     * Stores the position in the shared static and then reruns onBindViewHolder for every visible
     * row.
     */
    public void updateItemSelection(int pos){
        selected_item = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows an empty drawer.
        return data.size();
    }


    /**
     * One drawer entry. text is shown and compared when binding, drawable is the icon resource,
     * and titleTextId is the string resource id that onClick switches on. text must be non-null by
     * bind time, since equalsIgnoreCase is called on it.
     */
    public static class Item {
        public String text;
        public int drawable;
        public int titleTextId;


        public Item(){}
        public Item(String text, int drawable,int titleTextId)
        {
            this.text = text;
            this.titleTextId = titleTextId;
            this.drawable = drawable;
        }
    }

    /**
     * A non-static inner class, so it can read the adapter's data, shared and isTablet directly,
     * and it keeps its own context and connectivity helper.
     */
    public class ListHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView navIcon,smartfren_img,toggleButton,imProfile;
        RelativeLayout drawerRel,profile_progress_rl;
        public TextView navTitle,notificationCountTv,subscrptionTv,profile_status_val_tv,tvAddress,tvHeadername,buildTv;
        public Item refferalItem;
        Button pipeBt;
        Context context;
        private ConnectionDetector cd;

        private ProgressBar pb_profile_percentage;

        public ListHeaderViewHolder(View itemView,Context context) {
            // The holder registers itself as the click listener for the whole row, so any tap on
            // the row goes to onClick.
            super(itemView);
            this.context = context;
            // One ConnectionDetector is made per holder. onClick uses it before the
            // network-dependent screens.
            this.cd = new ConnectionDetector(this.context);
            itemView.setOnClickListener(this);
            navTitle = (TextView) itemView.findViewById(R.id.tv_NavTitle);
            navIcon = (ImageView) itemView.findViewById(R.id.iv_NavIcon);
            smartfren_img = itemView.findViewById(R.id.smartfren_img);
            drawerRel = itemView.findViewById(R.id.drawer_rel);
            notificationCountTv = (TextView) itemView.findViewById(R.id.tv_notification_count);
            pipeBt = itemView.findViewById(R.id.pipe_drawer);
            toggleButton = itemView.findViewById(R.id.toggle_button);
            buildTv = itemView.findViewById(R.id.build_tv);
            tvHeadername = (TextView) itemView.findViewById(R.id.name);
            tvAddress = (TextView) itemView.findViewById(R.id.address);
            imProfile = (ImageView) itemView.findViewById(R.id.profile);
            profile_progress_rl = itemView.findViewById(R.id.profile_progress);
            profile_status_val_tv = itemView.findViewById(R.id.profile_status_val_tv);
            pb_profile_percentage = itemView.findViewById(R.id.pb_profile_percentage);
        }

        //function to show no Internet dailog
        public void showNoInternetDialog() {
            // Each call builds and shows a new dialog with a null callback, so nothing runs when
            // it is dismissed.
            CustomNoInternetDialog noInternetDailog = new CustomNoInternetDialog(context);
            noInternetDailog.setCallBack(null);
            noInternetDailog.show();
        }

        @Override
        public void onClick(View view)
        {
            // The position is read at tap time, not at bind time, so the Item still matches after
            // inserts or moves since the last bind.
            int pos = getAdapterPosition();
            Item item = data.get(pos);
            int i=item.titleTextId;
            // The switch runs on the string resource id, not on the displayed text. Ids not listed
            // here do nothing. Most cases check connectivity first, then record pos in
            // RecyclerViewAdapter.selected_item, then start the Mob or Tab activity according to
            // portrait_only.
            switch (i){
                case R.string.header:
                    Log.e("textId","textId = "+i);
                    // On tablets, two preference keys are written before switching to the Profile
                    // tab, and this path has no connectivity check. The settings case removes both
                    // keys.
                    if(isTablet){
                        shared.edit().putBoolean("isFromLeftMenu",true).apply();
                        shared.edit().putInt("LEFT_SELECTION_TABLET",R.string.header).apply();

                        RecyclerViewAdapter.selected_item=pos;

                        // Utility.isUserLogin decides between the Profile tab and the sign-in
                        // screen.
                        if(Utility.isUserLogin(context)){
                            ((HomeActivity) context).callTab("Profile");
                        }else{
                            //Signin signup
                            if(context.getResources().getBoolean(R.bool.portrait_only)){
                                Utility.startActivity(context, SignInSignUpMobActivity.class,false,null);
                            }else{
                                Utility.startActivity(context, SignInSignUpTabActivity.class,false,null);
                            }
                        }
                    }else{
                        // When offline, only the dialog appears: no selection is recorded and
                        // nothing is opened.
                        if (!cd.isConnectingToInternet()) {
                            showNoInternetDialog();
                        } else {
                            // On phones, Utility.navigateToLogin decides. When it returns true,
                            // the sign-in screen opens; otherwise the profile screen does.
                            if(Utility.navigateToLogin(context)){
                                //Signin signup
                                if(context.getResources().getBoolean(R.bool.portrait_only)){
                                    Utility.startActivity(context, SignInSignUpMobActivity.class,false,null);
                                }else{
                                    Utility.startActivity(context, SignInSignUpTabActivity.class,false,null);
                                }
                            }else {
                                //Profile
                                if(context.getResources().getBoolean(R.bool.portrait_only)){
                                    Utility.startActivity(context, ProfileTabMobActivity.class,false,null);
                                }else{
                                    Utility.startActivity(context, ProfileTabTabActivity.class,false,null);
                                }
                            }
                        }
                    }
                    break;
                // An id equal to the literal 6 only records the position. It opens nothing.
                case 6:
                    RecyclerViewAdapter.selected_item = pos;
                    break;

                // The sign-in screen opens without a connectivity check and leaves the selection
                // unchanged.
                case R.string.signin_signup:
                    if(context.getResources().getBoolean(R.bool.portrait_only)){
                        Utility.startActivity(context, SignInSignUpMobActivity.class,false,null);
                    }else{
                        Utility.startActivity(context, SignInSignUpTabActivity.class,false,null);
                    }
                    break;
                // Tab switches such as Home, Music, Movies, Series, Channels and Programs skip the
                // connectivity check and always record the position.
                case R.string.Home:
                    RecyclerViewAdapter.selected_item = pos;
                    ((HomeActivity) context).callTab("Home");
                    break;
                case R.string.Favourite:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, FavouriteMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, FavouriteTabActivity.class,false,null);
                        }
                    }
                    break;
                // Unlike the other network screens, this one does not update selected_item.
                case R.string.Notification:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, NotificationsSettingMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, NotificationsSettingTabActivity.class,false,null);
                        }
                    }
                    break;
                case R.string.Watchhistory:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, HistoryMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, HistoryTabActivity.class,false,null);
                        }
                    }

                    break;

                case R.string.Myrecordings:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, MyRecordingMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, MyRecordingTabActivity.class,false,null);
                        }
                    }
                    break;

                case R.string.subscription:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else  {
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, PurchaseHistoryWebMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, PurchaseHistoryWebTabActivity.class,false,null);
                        }
                    }
                    break;

                case R.string.packages:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else  {
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, PackageViewMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, PackageViewTabActivity.class,false,null);
                        }
                    }
                    break;

                // An explicit Intent is built here so it can carry the "slidingMenu" string extra,
                // which the other screens opened through Utility.startActivity do not get.
                case R.string.devicemanager:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        RecyclerViewAdapter.selected_item = pos;
                        Intent intent;
                        if (context.getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(context, DeviceManagerWebMobActivity.class);
                        } else {
                            intent = new Intent(context, DeviceManagerWebTabActivity.class);
                        }
                        intent.putExtra("com.ivanx.come.from.where.extra", "slidingMenu");
                        context.startActivity(intent);
                    }
                    break;
                case R.string.Music_left:
                    RecyclerViewAdapter.selected_item = pos;
                    ((HomeActivity) context).callTab("Music");
                    break;

                case R.string.Movies:
                    RecyclerViewAdapter.selected_item = pos;
                    ((HomeActivity) context).callTab("Movies");
                    break;

                case R.string.TVSeries:
                    RecyclerViewAdapter.selected_item = pos;
                    ((HomeActivity) context).callTab("Series");
                    break;

                case R.string.Channels:
                    RecyclerViewAdapter.selected_item = pos;
                    ((HomeActivity) context).callTab("Channels");
                    break;

                case R.string.Radio:
                    // When radio is disabled, the tap does nothing: no selection and no tab
                    // switch.
                    if(Utility.isRadioEnable(context)) {
                        RecyclerViewAdapter.selected_item = pos;
                        ((HomeActivity) context).callTab("Radio");
                    }
                break;
                case R.string.Programs:
                    RecyclerViewAdapter.selected_item = pos;
                    ((HomeActivity) context).callTab("Programs");
                    break;

                case R.string.feedback:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        // Whichever branch runs, selected_item ends up as pos. The tablet branch
                        // writes the same two keys as the header case, with the feedback id, and
                        // then opens the Profile tab.
                        RecyclerViewAdapter.selected_item = getPosition();
                        if(isTablet){
                            shared.edit().putBoolean("isFromLeftMenu",true).apply();
                            shared.edit().putInt("LEFT_SELECTION_TABLET",R.string.feedback).apply();

                            RecyclerViewAdapter.selected_item=pos;
                            ((HomeActivity) context).callTab("Profile");
                        }else{
                            RecyclerViewAdapter.selected_item = pos;
                            if(context.getResources().getBoolean(R.bool.portrait_only)){
                                Utility.startActivity(context, FeedBackMobActivity.class,false,null);
                            }else{
                                Utility.startActivity(context, FeedBackTabActivity.class,false,null);
                            }
                        }
                    }
                    break;

                case R.string.help:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else{
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, HelpMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, HelpTabActivity.class,false,null);
                        }
                    }
                    break;

                case R.string.about:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, AboutMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, AboutTabActivity.class,false,null);
                        }
                    }
                    break;

                case R.string.privacy_policy:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, PrivacyPolicyBeforeMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, PrivacyPolicyBeforeTabActivity.class,false,null);
                        }
                    }
                    break;
                case R.string.termscond:
                    if (!cd.isConnectingToInternet()) {
                        showNoInternetDialog();
                    } else {
                        RecyclerViewAdapter.selected_item = pos;
                        if(context.getResources().getBoolean(R.bool.portrait_only)){
                            Utility.startActivity(context, TermsConditionBeforeMobActivity.class,false,null);
                        }else{
                            Utility.startActivity(context, TermsConditionBeforeTabActivity.class,false,null);
                        }
                    }
                    break;
                case R.string.settings:
                    // On tablets, the two left-menu keys written by the header and feedback taps
                    // are removed before the Profile tab opens. Neither branch checks connectivity
                    // or changes the selection.
                    if(isTablet){
                        shared.edit().remove("isFromLeftMenu").apply();
                        shared.edit().remove("LEFT_SELECTION_TABLET").apply();

                        ((HomeActivity) context).callTab("Profile");
                    }else{
                        Intent intent;
                        if (context.getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(context, SettingMobActivity.class);
                        } else {
                            intent = new Intent(context, SettingTabActivity.class);
                        }
                        context.startActivity(intent);
                    }
                    break;
                case R.string.scan_qr:
                    // The QR scanner and downloads screens open without a connectivity check and
                    // without changing the selection.
                    context.startActivity(new Intent(context, ScanQRActivity.class));
                    break;
                case R.string.downloads:
                    context.startActivity(new Intent(context, DownloadActivity.class));
                    break;
                // Sign-out is handed to HomeActivity, which again requires the context to be one.
                case R.string.signout:
                    ((HomeActivity) context).Logout();
                    break;
            }

        }
    }
}
