/*
 * Shows a list of channel items in a ViewPager, two items to a page. The constructor copies the
 * given items into the adapter's own list. getCount turns the item count into a page count.
 * instantiateItem inflates a page with two slots and fills them from list indexes 2·page and
 * 2·page+1, hiding any slot that has no item. A tap on a slot passes that item's index in the flat
 * list to the listener set with setSectionedChildClickListener.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

/**
 * The type Live search adapter.
 */
public class LiveSearchAdapter extends PagerAdapter {

    /**
     * Number of slots on one page. It is used to find the page count, the first list index of a
     * page, and the index reported on a click.
     */
    private final static int NUMBER_OF_ITEMS_PER_PAGE = 2;
    /**
     * Used in three ways: as the offset from the first slot to the second, as the extra page added
     * when the item count is odd, and as the page count for lists with fewer than two items.
     */
    private final static int DIFFERENCE_OF_ITEMS_PER_PAGE = 1;
    /**List of AllItems*/
    private List<AllItem> itemsList = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;
    private boolean isSubscribed;

    /**
     * Only the entries are copied into the adapter's own list, so later adds or removes on the
     * caller's list do not change the pages. A null allItemList makes addAll throw a
     * NullPointerException.
     */
    public LiveSearchAdapter(Context mContext, List<AllItem> allItemList,boolean isSubscribed) {
        super();
        this.isSubscribed = isSubscribed;
        this.itemsList.clear();
        this.itemsList.addAll(allItemList);
        this.mContext = mContext;
    }

