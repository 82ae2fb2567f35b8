/*
 * Pages a list of items through a ViewPager, three per page, each slot showing the item's image
 * and a badge chosen by its purchase type. The constructor copies the given items into its own
 * list, so later changes to the caller's list are not seen. instantiateItem inflates a page, fills
 * the slots for indices position*3, +1 and +2, and hides slots that fall past the end of the list.
 * A click on a slot reports that absolute list index to the listener set through
 * setSectionedChildClickListener. getItemPosition returns POSITION_NONE so the pager rebuilds its
 * pages whenever notifyDataSetChanged is called.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

public class VodAdapter extends PagerAdapter {
    private static final int NUMBER_OF_ITEMS_PER_PAGE = 3;
    /**
     * Offset between neighbouring slots on a page: the second slot reads base+1 and the third
     * base+2.
     */
    private static final int DIFFERENCE_OF_ITEMS_PER_PAGE = 1;
    private final Context mContext;
    /**
     * May stay null; slot clicks are then ignored.
     */
    private OnItemClickListener mItemClickListener;
    private boolean isSubscribed;
    private List<AllItem> itemsList = new ArrayList<>();


    public VodAdapter(Context context, List<AllItem> dataItems, boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
        this.itemsList.clear();
        this.itemsList.addAll(dataItems);
        this.mContext = context;
    }

    public void setSectionedChildClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    // Each page shows up to three consecutive items of the list.
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflated page is added to the container and also returned, so it serves as the key
        // object that isViewFromObject and destroyItem receive.
        ViewGroup layout;
        layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fragment_vod, container, false);
        container.addView(layout);

        ImageView vod1 = (ImageView) layout.findViewById(R.id.first_vod_iv);
        ImageView type1 = (ImageView) layout.findViewById(R.id.first_type_iv);
        ImageView vod2 = (ImageView) layout.findViewById(R.id.second_vod_iv);
        ImageView type2 = (ImageView) layout.findViewById(R.id.second_type_iv);
        ImageView vod3 = (ImageView) layout.findViewById(R.id.third_vod_iv);
        ImageView type3 = (ImageView) layout.findViewById(R.id.third_type_iv);

        // All three start from the same page base, e.g. page 2 gives 6, and the slots then read
        // indices 6, 7 and 8 by adding 0, 1 and 2.
        int firstIndex = position * NUMBER_OF_ITEMS_PER_PAGE;
        final int secondIndex = position * NUMBER_OF_ITEMS_PER_PAGE;
        final int thirdIndex = position * NUMBER_OF_ITEMS_PER_PAGE;


        // Only the first slot also skips null entries; with 7 items, page 2 shows index 6 here and
        // hides the other two slots.
        if (firstIndex < itemsList.size() && itemsList.get(firstIndex) != null) {
            Picasso.with(mContext).load(itemsList.get(firstIndex).getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(vod1);
            // The purchase type is matched case-insensitively against Free, Purchased and
            // Transactional; any other value hides the badge while the image stays.
            if (itemsList.get(firstIndex).getPurchaseType().equalsIgnoreCase("Free")) {
                type1.setBackgroundResource(R.drawable.ic_free_green);
            } else if (itemsList.get(firstIndex).getPurchaseType().equalsIgnoreCase("Purchased")) {
                type1.setBackgroundResource(R.drawable.tag_purchased);
            } else if (itemsList.get(firstIndex).getPurchaseType().equalsIgnoreCase("Transactional")) {
                type1.setBackgroundResource(R.drawable.ic_premium_red);
            }else{
                type1.setVisibility(View.GONE);
            }

            vod1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Reports the absolute index rather than the slot, e.g. the first slot on
                        // page 1 reports 3.
                        mItemClickListener.onItemClick(v, (position * NUMBER_OF_ITEMS_PER_PAGE));
                    }
                }
            });
        } else {
            vod1.setVisibility(View.GONE);
            type1.setVisibility(View.GONE);
        }
        // With 7 items on page 2, 6+1 is 7, which is not below the size, so the second slot is
        // hidden.
        if ((secondIndex + DIFFERENCE_OF_ITEMS_PER_PAGE) < itemsList.size()) {
            Picasso.with(mContext).load(itemsList.get(secondIndex + 1).getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(vod2);
            if (itemsList.get(secondIndex + 1).getPurchaseType().equalsIgnoreCase("Free")) {
                type2.setBackgroundResource(R.drawable.ic_free_green);
            } else if (itemsList.get(secondIndex + 1).getPurchaseType().equalsIgnoreCase("Purchased")) {
                type2.setBackgroundResource(R.drawable.tag_purchased);
            } else if (itemsList.get(secondIndex + 1).getPurchaseType().equalsIgnoreCase("Transactional")) {
                type2.setBackgroundResource(R.drawable.ic_premium_red);
            }else{
                type2.setVisibility(View.GONE);
            }
            vod2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, (position * NUMBER_OF_ITEMS_PER_PAGE) + DIFFERENCE_OF_ITEMS_PER_PAGE);
                    }
                }
            });
        } else {
            vod2.setVisibility(View.GONE);
            type2.setVisibility(View.GONE);
        }

        // Needs base+2 to be inside the list, e.g. 8 items on page 2 hides this slot because 6+2
        // equals 8.
        if ((thirdIndex) + (DIFFERENCE_OF_ITEMS_PER_PAGE + DIFFERENCE_OF_ITEMS_PER_PAGE) < itemsList.size()) {
            Picasso.with(mContext).load(itemsList.get(thirdIndex + 2).getImageURL())
                    .placeholder(R.drawable.icon_banner_waiting)
                    .error(R.drawable.icon_banner_error)
                    .into(vod3);

            if (itemsList.get(thirdIndex + 2).getPurchaseType().equalsIgnoreCase("Free")) {
                type3.setBackgroundResource(R.drawable.ic_free_green);
            } else if (itemsList.get(thirdIndex + 2).getPurchaseType().equalsIgnoreCase("Purchased")) {
                type3.setBackgroundResource(R.drawable.tag_purchased);
            } else if (itemsList.get(thirdIndex + 2).getPurchaseType().equalsIgnoreCase("Transactional")) {
                type3.setBackgroundResource(R.drawable.ic_premium_red);
            }else{
                type3.setVisibility(View.GONE);
            }

            vod3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Reports base+2, e.g. 5 for the third slot on page 1.
                        mItemClickListener.onItemClick(v, (position * NUMBER_OF_ITEMS_PER_PAGE) + DIFFERENCE_OF_ITEMS_PER_PAGE + DIFFERENCE_OF_ITEMS_PER_PAGE);
                    }
                }
            });
        } else {
            vod3.setVisibility(View.GONE);
            type3.setVisibility(View.GONE);
        }
        return layout;
    }

    @Override
    public int getCount() {
        // Rounds up for a partial last page: 7 items give 7/3+1 = 3 pages, 6 items give 2, and 0
        // or 1 items give a single page; for an empty list that page has all slots hidden.
        if (itemsList.size() > 1 && itemsList.size() % NUMBER_OF_ITEMS_PER_PAGE > 0) {
            return (itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE) + 1;
        } else if (itemsList.size() > 1 && itemsList.size() % NUMBER_OF_ITEMS_PER_PAGE == 0) {
            return (itemsList.size() / NUMBER_OF_ITEMS_PER_PAGE);
        } else {
            return 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the page view returned by instantiateItem for this position.
        collection.removeView((View) view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed forces the pager to recreate its pages on a data refresh
        // instead of reusing them.
        return POSITION_NONE;
    }

    public interface OnItemClickListener {
        /**
         * The position is the item's index in the full list, not its slot within the page.
         */
        void onItemClick(View view, int position);
    }
}
