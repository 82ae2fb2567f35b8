/*
 * Shows channel tiles from a list of AllItem and turns a tap on a tile into one of several
 * outcomes. onBindViewHolder first picks a status badge in the order content-blocked, locked, then
 * purchase type. It then lays out either a regular channel tile or a tile whose item ID is "-1",
 * which shows only one image. The click handler checks connectivity first, then the same ID and
 * flags, and either hands the tap to the registered OnItemClickListener, shows a block notice,
 * starts the player with a Bundle of stream data, or opens a package screen. The app configuration
 * JSON read once in the constructor feeds the free-tag decision, and every bind replays a short
 * scale-in animation that recycling and detaching clear.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HomeActivity;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.fragments.ChannelsMSFragment;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.ScreenCalculator;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SectionChannelListAdapter extends RecyclerView.Adapter<SectionChannelListAdapter.ViewHolder> {
    /**
     * Receives "-1" tile taps from the tile click handler and taps on the whole item view from
     * ViewHolder; it is set through setSectionedChildClickListener and is null until then.
     */
    private OnItemClickListener mItemClickListener;
    private List<AllItem> allItemList = new ArrayList<>();
    private Context context;
    Fragment fragment;
    private ConnectionDetector cd;
    /**
     * Passed through unchanged to the package screen as a boolean extra when a tile that is not
     * explicitly unlocked is tapped.
     */
    private boolean isSubscribed;
    private SharedPreferences shared;
    /**
     * Parsed from the "MyObject" string in default shared preferences; binding reads only the
     * free-content tag switch from it.
     */
    private AppConfiguration appConfiguration;
    private MyConfiguration myConfiguration;
    ScreenCalculator calculator;

    /**
     * The context must be an Activity, because it is cast to Activity for MyConfiguration; with no
     * "MyObject" preference Gson is handed a null string and appConfiguration ends up null.
     */
    public SectionChannelListAdapter(Context mContext, List<AllItem> allItemList, boolean isSubscribed, Fragment fragment) {
        this.context = mContext;
        this.allItemList = allItemList;
        this.fragment = fragment;
        cd = new ConnectionDetector(mContext);
        this.isSubscribed = isSubscribed;
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        myConfiguration = new MyConfiguration(context, (Activity) context);
        calculator = new ScreenCalculator(context);
    }

    public void setSectionedChildClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.channel_item_subchild, null, false);
        return new ViewHolder(view);
    }

    public void showNoInternetDialog() {

        CustomNoInternetDialog source = new CustomNoInternetDialog(context);
        // No callback is registered, so the dialog only informs the user.
        source.setCallBack(null);
        source.show();
    }

    @Override
    public void onBindViewHolder(final SectionChannelListAdapter.ViewHolder populate, final int position) {
        // Tiles inside ChannelsMSFragment get a fixed size, with width from the ScreenCalculator
        // cell and height 290 pixels, and lose the name label; elsewhere the layout's own size is
        // kept.
        if (fragment != null && fragment instanceof ChannelsMSFragment) {
            int width3rd = calculator.getCell3rdOfScreenWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width3rd, 290);
            populate.parentContainer.setLayoutParams(params);
            populate.channelName.setVisibility(View.GONE);
        }
        final AllItem allItem = allItemList.get(position);
        // Reset first because holders are reused: a holder last bound to a blocked item would
        // otherwise stay dimmed at 0.30.
        populate.parentContainer.setAlpha(1.0f);
        // Badge precedence: a blocked item is dimmed with no badge even if it is also locked or
        // free, a locked item gets the lock tag whatever its purchase type, and only then is the
        // purchase type read, compared ignoring case.
        if (allItem.getIsContentBlock() != null && allItem.getIsContentBlock().equalsIgnoreCase("1")) {
            populate.parentContainer.setAlpha(0.30f);
            populate.typeIv.setVisibility(View.GONE);
        } else if (allItem.getIsLock() != null && allItem.getIsLock().equalsIgnoreCase("1")) {
            populate.typeIv.setVisibility(View.VISIBLE);
            populate.typeIv.setBackgroundResource(R.drawable.tag_locked);
        } else {
            if (allItem.getPurchaseType() != null) {
                // A free item shows the green tag only when the system owner's
                // enableFreeContentTag is "1"; otherwise it matches none of the later types and
                // reaches the final else, which hides the badge.
                if (allItem.getPurchaseType().equalsIgnoreCase("Free") && appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
                    populate.typeIv.setVisibility(View.VISIBLE);
                    populate.typeIv.setBackgroundResource(R.drawable.ic_free_green);
                } else if (allItem.getPurchaseType().equalsIgnoreCase("Purchased")) {
                    populate.typeIv.setVisibility(View.VISIBLE);
                    populate.typeIv.setBackgroundResource(R.drawable.tag_purchased);
                } else if (allItem.getPurchaseType().equalsIgnoreCase("Transactional")) {
                    populate.typeIv.setVisibility(View.VISIBLE);
                    // The premium icon is applied only when there is no payment restriction, but
                    // the badge is made visible either way.
                    if (myConfiguration == null || !myConfiguration.isPaymentRestrict()) {
                        populate.typeIv.setBackgroundResource(R.drawable.ic_premium_red);
                    }

                } else {
                    populate.typeIv.setVisibility(View.GONE);
                }
            } else {
                populate.typeIv.setVisibility(View.GONE);
            }
        }
        // An item ID of "-1" marks a tile drawn from its image alone: the channel details are
        // hidden with INVISIBLE, which keeps their space, and the image loads with waiting and
        // error placeholders.
        if (allItem.getItemID().equalsIgnoreCase("-1")) {
            populate.layoutMain.setVisibility(View.INVISIBLE);
            populate.view_all_image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(allItem.getImageURL()).
                    placeholder(R.drawable.icon_banner_waiting).
                    error(R.drawable.icon_banner_error).
                    into(populate.view_all_image);
        } else {
            populate.layoutMain.setVisibility(View.VISIBLE);
            populate.view_all_image.setVisibility(View.GONE);
            // Regular tiles load without placeholders and clear the lock overlay; the premium
            // marker shows only for channelType "premium", case ignored.
            Picasso.with(context).load(allItem.getImageURL()).into(populate.channelIv);
            populate.channelName.setText(allItem.getTitle());
            populate.channelNumberTv.setText(allItem.getChannelNo());
            populate.lockRl.setVisibility(View.GONE);
            if (allItem.getChannelType() != null && allItem.getChannelType().equalsIgnoreCase("premium")) {
                populate.channelType.setVisibility(View.VISIBLE);
            } else {
                populate.channelType.setVisibility(View.GONE);
            }
            // The HD check sits in a try block, so an item without an isHD value only logs the
            // exception and leaves the HD label's visibility unchanged.
            try {
                if (allItem.getIsHD().equalsIgnoreCase("1")) {
                    populate.isHdTv.setVisibility(View.VISIBLE);
                } else {
                    populate.isHdTv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The listener captures this item and the bind-time position. The branches are tried in
        // order, so with no connection nothing else runs, and a "-1" tile goes to the
        // OnItemClickListener before any block or lock check.
        populate.parentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Utility.doubleClickHandler(v);
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                } else if (allItem.getItemID().equalsIgnoreCase("-1")) {
                    mItemClickListener.onItemClick(v, position);
                } else if (allItem.getIsContentBlock() != null && allItem.getIsContentBlock().equalsIgnoreCase("1")) {
                    Utility.contentBlockClick(context);
                } else if (allItem.getIsLock() != null && allItem.getIsLock().equalsIgnoreCase("0")) {
                    if (allItemList != null) {
                        // When Utility.navigateToLogin returns true, the user is sent to sign-in
                        // instead, in the phone or tablet version chosen by the portrait_only
                        // resource, and playback does not start.
                        if (Utility.navigateToLogin(context)) {
                            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                context.startActivity(new Intent(context, SignInSignUpMobActivity.class));
                            } else {
                                context.startActivity(new Intent(context, SignInSignUpTabActivity.class));
                            }
                            return;
                        }
                        // The player's input: main and backup stream, adapter position, title,
                        // item ID, channel number, image, channel type, HD flag and purchase type,
                        // plus the fixed type values "live" and "Live".
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("com.ivanx.file.player.path.extra", allItem.getStream());
                        bundle1.putString("com.ivanx.file.backup.player.path.extra", allItem.getBackUpStream());
                        bundle1.putInt("com.ivanx.current.live.extra", position);

                        // CatchUpMode "1" becomes true; any other value, including null, becomes
                        // false.
                        if (allItem.getCatchUpMode() != null && allItem.getCatchUpMode().equalsIgnoreCase("1")) {
                            bundle1.putBoolean("com.ivanx.show.extra", true);
                        } else {
                            bundle1.putBoolean("com.ivanx.show.extra", false);
                        }
                        bundle1.putString("com.ivanx.file.name.extra", allItem.getTitle());
                        bundle1.putString("com.ivanx.play.item.id.extra", allItem.getItemID());
                        bundle1.putString("com.ivanx.play.channel_id.extra", allItem.getChannelNo());
                        bundle1.putString("com.ivanx.play.type.extra", "live");
                        bundle1.putString("com.ivanx.play.property.extra", "Live");
                        bundle1.putString("KEY_IMAGE", allItem.getImageURL());
                        bundle1.putString("KEY_CHANNEL_TYPE", allItem.getChannelType());
                        bundle1.putString("com.ivanx.play.channel_ishd.extra", allItem.getIsHD());
                        bundle1.putString("Subscription", allItem.getPurchaseType());
                        Utility.startActivity(context, PlayerLandscapeActivity.class, false, bundle1);
                    }

                } else {
                    // A fresh MyConfiguration is built with the HomeActivity instance rather than
                    // reusing the adapter's own configuration object.
                    MyConfiguration mc = new MyConfiguration(context, HomeActivity.getInstance());
                    if (mc.isPaymentRestrict()) {
                        mc.dialogPaymentRestrict();
                    } else {
                        Bundle bundle = new Bundle();
                        // These keys carry different types than in the player bundle: the
                        // current-live key holds the item ID as a String and the file-name key
                        // holds isSubscribed as a boolean.
                        bundle.putString("com.ivanx.current.live.extra", allItem.getItemID());
                        bundle.putBoolean("com.ivanx.file.name.extra", isSubscribed);
                        if (context.getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(context, PackageViewMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(context, PackageViewTabActivity.class, false, bundle);
                        }

                    }


                }
            }
        });

        // Every bind, including the rebinding of a recycled holder, restarts the scale-in.
        setScaleAnimation(populate.parentContainer);
    }

    @Override
    public int getItemCount() {
        return allItemList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.clearAnimation();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing on recycle and on window detach stops a running scale-in from carrying over to
        // the holder's next item.
        holder.parentContainer.clearAnimation();
    }

    private void setScaleAnimation(View view) {
        // Scales from zero to full size on both axes, pivoting on the view's center, over 200 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        view.startAnimation(anim);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.parentContainer.clearAnimation();
    }

    /**
     * Implemented by the host to handle "-1" tile taps and whole-item taps, given the tapped view
     * and an adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the tile views found in channel_item_subchild. Its own onClick covers the item view,
     * while parentContainer gets a separate listener in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView channelIv;

        ImageView view_all_image;
        TextView channelName;
        RelativeLayout parentContainer;
        RelativeLayout lockRl;
        TextView channelNumberTv;
        TextView isHdTv;
        private ImageView channelType, typeIv;
        ProgressBar progress_bar;
        RelativeLayout layoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            progress_bar = itemView.findViewById(R.id.progress_bar_channel_home);
            channelIv = itemView.findViewById(R.id.program_img);
            view_all_image = itemView.findViewById(R.id.view_all_image);
            parentContainer = itemView.findViewById(R.id.channel_rl);
            lockRl = itemView.findViewById(R.id.lock_rl);
            layoutMain = itemView.findViewById(R.id.layoutMain);
            channelName = itemView.findViewById(R.id.channel_name);
            channelNumberTv = itemView.findViewById(R.id.channel_number_tv);
            isHdTv = itemView.findViewById(R.id.is_hd_tv);
            channelType = itemView.findViewById(R.id.channelType);
            typeIv = itemView.findViewById(R.id.type_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            Utility.doubleClickHandler(v);
            if (mItemClickListener != null) {
                // getAdapterPosition is read at click time, so it reflects the holder's current
                // position rather than the one it was bound with; the call is skipped when no
                // listener is set.
                mItemClickListener.onItemClick(v, getAdapterPosition());


            }
        }
    }
}