    /**
     * Set on section child click listener.
     *
     * @param mItemClickListener the item click listener
     */
    public void setSectionedChildClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the ViewPager drop and re-create each page
        // on notifyDataSetChanged, so every page is rebound from itemsList.
        return POSITION_NONE;
    }
    @Override
    public int getCount() {

        // Ceiling of size / 2. For example, 5 items give 5 / 2 = 2, plus 1 for the odd item, so 3
        // pages; 4 items give 2 pages; 0 or 1 item gives 1 page.
        if(itemsList.size() > 1){
            if(itemsList.size()%2 > 0){
                return (itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE) + DIFFERENCE_OF_ITEMS_PER_PAGE;
            }
            return (itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE);
        }
        return DIFFERENCE_OF_ITEMS_PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so identity
        // comparison is enough to match a page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The layout is inflated without attaching it, so it can be added to the container
        // explicitly on the next line. The same layout object is later removed in destroyItem.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fragment_feature_channels, container, false);

        container.addView(layout);

        ImageView firstProgramImageView = layout.findViewById(R.id.first_program_iv);
        ImageView firstChannelImageView = layout.findViewById(R.id.first_channel_iv);
        TextView firstChannelName = layout.findViewById(R.id.first_channel_name);
        TextView firstQuality = layout.findViewById(R.id.first_channel_number_tv);
        RelativeLayout firstUpperRl = layout.findViewById(R.id.first_channel_rl);
        RelativeLayout firstLockRl = layout.findViewById(R.id.first_lock_rl);

        ImageView secondProgramImageView = layout.findViewById(R.id.second_program_iv);
        ImageView secondChannelImageView = layout.findViewById(R.id.second_channel_iv);
        TextView secondChannelName = layout.findViewById(R.id.second_channel_name);
        TextView secondQuality = layout.findViewById(R.id.second_channel_number_tv);
        RelativeLayout secondUpperRl = layout.findViewById(R.id.second_channel_rl);
        RelativeLayout secondLockRl = layout.findViewById(R.id.second_lock_rl);

        List<AllItem> tempList = new ArrayList<>();

        // For page 2 this gives list index 4 for the first slot and index 5 for the second.
        int firstItemPosition = position*NUMBER_OF_ITEMS_PER_PAGE;

        // With an empty list page 0 is still requested, so the index is checked before
        // get(0). A missing or null entry in the list takes the else branch.
        if(firstItemPosition < itemsList.size() && itemsList.get(firstItemPosition) != null){
            firstUpperRl.setVisibility(View.VISIBLE);
            tempList.add(itemsList.get(firstItemPosition));

        }else{
            firstUpperRl.setVisibility(View.GONE);
            // Keeps the second item at index 1 so it is bound to the second slot.
            tempList.add(null);
        }
        // The second slot is shown only when index first + 1 exists. With 5 items, page 2 has
        // index 5 out of range, so its second slot is hidden and tempList keeps one entry.
        if(firstItemPosition + DIFFERENCE_OF_ITEMS_PER_PAGE < itemsList.size()){
            secondUpperRl.setVisibility(View.VISIBLE);
            tempList.add(itemsList.get(firstItemPosition+DIFFERENCE_OF_ITEMS_PER_PAGE) );
        }else{
            secondUpperRl.setVisibility(View.GONE);
        }

        // tempList holds one or two entries, and the loop index i picks the slot each one is bound
        // to. A null first entry keeps the second item at i = 1.
        for(int i=0;i<tempList.size(); i++){

            AllItem allItem = tempList.get(i);

            switch (i){
                case 0:
                    // First Image Object if not Null.
                    if (allItem == null) {
                        break;
                    }
                    //First Image
                    if(allItem.getPrograms()!= null && allItem.getPrograms().size()>0) {
                        Picasso.with(mContext).load(allItem.getPrograms().get(0).getImageURL()).placeholder(R.drawable.icon_banner_waiting).
                                error(R.drawable.icon_banner_error).into(firstProgramImageView);
                        }
                    //First Channel Image
                    Picasso.with(mContext).load(allItem.getImageURL()).into(firstChannelImageView);
                    //First Channel Name
                    firstChannelName.setText(allItem.getTitle());
                    firstQuality.setText(allItem.getChannelNo());
                    //Setting Lock to Channel image.

                    if(allItem.getIsLock() != null ){
                        // The lock overlay is shown only when getIsLock equals "1", ignoring case.
                        // Any other value, or null, hides it.
                        if(allItem.getIsLock().equalsIgnoreCase("1")){
                            firstLockRl.setVisibility(View.VISIBLE);
                        }else{
                            firstLockRl.setVisibility(View.GONE);
                        }
                    }else{
                        firstLockRl.setVisibility(View.GONE);
                    }

                    firstUpperRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mItemClickListener != null){
                                // Reports the item's index in the flat list, not the page number.
                                // For page 2 this is 4.
                                mItemClickListener.onItemClick(view,position*NUMBER_OF_ITEMS_PER_PAGE);
                            }
                        }
                    });
                    break;

                // An entry reaches index 1 only when the in-range check above added it from
                // itemsList.
                case 1:

                    //Second Image
                    if(allItem.getPrograms()!= null && allItem.getPrograms().size()>0) {
                        Picasso.with(mContext).load(allItem.getPrograms().get(0).getImageURL()).placeholder(R.drawable.icon_banner_waiting).
                                error(R.drawable.icon_banner_error).into(secondProgramImageView);
                    }
                    //Second Channel Image
                    Picasso.with(mContext).load(allItem.getImageURL()).into(secondChannelImageView);
                    //Second Channel Name
                    secondChannelName.setText(allItem.getTitle());
                    secondQuality.setText(allItem.getChannelNo());

                    //Setting Lock to Channel image.

                    if(allItem.getIsLock() != null ){
                        if(allItem.getIsLock().equalsIgnoreCase("1")){
                            secondLockRl.setVisibility(View.VISIBLE);
                        }else{
                            secondLockRl.setVisibility(View.GONE);
                        }
                    }else{
                        secondLockRl.setVisibility(View.GONE);
                    }
                    secondUpperRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mItemClickListener != null){
                                // The second slot of page 2 reports index 5.
                                mItemClickListener.onItemClick(view,(position*NUMBER_OF_ITEMS_PER_PAGE) + 1);
                            }
                        }
                    });
                    break;

            }


        }


        // The returned layout is the key that isViewFromObject compares against and that
        // destroyItem removes.
        return layout;
    }

    /**
     * The Item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param view     the view
         * @param position position of an item
         */
        void onItemClick(View view, int position);
    }
}
