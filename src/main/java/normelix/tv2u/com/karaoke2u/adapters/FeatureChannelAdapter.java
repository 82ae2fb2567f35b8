/*
 * Shows a channel list in a ViewPager with two channels per page, each page being one inflated
 * layout with a first and a second slot. getCount gives the number of pages, and instantiateItem
 * maps page p to list indices 2p and 2p+1. Each slot gets the programme banner, channel logo,
 * name, number and a lock overlay, or is hidden when its index runs past the list. Tapping a slot
 * opens the landscape player for an unlocked channel, passing its index and the whole list, or a
 * package offer screen for a locked one. Pages are rebuilt after any data change because
 * getItemPosition reports every page as gone.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageOfferMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageOfferTabActivity;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class FeatureChannelAdapter extends PagerAdapter {



    /**
     * Slot arithmetic: page p shows indices p*2 and p*2+1, e.g. page 3 shows items 6 and 7.
     */
    private static final int NUMBER_OF_ITEMS_PER_PAGE = 2;
    /**
     * Offset of the second slot from the first on the same page.
     */
    private static final int DIFFERENCE_OF_ITEMS_PER_PAGE = 1;
    private final Context mContext;
    private boolean isSubscribed;


    /**
     * The adapter's own list. The constructor copies the caller's items into it, so later adds or
     * removes in the caller's list do not change the pages.
     */
    private List<AllItem> itemsList = new ArrayList<>();

    public FeatureChannelAdapter(Context context, List<AllItem> itemsList, boolean isSubscribed) {
        mContext = context;
        this.isSubscribed = isSubscribed;
        // Clearing first makes the list hold exactly the passed items.
        this.itemsList.clear();
        this.itemsList.addAll(itemsList);
    }

    @Override
    public int getCount() {
        // Pages are size / 2 rounded up, with at least one: 5 items give 5/2+1 = 3 pages, 4 give
        // 2, and 0 or 1 give 1. With an empty list the single page has both slots hidden.
        if (itemsList.size() > 1) {
            if (itemsList.size() % 2 > 0)
                return ((itemsList.size() / 2) + 1);
            else
                return (itemsList.size() / 2);
        } else
            return 1;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching and then added by hand, because the pager expects
        // instantiateItem to put the view in the container.
        ViewGroup group = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fragment_feature_channels, container, false);
        container.addView(group);
        RelativeLayout firstChannel_rl = (RelativeLayout) group.findViewById(R.id.first_channel_rl);

        // The first slot is filled only when index 2p exists and holds a non-null item; otherwise
        // it is hidden.
        if (NUMBER_OF_ITEMS_PER_PAGE * position < this.itemsList.size()
                && this.itemsList.get(NUMBER_OF_ITEMS_PER_PAGE * position) != null) {
            ImageView programme_iv_1 = (ImageView) group.findViewById(R.id.first_program_iv);
            ImageView channels_iv_1 = (ImageView) group.findViewById(R.id.first_channel_iv);
            TextView channels_name_tv_1 = (TextView) group.findViewById(R.id.first_channel_name);
            TextView channels_num_tv_1 = (TextView) group.findViewById(R.id.first_channel_number_tv);
            RelativeLayout lock_rl_1 = (RelativeLayout) group.findViewById(R.id.first_lock_rl);

            final AllItem allItem = this.itemsList.get(NUMBER_OF_ITEMS_PER_PAGE * position);

            // The banner comes from the channel's first programme, with waiting and error
            // drawables. With no programmes, the view keeps whatever the layout sets.
            if (allItem.getPrograms() != null && allItem.getPrograms().size() > 0) {
                Picasso.with(mContext)
                        .load(allItem.getPrograms().get(0).getImageURL())
                        .placeholder(R.drawable.icon_banner_waiting)
                        .error(R.drawable.icon_banner_error)
                        .into(programme_iv_1);

            }


            // The channel logo gets no placeholder or error image.
            Picasso.with(mContext)
                    .load(allItem.getImageURL())
                    .into(channels_iv_1);

            channels_name_tv_1.setText(allItem.getTitle());
            channels_num_tv_1.setText(allItem.getChannelNo());
            // The overlay shows only for a lock value of "1", ignoring case; null or any other
            // value hides it.
            if (allItem.getIsLock() != null && allItem.getIsLock().equalsIgnoreCase("1")) {
                lock_rl_1.setVisibility(View.VISIBLE);
            } else {
                lock_rl_1.setVisibility(View.GONE);
            }
            // The item and page position are captured as finals, so each listener opens the
            // channel that was bound when the page was built.
            firstChannel_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a lock value of "0" goes to the player. Every other value, including
                    // ones that hid the overlay, goes to the offer screen.
                    if (allItem.getIsLock().equalsIgnoreCase("0")) {
                        if (itemsList != null) {
                            Bundle bundle = new Bundle();

                            bundle.putString("com.ivanx.file.player.path.extra", allItem.getStream());

                            // Index of this channel within the full list sent below, e.g. the
                            // first slot on page 2 sends 4.
                            bundle.putInt("com.ivanx.current.live.extra", NUMBER_OF_ITEMS_PER_PAGE * position);
                            // Catch-up mode "1" becomes true; any other value becomes false.
                            if (allItem.getCatchUpMode().equalsIgnoreCase("1")) {
                                bundle.putBoolean("com.ivanx.show.extra", true);
                            } else {
                                bundle.putBoolean("com.ivanx.show.extra", false);
                            }
                            bundle.putString("com.ivanx.file.name.extra", allItem.getTitle());
                            bundle.putString("com.ivanx.play.item.id.extra", allItem.getItemID());

                            bundle.putString("com.ivanx.play.channel_id.extra", allItem.getChannelNo());

                            bundle.putString("com.ivanx.play.type.extra", "live");

                            bundle.putString("com.ivanx.play.property.extra", "Live");
                            // The whole channel list is sent to the player.
                            bundle.putSerializable("com.ivanx.total.list.extra", (Serializable) itemsList);
                            // These bare keys sit beside the namespaced ones and must match what
                            // the player reads.
                            bundle.putString("KEY_IMAGE", allItem.getImageURL());
                            bundle.putString("KEY_CHANNEL_TYPE", allItem.getChannelType());
                            bundle.putString("com.ivanx.play.channel_ishd.extra", allItem.getIsHD());
                            bundle.putString("Subscription", allItem.getPurchaseType());
                            Utility.startActivity(mContext, PlayerLandscapeActivity.class, false, bundle);
                        }
                    } else {
                        // The offer screen receives the item ID as a string under the same key
                        // that carries an int index to the player.
                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.current.live.extra", allItem.getItemID());
                        // The portrait_only resource picks the phone or tablet offer screen.
                        if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(mContext, PackageOfferMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(mContext, PackageOfferTabActivity.class, false, bundle);
                        }
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so an absent channel takes no space on the page.
            firstChannel_rl.setVisibility(View.GONE);
        }
        RelativeLayout secondChannel_rl = (RelativeLayout) group.findViewById(R.id.second_channel_rl);
        // The second slot is filled when index 2p+1 is inside the list. On the last page of an
        // odd-length list only the first slot shows: with 5 items, page 2 holds item 4 alone.
        if ((NUMBER_OF_ITEMS_PER_PAGE * position + DIFFERENCE_OF_ITEMS_PER_PAGE) < this.itemsList.size()) {
            ImageView programme_iv_2 = (ImageView) group.findViewById(R.id.second_program_iv);
            ImageView channels_iv_2 = (ImageView) group.findViewById(R.id.second_channel_iv);
            TextView channels_name_tv_2 = (TextView) group.findViewById(R.id.second_channel_name);
            TextView channels_num_tv_2 = (TextView) group.findViewById(R.id.second_channel_number_tv);
            RelativeLayout lock_rl_2 = (RelativeLayout) group.findViewById(R.id.second_lock_rl);

            final AllItem allItem = this.itemsList.get(NUMBER_OF_ITEMS_PER_PAGE * position + DIFFERENCE_OF_ITEMS_PER_PAGE);

            if (allItem.getPrograms() != null && allItem.getPrograms().size() > 0) {
                Picasso.with(mContext)
                        .load(allItem.getPrograms().get(0).getImageURL())
                        .placeholder(R.drawable.icon_banner_waiting)
                        .error(R.drawable.icon_banner_error)
                        .into(programme_iv_2);
            }


            Picasso.with(mContext)
                    .load(allItem.getImageURL())
                    .into(channels_iv_2);

            channels_name_tv_2.setText(allItem.getTitle());
            channels_num_tv_2.setText(allItem.getChannelNo());
            if (allItem.getIsLock() != null && allItem.getIsLock().equalsIgnoreCase("1")) {
                lock_rl_2.setVisibility(View.VISIBLE);
            } else {
                lock_rl_2.setVisibility(View.GONE);
            }
            secondChannel_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (allItem.getIsLock().equalsIgnoreCase("0")) {
                        if (itemsList != null) {
                            Bundle bundle = new Bundle();

                            bundle.putString("com.ivanx.file.player.path.extra", allItem.getStream());

                            // Same index rule as the first slot plus one, e.g. the second slot on
                            // page 2 sends 5.
                            bundle.putInt("com.ivanx.current.live.extra", NUMBER_OF_ITEMS_PER_PAGE * position + DIFFERENCE_OF_ITEMS_PER_PAGE);
                            if (allItem.getCatchUpMode().equalsIgnoreCase("1")) {
                                bundle.putBoolean("com.ivanx.show.extra", true);
                            } else {
                                bundle.putBoolean("com.ivanx.show.extra", false);
                            }
                            bundle.putString("com.ivanx.file.name.extra", allItem.getTitle());
                            bundle.putString("com.ivanx.play.item.id.extra", allItem.getItemID());
                            bundle.putString("com.ivanx.play.channel_id.extra", allItem.getChannelNo());
                            bundle.putString("com.ivanx.play.type.extra", "live");

                            bundle.putString("com.ivanx.play.property.extra", "Live");
                            bundle.putSerializable("com.ivanx.total.list.extra", (Serializable) itemsList);
                            bundle.putString("KEY_IMAGE", allItem.getImageURL());
                            bundle.putString("KEY_CHANNEL_TYPE", allItem.getChannelType());
                            bundle.putString("com.ivanx.play.channel_ishd.extra", allItem.getIsHD());
                            bundle.putString("Subscription", allItem.getPurchaseType());
                            Utility.startActivity(mContext, PlayerLandscapeActivity.class, false, bundle);
                        }
                    } else {
                        // Same locked-channel routing as the first slot, keyed by this item's ID.
                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.current.live.extra", allItem.getItemID());
                        if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(mContext, PackageOfferMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(mContext, PackageOfferTabActivity.class, false, bundle);
                        }
                    }
                }
            });
        } else {
            // Hides the empty second half of the last page.
            secondChannel_rl.setVisibility(View.GONE);
        }


        return group;
    }

    /**
     * Removes the page view that instantiateItem created and returned as the key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged
        // instead of keeping the old views.
        return POSITION_NONE;
    }
}
